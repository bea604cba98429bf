/*
 * Lets the user choose a province and then a city, and passes that choice on to the
 * school-selection screen. initData parses a packed province string and reads the saved names from
 * the "user_info" preferences. Tapping a province rebuilds the city list from a second packed
 * string and shows the city panel. Tapping a city opens the school screen with the city and
 * province ids and names as extras. A location client started in onCreate reports the current
 * city; the listener maps that name to ids in the gps_ fields and turns the location label into a
 * shortcut to the same screen.
 */
package com.quameto.xueche;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quameto.xueche.base.UmAnalyticsActivity;
import com.quameto.xueche.data.City;
import com.quameto.xueche.data.Pro;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面： 用户地址设定
 */
public class Activity_City_Set extends UmAnalyticsActivity implements View.OnClickListener{
	//页面控件
	private ListView listView,listViewcity;
	//适配器
	private Pro_Set_Adapter adapter;
	/**
	 * The city adapter shows the citys list, which initCity replaces on each province tap, so the
	 * adapter has to be handed the new list through refresh.
	 */
	private City_Set_Adapter adaptercity;
	//本地缓存
	SharedPreferences preferences;
	//选中的id，用于城市和驾校
	String proid,proname,citystr,cityname,schoolName;
	//gps返回后的出来的省份id
	String gps_proid, gps_cityid, gps_proname,gps_cityname;
	//对应关系
	String[] pro,city;
	//LBS定位
	private LocationClient mLocationClient;
	/**
	 * Registered with mLocationClient in initBDLocation; its callback forwards the city name to
	 * cityNameToId.
	 */
	public MyLocationListener mMyLocationListener;
	/**
	 * Coordinate type passed to the location client through setCoorType in InitLocation.
	 */
	private String tempcoor="gcj02";

	// 页面控件
	TextView tv_location,tv_btn_location;
	// 数据
	App app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_select);
		// The cast assumes the manifest declares App as the application class.
		app = (App) getApplicationContext();
		// 这里把activity加入到全局的list中，便于管理，如退出
		app.addActivity(this);
		//初始化对应数据
		initData();
		//初始化控件数据
		initView();
		// The client must exist before initBDLocation runs, because that method registers the
		// listener on it and starts it.
		mLocationClient = new LocationClient(getApplicationContext());
		initBDLocation();
	}

	/**
	 * 数据
	 */
	private List<Pro> pros = new ArrayList<Pro>();
	/**
	 * Refilled by initCity for the province last tapped; the city item listener reads it by list
	 * position.
	 */
	private List<City> citys = new ArrayList<City>();// 城市数据
	private Pro proi;
	private City cityi;
	/**
	 * Fills pros from the packed province string and loads the names last saved, which initView
	 * uses for the header text.
	 */
	private void initData(){

		preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		// Entries are separated by "_" and each has the form idQname, so splitting an entry on "Q"
		// gives the id at index 0 and the name at index 1.
		String prostr="1Q北京_2Q天津_3Q上海_4Q重庆_5Q黑龙江_6Q吉林_7Q辽宁_8Q青海_9Q甘肃_10Q陕西_11Q西藏_12Q内蒙古_13Q新疆_14Q宁夏_15Q广西_16Q四川_17Q贵州_18Q云南_19Q广东_20Q福建_21Q湖南_22Q江西_23Q湖北_24Q浙江_25Q江苏_26Q河南_27Q河北_28Q山东_29Q山西_30Q海南_31Q安徽_0Q其它地区";
		// Entries have the form idQnameQprovinceId; for example "34Q…Q24" yields city id 34 under
		// province 24. cityNameToId splits this field again, so it has to stay set.
		citystr="34Q杭州Q24_35Q宁波Q24_36Q湖州Q24_37Q嘉兴Q24_38Q绍兴Q24_39Q台州Q24_40Q温州Q24_41Q丽水Q24_42Q金华Q24_43Q衢州Q24_44Q舟山Q24_46Q哈尔滨Q5_47Q齐齐哈尔Q5_48Q牡丹江Q5_49Q佳木斯Q5_50Q绥化Q5_51Q黑河Q5_53Q伊春Q5_54Q大庆Q5_55Q长春Q6_56Q吉林Q6_58Q四平Q6_59Q通化Q6_60Q白城Q6_61Q辽源Q6_62Q松原Q6_65Q沈阳Q7_66Q铁岭Q7_67Q大连Q7_68Q鞍山Q7_69Q抚顺Q7_70Q本溪Q7_71Q丹东Q7_72Q锦州Q7_73Q营口Q7_74Q阜新Q7_75Q辽阳Q7_76Q朝阳Q7_77Q盘锦Q7_78Q葫芦Q7_79Q西宁Q8_80Q海东Q8_81Q同仁Q8_82Q共和Q8_83Q玛沁Q8_84Q玉树Q8_85Q德令Q8_86Q兰州Q9_87Q临夏Q9_88Q定西Q9_89Q平凉Q9_90Q西峰Q9_91Q武威Q9_92Q张掖Q9_93Q酒泉Q9_94Q天水Q9_95Q甘南Q9_96Q白银Q9_97Q西安Q10_98Q咸阳Q10_99Q延安Q10_100Q榆林Q10_101Q渭南Q10_102Q商洛Q10_103Q安康Q10_104Q汉中Q10_105Q宝鸡Q10_106Q铜川Q10_107Q拉萨Q11_108Q日喀则Q11_109Q山南Q11_110Q呼和浩特Q12_111Q包头Q12_112Q乌海Q12_114Q通辽Q12_115Q赤峰Q12_116Q东胜Q12_118Q银川Q14_119Q石嘴Q14_120Q吴忠Q14_121Q固原Q14_122Q南宁Q15_123Q柳州Q15_124Q桂林Q15_125Q梧州Q15_126Q玉林Q15_127Q百色Q15_128Q钦州Q15_129Q河池Q15_130Q北海Q15_131Q成都Q16_133Q攀枝花Q16_134Q自贡Q16_136Q贵阳Q17_137Q遵义Q17_138Q安顺Q17_139Q昆明Q18_140Q大理Q18_141Q丽江Q18_142Q曲靖Q18_143Q广州Q19_144Q韶关Q19_145Q惠州Q19_146Q深圳Q19_147Q中山Q19_148Q珠海Q19_149Q东莞Q19_150Q福州Q20_151Q厦门Q20_152Q宁德Q20_153Q莆田Q20_154Q泉州Q20_156Q漳州Q20_157Q龙岩Q20_158Q三明Q20_159Q南平Q20_160Q长沙Q21_161Q岳阳Q21_162Q湘潭Q21_163Q怀化Q21_164Q衡阳Q21_165Q益阳Q21_166Q张家界Q21_167Q南昌Q22_168Q九江Q22_169Q赣州Q22_170Q新余Q22_171Q宜春Q22_172Q上饶Q22_173Q景德镇Q22_174Q鹰潭Q22_175Q萍乡Q22_176Q武汉Q23_177Q襄阳Q23_178Q鄂州Q23_179Q孝感Q23_180Q宜昌Q23_181Q南京Q25_182Q无锡Q25_183Q镇江Q25_184Q苏州Q25_185Q南通Q25_186Q扬州Q25_187Q盐城Q25_188Q徐州Q25_190Q淮安Q25_191Q连云港Q25_192Q常州Q25_193Q泰州Q25_194Q郑州Q26_195Q开封Q26_196Q洛阳Q26_197Q许昌Q26_198Q南阳Q26_199Q石家庄Q27_200Q邯郸Q27_201Q承德Q27_202Q秦皇岛Q27_203Q衡水Q27_204Q济南Q28_205Q青岛Q28_206Q烟台Q28_207Q泰安Q28_208Q淄博Q28_209Q德州Q28_210Q太原Q29_211Q大同Q29_212Q忻州Q29_213Q晋城Q29_214Q临汾Q29_215Q运城Q29_216Q海口Q30_217Q三亚Q30_221Q东城Q1_225Q乌鲁木齐Q13_226Q喀什Q13_227Q吐鲁番Q13_228Q图木舒克Q13_229Q哈密Q13_230Q塔城Q13_231Q伊犁州Q13_232Q克拉玛依Q13_233Q和田Q13_234Q合肥Q31_249Q蚌埠Q31_250Q芜湖Q31_251Q淮南Q31_252Q马鞍山Q31_253Q安庆Q31_254Q宿州Q31_255Q阜阳Q31_256Q黄山Q31_257Q铜陵Q31_258Q宣州Q31_259Q六安Q31_261Q潍坊Q28_262Q济宁Q28_263Q临沂Q28_264Q菏泽Q28_265Q保定Q27_266Q唐山Q27_267Q廊坊Q27_268Q沧州Q27_269Q邢台Q27_270Q庆阳Q9_274Q绵阳Q16_277Q南充Q16_279Q宜宾Q16_280Q内江Q16_281Q乐山Q16_285Q铜仁Q17_286Q保山Q18_287Q楚雄Q18_288Q思茅Q18_289Q梅州Q19_290Q汕头Q19_291Q佛山Q19_292Q肇庆Q19_293Q湛江Q19_294Q揭阳Q19_295Q南海Q19_296Q三水Q19_298Q新会Q19_300Q潮州Q19_301Q江门Q19_304Q株洲Q21_305Q郴州Q21_306Q常德Q21_308Q娄底Q21_309Q邵阳Q21_310Q临川Q22_311Q吉安Q22_313Q黄石Q23_314Q咸宁Q23_315Q江陵Q23_316Q恩施Q23_317Q荆门Q23_321Q安阳Q26_322Q新乡Q26_323Q平顶山Q26_324Q商丘Q26_325Q焦作Q26_326Q鹤壁Q26_327Q阳泉Q29_328Q长治Q29_330Q西城Q1_331Q崇文Q1_332Q宣武Q1_333Q朝阳Q1_334Q丰台Q1_335Q石景山Q1_336Q海淀Q1_337Q门头沟Q1_338Q房山Q1_339Q通州Q1_340Q顺义Q1_341Q昌平Q1_342Q大兴Q1_343Q怀柔Q1_344Q平谷Q1_345Q密云Q1_346Q延庆Q1_348Q徐汇Q3_349Q黄浦Q3_350Q普陀Q3_351Q杨浦Q3_352Q嘉定Q3_353Q金山Q3_354Q奉贤Q3_355Q卢湾Q3_356Q长宁Q3_357Q闸北Q3_358Q宝山Q3_359Q浦东Q3_360Q青浦Q3_361Q崇明Q3_363Q静安Q3_364Q虹口Q3_365Q闵行Q3_366Q松江Q3_367Q南汇Q3_369Q和平Q2_370Q南开Q2_371Q塘沽Q2_372Q东丽Q2_373Q津南Q2_374Q静海Q2_375Q河东Q2_376Q河北Q2_377Q汉沽Q2_378Q西青Q2_379Q武清Q2_380Q宁河Q2_381Q河西Q2_382Q红桥Q2_383Q大港Q2_384Q北辰Q2_385Q宝坻Q2_386Q蓟县Q2_387Q渝中Q4_388Q大渡口Q4_389Q江北Q4_390Q沙坪坝Q4_391Q九龙坡Q4_392Q南岸Q4_393Q北碚Q4_394Q万盛Q4_395Q双桥Q4_396Q渝北Q4_397Q巴南Q4_398Q万州Q4_399Q涪陵Q4_400Q黔江Q4_401Q长寿Q4_402Q永川Q4_403Q合川Q4_404Q江津Q4_405Q南川Q4_406Q綦江Q4_407Q潼南Q4_408Q荣昌Q4_409Q璧山Q4_410Q大足Q4_411Q铜梁Q4_412Q梁平Q4_413Q城口Q4_414Q垫江Q4_415Q武隆Q4_416Q丰都Q4_417Q奉节Q4_418Q开县Q4_419Q云阳Q4_420Q忠县Q4_421Q巫溪Q4_422Q巫山Q4_423Q石柱Q4_424Q秀山Q4_425Q酉阳Q4_426Q彭水Q4_428Q德阳Q16_429Q广元Q16_430Q泸州Q16_431Q广安Q16_432Q达州Q16_434Q雅安Q16_435Q资阳Q16_436Q聊城Q28_437Q黄冈Q23_438Q格尔木Q8_439Q周口Q26_440Q漯河Q26_441Q驻马店Q26_442Q三门峡Q26_443Q东营Q28_444Q全区Q3_445Q十堰Q23_446Q枣庄Q28_448Q威海Q28_449Q榆次Q29_451Q抚州Q22_452Q晋中Q29_454Q日照Q28_455Q滁州Q31_456Q长葛Q26_457Q鹤岗Q5_458Q信阳Q26_459Q张家口Q27_460Q淮北Q31_461Q玉溪Q18_462Q池州Q31_463Q六盘水Q17_465Q红河Q18_466Q昭通Q18_467Q滨州Q28_468Q亳州Q31_469Q云浮Q19_470Q永州Q21_471Q兴安盟Q12_472Q河源Q19_473Q莱芜Q28_474Q贺州Q15_475Q茂名Q19_476Q濮阳Q26_477Q荆州Q23_478Q嘉峪关Q9_479Q随州Q23_481Q天门Q23_482Q阿坝Q16_483Q宿迁Q25_484Q锡盟Q12_1722Q济源Q26_2644Q毕节Q17_2653Q呼伦贝尔Q12_2667Q乌兰察布Q12_2679Q鄂尔多斯Q12_2689Q巴彦淖尔Q12_2698Q临沧Q18_2703Q贵港Q15_2710Q甘孜Q16_2712Q清远Q19_2724Q阿克苏Q13_2725Q库尔勒Q13_2737Q鸡西Q5_2747Q遂宁Q16_2749Q眉山Q16_2756Q白山Q6_2759Q仙桃Q23_2760Q潜江Q23_2784Q汕尾Q19_2790Q湘西Q21_2809Q文山Q18_2818Q黔东南Q17_2819Q黔南州Q17_2820Q黔西南Q17_2865Q防城港Q15_2866Q来宾Q15_2867Q崇左Q15_2888Q德宏Q18_2889Q怒江Q18_2890Q迪庆Q18_2891Q西双版纳Q18_2929Q双鸭山Q5_2930Q七台河Q5_2931Q大兴安岭Q5_2951Q延边Q6_2969Q凉山Q16_2970Q巴中Q16_2991Q阿勒泰Q13_3014Q石河子Q13_3025Q儋州Q30_3052Q宣城Q31_3064Q昌吉Q13_3065Q博尔塔拉Q13_3066Q巴音郭楞Q13_3067Q克孜勒苏Q13_3068Q阿拉尔Q13_3069Q五家渠Q13_3096Q朔州Q29_3097Q阳江Q19_3112Q吕梁Q29";
		//获取城市和省份对应的数据
		pro=prostr.split("_");
		// The split arrays stay in the fields: initCity filters city, and cityNameToId scans both
		// city and pro.
		city=citystr.split("_");
		for(int i=0;i<pro.length;i++){
			String ipro[] = pro[i].split("Q");
			proi=new Pro();
			proi.id=ipro[0];
			proi.name=ipro[1];
			pros.add(proi);
		}
		//初始化已经选择的城市和学校
		SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
		preferences.getBoolean("city_selected", false); 
		// Missing keys fall back to "", which initView treats as "nothing chosen yet".
		proname= preferences.getString("pro_name", "");
		cityname=preferences.getString("city_name", "");
		schoolName=preferences.getString("school_name", "");
	}

	/**
	 * Collects every city whose third field equals pid, then always appends a catch-all entry with
	 * id "0". For pid "8" the list holds the province-8 cities plus that entry, and province "0"
	 * gets only the catch-all. A pid that is not numeric throws NumberFormatException.
	 */
	private void initCity(String pid){
		int proId=Integer.valueOf(pid);
		// clear empties the list the adapter still holds, and the field then points to a new list,
		// so the caller must pass the new list to adaptercity.refresh.
		citys.clear();
		citys=new ArrayList<City>();
		for(int i=0;i<city.length;i++){
			String t=city[i].split("Q")[2];
			int cityProId=Integer.valueOf(t);
			if(cityProId==proId){
				cityi=new City();
				cityi.id=city[i].split("Q")[0];
				cityi.name=city[i].split("Q")[1];
				cityi.proid=city[i].split("Q")[2];
				citys.add(cityi);
			}
		}
		// The appended entry takes the province's id so the school screen still receives a
		// consistent proid.
		cityi=new City();
		cityi.id="0";
		cityi.name="其他地区";
		cityi.proid=""+proId;
		citys.add(cityi);
	}
	

	private RelativeLayout relativeLayout;
	/**
	 * 绑定控件
	 */
	private void initView() {
		setContentView(R.layout.city_select);
		listView = (ListView) findViewById(R.id.listView1);
		listViewcity = (ListView) findViewById(R.id.listViewcity);
		relativeLayout = (RelativeLayout) findViewById(R.id.rlcity);
		tv_btn_location = (TextView) findViewById(R.id.tv_btn_location);
		tv_location = (TextView) findViewById(R.id.tv_location);
		String setinfo = "请选择您所在校区";
		// The header starts as a prompt, becomes the saved city name when there is one, and adds
		// the saved school name after " - " when that is set.
		if(!cityname.equals("")){
			setinfo = "当前校区：" +cityname;
		}
		if(!schoolName.equals("")){
			setinfo+= " - "+schoolName;
		}
		tv_location.setText(setinfo);
        //返回
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		//城市内容
		adaptercity = new City_Set_Adapter(this, citys);
		listViewcity.setAdapter(adaptercity);
		listViewcity
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int index, long id) {
						// Index maps directly into citys, because the adapter was last refreshed
						// with this same list.
						String cityid = citys.get(index).id;
						String cityName = citys.get(index).name;
						//城市Id和城市名称
						Intent intent = new Intent(Activity_City_Set.this,Activity_Shcool_Set.class);
						intent.putExtra("cityid", cityid);
						intent.putExtra("cityName", cityName);
						// proid and proname come from the most recent province tap, not from the
						// tapped city's own proid field.
						intent.putExtra("proid", proid);
						intent.putExtra("proname", proname);
						startActivity(intent);
					}
				});
		//列表
		adapter = new Pro_Set_Adapter(this, pros);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,long id) {
				// The chosen id and name are kept in fields so the city listener can forward them
				// later.
				proid=pros.get(index).id;
				proname=pros.get(index).name;
				initCity(proid);
				// Passes the tapped position to the province adapter so it can update its display
				// for the selection.
				adapter.refresh(index);
				// The city panel appears on the first province tap.
				relativeLayout.setVisibility(View.VISIBLE);
				// Must follow initCity, which replaced the citys reference; the adapter would
				// otherwise keep showing the cleared old list.
				adaptercity.refresh(citys);
			}
		});
		
	}

	/**
	 * 初始化定位设置并开始定位
	 */
	private void initBDLocation() { 
		// The listener is registered and the options are applied before start, so the first result
		// already uses these settings.
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		InitLocation();
		mLocationClient.start();
	}

	/**
	 * 当离开Activity后停止定位
	 */
	@Override
	protected void onStop() {
		// Location is started only from onCreate, so after this stop it is not restarted when the
		// activity comes back into view.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		super.onStop();
	}

	/**
	 * 基本定位设置
	 */
	private void InitLocation() {
		LocationClientOption Option = new LocationClientOption(); 
		Option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 位置信息，不准确
		Option.setCoorType(tempcoor); 
		// Requests address data so the result carries the city name read by the listener.
		Option.setIsNeedAddress(true);
		mLocationClient.setLocOption(Option);
	}

	/**
	 * * 自定义定位器
	 *
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 自动切换到当前城市
			String city = location.getCity();
			// Results can arrive more than once while the client runs; each one reruns the lookup
			// and overwrites the gps_ fields.
			cityNameToId(city);
		}
	}
	/***
	 * 定位后台返回的城市，城市名称，元数据为（北京市）转化成（北京）
	 */
	private void cityNameToId(String data) {
		boolean isloaction = false;
		// With no city name the location shortcut is hidden instead of being given a target.
		if (data == null) {
			tv_btn_location.setVisibility(View.GONE);
		} else {
			// Drops the "市" suffix, so a name ending in that character leaves only the part before
			// it. A name without it passes through unchanged.
			String cityx[] = data.split("市");// 将前台返回的（北京市）转化成的（北京，市），然后拿到（北京）
			String name = cityx[0];
			// The four names matched here get fixed ids: province id and city id are both the
			// province number from the packed province string.
			switch (name) {

			case "北京":
				gps_proid = "1";
				gps_proname = "北京";
				gps_cityid = "1";
				gps_cityname = "北京";
				isloaction = true;
				break;
			case "天津":
				gps_proid = "2";
				gps_proname = "天津";
				gps_cityid = "2";
				gps_cityname = "天津";
				isloaction = true;
				break;
			case "上海":
				gps_proid = "3";
				gps_proname = "上海";
				gps_cityid = "3";
				gps_cityname = "上海";
				isloaction = true;
				break;
			case "重庆":
				gps_proid = "4";
				gps_proname = "重庆";
				gps_cityid = "4";
				gps_cityname = "重庆";
				isloaction = true;
				break;
			// Every other name is matched exactly against the city names in citystr, and the first
			// matching entry wins. A name with no match leaves isloaction false and the label
			// untouched.
			default:
				city=citystr.split("_"); //获取所有的省份和城市
				//所有城市和省份（真实数据城市前面的id可能不是顺序的）
				for (int i = 0; i < city.length; i++) {
					String t=city[i].split("Q")[1];
					if(t.equals(cityx[0])){
						gps_proid=city[i].split("Q")[2];
						gps_cityid=city[i].split("Q")[0];
						gps_cityname=city[i].split("Q")[1];
						// Looks up the province name for the matched province id. If no entry
						// matches, gps_proname keeps its previous value.
						for (int j = 0; j < pro.length; j++) {
							String str = pro[j].split("Q")[0];
							//找到省份id
							if(gps_proid.equals(str)){
								gps_proname=pro[j].split("Q")[1];
								break;
							}
						}
						isloaction = true;
						break;
					}
				}
				break;
			}
			// The label gets a click handler only after a successful match; the handler reads the
			// gps_ fields when it is clicked, so it uses the latest match.
			if (isloaction) {
				tv_btn_location.setText(cityx[0]);
				tv_btn_location.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//直接跳转到学校列表页面
						Intent intent = new Intent(
								Activity_City_Set.this,
								Activity_Shcool_Set.class);
						intent.putExtra("cityid", gps_cityid);
						intent.putExtra("cityName", gps_cityname);//城市id和名称
						intent.putExtra("proid", gps_proid);
						intent.putExtra("proname", gps_proname);
						startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * 返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; every key returns false, reporting the event as not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {		
		// 点击事件
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Slides the city panel horizontally by toXDelta−fromXDelta with an overshoot, lasting 200 ms
	 * after a 200 ms delay.
	 */
	public void slideview(float fromXDelta,float toXDelta) {
		TranslateAnimation mHiddenAction = new TranslateAnimation(fromXDelta,toXDelta, 0, 0);
		mHiddenAction.setInterpolator(new OvershootInterpolator());
		mHiddenAction.setDuration(200);
		mHiddenAction.setStartOffset(200);
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// A view animation moves only the drawing, so on end the panel is laid out at the
				// shifted position; for instance, fromXDelta 0 and toXDelta −300 move its left
				// edge 300 px to the left.
				int left = relativeLayout.getLeft()+(int)(toXDelta-fromXDelta);
                int top = relativeLayout.getTop();
                int width = relativeLayout.getWidth();
                int height = relativeLayout.getHeight();
                // The animation is cleared before the new layout is applied, so the panel is not
                // drawn shifted a second time by the animation's last frame.
                relativeLayout.clearAnimation();
                relativeLayout.layout(left, top, left + width, top + height);
			}
		});
		relativeLayout.startAnimation(mHiddenAction);
		
	}

}
