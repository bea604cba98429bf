/*
 * Opens ShareActivity from the Mine tab's share button and checks two rows of its list: row 0
 * sends one share to WeChat alone with the app's title, text and download link, and row 4 starts
 * an SMS intent whose body is the SMS text with that link appended.
 */
package com.quameto.xueche.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quameto.xueche.R;
import com.quameto.xueche.TestServer;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static com.quameto.xueche.TestServer.clearStarted;
import static com.quameto.xueche.TestServer.nextStarted;
import static com.quameto.xueche.ui.fragment.MineFragmentTest.showMineTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Both routes must carry this link: the WeChat share as its target and the SMS body right
     * after the share_mms text.
     */
    private static final String DOWNLOAD = "http://www.driving-app.example/common/app_download";

    @Test
    public void shareGoesToTheChosenTarget() {
        TestServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = showMineTab(main);
        // Clearing drops intents started while the main screen was set up, so nextStarted returns
        // the share button's intent.
        clearStarted();
        mine.findViewById(R.id.btn_share).performClick();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, nextStarted()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_share);

        // The first row is WeChat friends, and the share goes there alone.
        shadowOf(list).performItemClick(0);
        Map<SHARE_MEDIA, BaseShareContent> share = UMServiceFactory.getLastShareForTest();
        // The key set must be exactly WEIXIN, so a share that also went to another target fails.
        assertEquals(Collections.singleton(SHARE_MEDIA.WEIXIN), share.keySet());
        BaseShareContent content = share.get(SHARE_MEDIA.WEIXIN);
        assertEquals(activity.getString(R.string.share_title), content.getTitle());
        assertEquals(activity.getString(R.string.share_content), content.getShareContent());
        assertEquals(DOWNLOAD, content.getTargetUrl());

        // The last row hands the text with the link to the SMS app.
        clearStarted();
        shadowOf(list).performItemClick(4);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The data holds the scheme alone, with no recipient number.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(activity.getString(R.string.share_mms) + DOWNLOAD, sms.getStringExtra("sms_body"));
    }
}
