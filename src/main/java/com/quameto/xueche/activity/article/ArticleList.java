/*
 * Shows a list of articles for the group chosen by the intent's "type" extra, built from JSON
 * arrays embedded as strings. initView runs from both onCreate and onResume. It rebuilds the
 * content view and adds two web entries with id 0 for any type other than "316". It then appends
 * one Article per JSON object, each with a local asset page named after its id. Tapping id 609
 * starts another instance of this activity with type "316", id 0 entries open a web page, and all
 * other entries open their asset page.
 */
package com.quameto.xueche.activity.article;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quameto.xueche.R;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.Article;

import java.util.ArrayList;

import jiakao.tool.Jump;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ArticleList extends UmAnalyticsActivity{
	private ListView listView;
	private ArticleAdapter adapter;
	Intent intent;
	private ArrayList<Article> articles;
	/**
	 * Each array holds objects with id, pid, title, isclass and sinfo; here every pid is 82 and
	 * every isclass is 0.
	 */
	private String Km2_Json="[{\"id\":83,\"pid\":82,\"title\":\"考前准备\",\"isclass\":0,\"sinfo\":\"做好准备 淡定考试\"},{\"id\":212,\"pid\":82,\"title\":\"合格标准\",\"isclass\":0,\"sinfo\":\"考试合格的评分标准\"},{\"id\":602,\"pid\":82,\"title\":\"坡道定点停车和起步\",\"isclass\":0,\"sinfo\":\"坡道定点停车和起步要领\"},{\"id\":603,\"pid\":82,\"title\":\"侧方停车\",\"isclass\":0,\"sinfo\":\"考试要领 过关技巧\"},{\"id\":604,\"pid\":82,\"title\":\"曲线行驶\",\"isclass\":0,\"sinfo\":\"考试技巧 评分标准\"},{\"id\":605,\"pid\":82,\"title\":\"直角转弯\",\"isclass\":0,\"sinfo\":\"评分标准 驾驶技巧图解\"},{\"id\":606,\"pid\":82,\"title\":\"倒车入库\",\"isclass\":0,\"sinfo\":\"操作方法 评分标准\"}]";
	/**
	 * The entry with id 609 is the only one in these arrays with isclass 1, which makes its row
	 * show tv_down.
	 */
	private String Km3_Json="[{\"id\":608,\"pid\":607,\"title\":\"评判标准\",\"isclass\":0,\"sinfo\":\"科目三考试评分标准\"},{\"id\":609,\"pid\":607,\"title\":\"16项秘籍\",\"isclass\":1,\"sinfo\":\"科三考试16项不传秘技\"},{\"id\":626,\"pid\":607,\"title\":\"夜考注意事项\",\"isclass\":0,\"sinfo\":\"夜考时要注意的事项\"},{\"id\":627,\"pid\":607,\"title\":\"路考口诀\",\"isclass\":0,\"sinfo\":\"路考口诀 学车要领\"},{\"id\":628,\"pid\":607,\"title\":\"经验分享\",\"isclass\":0,\"sinfo\":\"考试经验 注意细节\"},{\"id\":629,\"pid\":607,\"title\":\"拒绝恐惧\",\"isclass\":0,\"sinfo\":\"胆大心细 拒绝恐惧\"}]";
	/**
	 * Every entry has pid 609, the id of the isclass entry above, so this is the nested list
	 * opened by tapping that entry.
	 */
	private String km3_16_Json="[{\"id\":610,\"pid\":609,\"title\":\"上车准备\",\"isclass\":0,\"sinfo\":\"上车前的准备事项\"},{\"id\":611,\"pid\":609,\"title\":\"起步\",\"isclass\":0,\"sinfo\":\"发动汽车，使汽车开始走动\"},{\"id\":612,\"pid\":609,\"title\":\"直线行驶\",\"isclass\":0,\"sinfo\":\"了解行驶速度、注意观察路状\"},{\"id\":613,\"pid\":609,\"title\":\"变更车道\",\"isclass\":0,\"sinfo\":\"变更车道技巧，操作方法\"},{\"id\":614,\"pid\":609,\"title\":\"靠边停车\",\"isclass\":0,\"sinfo\":\"靠边停车操作步骤\"},{\"id\":615,\"pid\":609,\"title\":\"通过路口\",\"isclass\":0,\"sinfo\":\"操作方法，注意事项\"},{\"id\":616,\"pid\":609,\"title\":\"路口左转弯\",\"isclass\":0,\"sinfo\":\"注意事项，评分标准\"},{\"id\":617,\"pid\":609,\"title\":\"路口右转弯\",\"isclass\":0,\"sinfo\":\"注意事项，评分标准\"},{\"id\":618,\"pid\":609,\"title\":\"通过人行横道线\",\"isclass\":0,\"sinfo\":\"学车中的通过人行横道线\"},{\"id\":619,\"pid\":609,\"title\":\"通过学校区域\",\"isclass\":0,\"sinfo\":\"通过学校区域的要求、方法\"},{\"id\":620,\"pid\":609,\"title\":\"通过公共汽车站\",\"isclass\":0,\"sinfo\":\"通过公共汽车站要求、方法\"},{\"id\":621,\"pid\":609,\"title\":\"会车\",\"isclass\":0,\"sinfo\":\"会车技巧、攻略\"},{\"id\":622,\"pid\":609,\"title\":\"超车\",\"isclass\":0,\"sinfo\":\"超车技巧\"},{\"id\":623,\"pid\":609,\"title\":\"掉头\",\"isclass\":0,\"sinfo\":\"掉头技巧，操作方法\"},{\"id\":624,\"pid\":609,\"title\":\"百米加减档\",\"isclass\":0,\"sinfo\":\"百米加减档方法\"},{\"id\":625,\"pid\":609,\"title\":\"夜间行驶\",\"isclass\":0,\"sinfo\":\"夜间行驶考试技巧\"}]";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-running initView rebuilds the screen from scratch each time it returns to the
		// foreground, so the first display builds the list twice.
		initView();
	}
	private void initView(){
		// A new list on each run keeps entries from being appended again across onCreate and
		// onResume.
		articles=new ArrayList<Article>();
		setContentView(R.layout.layout_article_list);
		intent=getIntent();
		String type=intent.getStringExtra("type");
		String json="";
		String title=intent.getStringExtra("title");
		// Any other type leaves json empty; parsing it fails into the catch below, so only the two
		// web entries are listed.
		switch (type) {
		case "2":
			json=Km2_Json;
			break;
		case "3":
			json=Km3_Json;
			break;
		case "316":
			json=km3_16_Json;
			break;
		default:
			break;
		}
		TextView tvTitle=(TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		Article article=new Article();
		// The nested "316" list gets no web entries; for other types the id 0 set here is the
		// marker the click handler uses to open a remote page.
		if (!type.equals("316")) {
			article.id=0;
			article.url="http://guide.example/wap/search.asp?code=00030003&key="+title+"&gotoback=backtourl&mobile=android";
			article.title=title+"必过秘籍";
			article.sinfo=title+"大路考过关攻略";
			articles.add(article);
			Article article2=new Article();
			article2.id=0;
			article2.url="http://forum.example/forum-4-1.html?='";
			article2.title=title+"论坛交流";
			article2.sinfo="路考心得交流，我们互帮互助";
			articles.add(article2);
		}
		try {
			JSONArray ja=new JSONArray(json);
			// JSON entries follow the web entries in array order; for type "2" that puts the web
			// entries at positions 0–1 and the seven JSON entries at 2–8.
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jsonObj=ja.getJSONObject(i);
				Article article1=new Article();
				// A missing key throws here, which ends the loop early; entries already added are
				// kept.
				article1.id=jsonObj.getInt("id");
				article1.pid=jsonObj.getInt("pid");
				article1.isclass=jsonObj.getInt("isclass");
				article1.sinfo=jsonObj.getString("sinfo");
				article1.title=jsonObj.getString("title");
				// The page is derived from the id; for example, id 603 maps to
				// article/detail/603.html in the assets.
				article1.url="file:///android_asset/article/detail/"+article1.id+".html";
				articles.add(article1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("ArticleList", articles.size()+"articles.sizes");
		// With a non-"316" type the list always has the two web entries, so the toast appears only
		// for "316" when parsing yields nothing.
		if (articles.size()==0) {
			Toast.makeText(ArticleList.this, R.string.no_data, Toast.LENGTH_SHORT).show();
		}else {
			listView=(ListView) findViewById(R.id.listView1);
			adapter=new ArticleAdapter(this,articles);
			listView.setAdapter(adapter);
			listView.setDividerHeight(1);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Positions match the articles list because the adapter holds that same list
					// object.
					if (articles.get(position).id==609) {
						Intent intent=new Intent(ArticleList.this, ArticleList.class);
						intent.putExtra("type","316");
						// The tapped entry's title becomes the header of the nested screen.
						intent.putExtra("title",articles.get(position).title);
						startActivity(intent);
						Log.e("ArticleList", articles.get(position).id+" positon->"+position);
					}else {
						// The two web entries carry remote URLs and take the remote jump; the rest
						// use the local asset jump.
						if (articles.get(position).id==0) {
							Jump.jump_webview(ArticleList.this, articles.get(position).title, articles.get(position).url);
						}else {
							Jump.jump_webview_local(ArticleList.this, articles.get(position).title, articles.get(position).url);
						}
					}
				}
			});
		
		}
		// The listener is bound again on every run because setContentView replaced the earlier
		// views.
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ArticleList.this.finish();
			}
		});
	}
}
