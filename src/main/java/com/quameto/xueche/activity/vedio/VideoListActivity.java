/*
 * Fetches the video list from the server once in onCreate, keeps the entries that have a title,
 * and shows them through an inner adapter over the shared videos list. A tapped row opens its
 * webUrl through Jump.jump_webview, or else hands its url to an app that plays video. The callback
 * fills the list and replaces the state text, which starts as a loading message and ends as an
 * empty or failure message. The adapter and the click handler both read videos by position, so the
 * callback refills that same list in place and notifies the adapter.
 */
package com.quameto.xueche.activity.vedio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.R;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.base.task.TaskHelper;
import com.quameto.xueche.data.Video;

import java.util.ArrayList;
import java.util.List;

import jiakao.tool.Jump;

/**
 * 学车视频: the video list from the server; a row opens its web page, or plays the video itself
 * when it has no page.
 */
public class VideoListActivity extends UmAnalyticsActivity {

    /** The list: JSON {"video":[{"title","url","webUrl","ivName","urlPath"}]}. */
    public static final String VIDEO_LIST_URL = "http://m.learner-site.example/api/android_video_list.asp?mobile=android";

    /** The server's answer. */
    public static class VideoList {
        /**
         * May be null in the server's answer; onSuccess checks before iterating.
         */
        public List<Video> video;
    }

    /**
     * Final so the adapter always reads this one list object; the callback clears and refills it
     * instead of replacing it.
     */
    private final List<Video> videos = new ArrayList<Video>();
    private VideoAdapter adapter;
    private TextView tvState;

    private final TaskHelper.SingleCallback<VideoList> callback = new TaskHelper.SingleCallback<VideoList>(this) {
        @Override
        public void onSuccess(VideoList result) {
            // Cleared before adding so a repeated delivery does not duplicate rows.
            videos.clear();
            if (result.video != null) {
                for (Video v : result.video) {
                    // Null entries and untitled ones are dropped, so row positions refer to this
                    // filtered list, not to the server's array.
                    if (v != null && !TextUtils.isEmpty(v.title)) {
                        videos.add(v);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Shown only when nothing was kept; the text is set either way, since it stays hidden
            // when the list has rows.
            tvState.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
            tvState.setText("暂无视频");
        }

        @Override
        public void onFail(VideoList result) {
            // A failure leaves any previously loaded rows in place and only shows the message.
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("视频列表加载失败，请检查网络");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvState = (TextView) findViewById(R.id.tv_video_state);
        tvState.setText("正在加载...");
        ListView lv = (ListView) findViewById(R.id.lv_video);
        adapter = new VideoAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(videos.get(position));
            }
        });
        // Sent with no parameters; VideoList.class is passed as the result type handed to
        // callback.
        TaskHelper.post(this, VIDEO_LIST_URL, null, callback, VideoList.class);
    }

    private void open(Video v) {
        // webUrl takes priority over url; when both are empty the tap does nothing.
        if (!TextUtils.isEmpty(v.webUrl)) {
            Jump.jump_webview(this, v.title, v.webUrl);
        } else if (!TextUtils.isEmpty(v.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The generic video type lets the system choose a player; with none installed
            // startActivity throws and a toast is shown instead.
            intent.setDataAndType(Uri.parse(v.url), "video/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可播放视频的应用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when there is no recycled view, so every field below must be set on
            // each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.video_list_item, parent, false);
            }
            Video v = videos.get(position);
            ((TextView) convertView.findViewById(R.id.tv_video_title)).setText(v.title);
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_video);
            // ivName is looked up as a drawable in the app's own package; getIdentifier gives 0
            // when it is missing, and the image is then hidden so a recycled row does not keep
            // another video's picture.
            int resId = TextUtils.isEmpty(v.ivName) ? 0
                    : getResources().getIdentifier(v.ivName, "drawable", getPackageName());
            if (resId != 0) {
                iv.setImageResource(resId);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
