/*
 * Builds a home screen with a left drawer for login, profile and settings entries, an
 * auto-advancing image banner, two rolling announcement views and several image grids, each
 * opening another screen through ScreenManager. onCreate binds the views and calls doQuery, which
 * sends the first of a chain of GET requests. showResult takes each answer by request code, fills
 * a list and its grid, and only then sends the next request, so the order is banner,
 * announcements, ptype=1 services, ptype=2 services, footer items and finally the address list. An
 * answer that fails its check returns early and stops the chain at that step. Announcements are
 * kept in DataList and address data in public static fields, so they outlive this activity; login
 * state is read from preferencesUtil on every resume and cleared by the logout dialog.
 */
package com.evlenia.sqapp.qjgy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.ImageTitle;
import ll.formwork.mvc.model.PeopleInfoBean;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.DataList;
import ll.formwork.util.Static;
import ll.formwork.wight.BannerRollingView;
import ll.formwork.wight.CircleImageView;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FlowIndicator;
import ll.formwork.wight.GuideGallery;
import ll.formwork.wight.MyGridView;
import ll.formwork.wight.NewsRollingView;
import ll.formwork.wight.NewsRollingView.OnFlipperClickListener;
import ll.formwork.wight.ShowProgress;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements OnClickListener,Qry, OnFlipperClickListener
{
	
	private DisplayImageOptions options;
	private DrawerLayout mDrawerLayout;
	private CustomizeDialog customizeDialog;
	private static final int PHOTO_CHANGE_TIME = 5000;
	Bitmap bitmap;

	/**
	 * Comma-separated source strings for the floor, unit, home-number and stage arrays below;
	 * showResult splits them only when an ADDRESS answer carries msg "0", so they must already
	 * hold text by then.
	 */
	public static String strFloor;
	public static String strUnit;
	public static String strHomeNum;
	public static String strSlist;
	/**
	 * Public and static, so other classes can read the msg of the last successful ADDRESS answer
	 * and tell which address form was filled; it stays empty until that answer arrives.
	 */
	public static String msgType="";

	/**
	 * Filled only by splitting the str fields on commas, e.g. "1,2,3" gives {"1","2","3"}; they
	 * stay empty arrays until an ADDRESS answer with msg "0" arrives.
	 */
	public static String[] floor = {};
	public static String[] unit = {};
	public static String[] homeNum =  {};
	public static String[] stage =  {};

	/**
	 * Filled instead of the arrays when the ADDRESS msg is anything but "0"; being static, it is
	 * shared by every instance and is cleared before each refill.
	 */
	public static List<FloorInfoBean> floorList = new ArrayList<FloorInfoBean>();
	private DisplayImageOptions avatarOptions;
	private NewsRollingView NewsRollingView1;//公告滚动条
	private BannerRollingView bannerrollingview;
	private GuideGallery mGallery;
	private FlowIndicator mMyView;
	private Commonality commonality;
	private LinearLayout tcdl_ll;//退出登录
	private ImageView item1,item4;//标题
	private TextView item3;//标题
	private View line6;

	private ShowProgress showProgress;
	private ImageView gzbx_iv,xsjf_iv,fjtcc_iv,pc_iv,fjzxc_iv,fjcdz_iv,xl_iv,hd_iv;//工作保修
	private MyGridView fwxx_gv,jlhd_gv,wyfw_gv,wyfw_one;//家联好邻，服务信息，专享服务
	private JLHDdapter jlhdadapter;
	private WYFFapter wyffapter;
	private WYFFOneapter wyffOneapter;
	private FWXXAdapter xxfwadapter;
	private CircleImageView login_title_iv;//个人中心
	private TextView name_tv,mycenter_log,mycenter_reg,fwxx_tv,jlhd_tv,wygg_tv,xgmm_tv,xgzl_tv,gymm_tv;//个人中心
	private LinearLayout isLog_layout;//个人中心
	private TextView  tuichu_bt,xgzl_ll;
	private LinearLayout  bdfc_ll,notescontact_ll;

	/**
	 * Data behind the grids: fwxxlist feeds WYFFapter (ptype=2 services), jlhdlist feeds
	 * JLHDdapter, wyfflist feeds WYFFOneapter (ptype=1 services) and footlist feeds FWXXAdapter;
	 * showResult only appends to them and never clears them.
	 */
	List<ImageTitle> fwxxlist=new ArrayList<ImageTitle>();
	List<ImageTitle> jlhdlist =new ArrayList<ImageTitle>();
	List<ImageTitle> wyfflist=new ArrayList<ImageTitle>();
	List<ImageTitle> footlist =new ArrayList<ImageTitle>();

	private CustomizeToast customizeToast;
	private static final int MSG_CHANGE_PHOTO =1;
	/**
	 * Created in initFocus only when there is more than one banner image, so it stays null
	 * otherwise and onDestroy has to check it before removing messages.
	 */
	private Handler mHandler = null;
	private List<PeopleInfoBean> peoplelists =new ArrayList<PeopleInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		customizeToast=new CustomizeToast(this);
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.banner_notice);
		// options is for banner images (qj_banner placeholder) and avatarOptions for avatar and default
		// images (qj_default_image). RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, e.g.
		// 480x800 takes 768,000 bytes instead of 1,536,000.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.qj_banner)
				.showImageForEmptyUri(R.drawable.qj_banner)
				.showImageOnFail(R.drawable.qj_banner)
				.build();
		// Avatar options; onResume and the logout dialog both load the stored user image with
		// them, so a missing image falls back to qj_default_image.
		avatarOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.qj_default_image)
				.showImageForEmptyUri(R.drawable.qj_default_image)
				.showImageOnFail(R.drawable.qj_default_image)
				.build();

		// Drawer holding the personal-centre views; item1 opens it, and the back key closes it
		// before it can exit the screen.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		NewsRollingView1 = (NewsRollingView) findViewById(R.id.NewsRollingView1);
		// The activity itself handles taps on the announcement flipper; see onFlipperClick for how
		// a row and column map to a list item.
		NewsRollingView1.setOnFlipperClickListener(this);
		bannerrollingview=(BannerRollingView)findViewById(R.id.newsrollingview);
		// A tap on banner slide index looks up the same index in DataList's announcement list:
		// shopsign "1" opens the announcement detail page for that item's nid, "2" opens the
		// item's own nUrl, and any other value does nothing.
		bannerrollingview.setBannerOncliListenr(new BannerRollingView.BannerOncliListenr() {
			@Override
			public void Bannerclick(int index) {

				Log.e("debug","----------"+index);
				// The index must be valid for DataList's announcement list, which is filled only
				// after the notice-list answer arrives in showResult.
				String shopsign=DataList.getPeopleInfoBean().get(index).getShopsign();
				if(shopsign.equals("1")){
					Intent intent = new Intent(MainActivity.this, AboutActivity.class);
					intent.putExtra("name",DataList.getPeopleInfoBean().get(index).getnTitle());
					// The detail address gets orginCode, the item's nid and a fixed appVersion
					// appended before it is passed to Static.getURL.
					intent.putExtra("Payurl",Static.getURL(Static.urlStringAnnouncementDetail +"&orginCode="+Static.ORGINCODE+ "&nid=" + DataList.getPeopleInfoBean().get(index).getnId() + "&appVersion=2.1"));
					intent.putExtra("style","get");
					ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
				}else if(shopsign.equals("2")){
					Intent intent = new Intent(MainActivity.this, AboutActivity.class);
					intent.putExtra("name",DataList.getPeopleInfoBean().get(index).getnTitle());
					intent.putExtra("Payurl",DataList.getPeopleInfoBean().get(index).getnUrl());
					intent.putExtra("style","get");
					ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
				}
			}
		});

		 //点击事件初始化
		 line6=findViewById(R.id.line6);
		// tcdl_ll and tuichu_bt both open the logout dialog through onClick; onResume shows
		// tcdl_ll only while the user is logged in.
		tcdl_ll=(LinearLayout) findViewById(R.id.tcdl_ll);
		tcdl_ll.setOnClickListener(this);
		xsjf_iv=(ImageView) findViewById(R.id.xsjf_iv);
		xsjf_iv.setOnClickListener(this);

		gzbx_iv=(ImageView) findViewById(R.id.gzbx_iv);
		gzbx_iv.setOnClickListener(this);

		fjtcc_iv=(ImageView) findViewById(R.id.fjtcc_iv);
		fjtcc_iv.setOnClickListener(this);

		fjzxc_iv=(ImageView) findViewById(R.id.fjzxc_iv);
		fjzxc_iv.setOnClickListener(this);

		fjcdz_iv=(ImageView) findViewById(R.id.fjcdz_iv);
		fjcdz_iv.setOnClickListener(this);

		xl_iv=(ImageView) findViewById(R.id.xl_iv);
		xl_iv.setOnClickListener(this);

		pc_iv=(ImageView) findViewById(R.id.pc_iv);
		pc_iv.setOnClickListener(this);

		hd_iv=(ImageView) findViewById(R.id.hd_iv);
		hd_iv.setOnClickListener(this);

		// Avatar in the drawer; its image is reloaded by onResume and by the logout dialog.
		login_title_iv=(CircleImageView) findViewById(R.id.login_title_iv_c);
		login_title_iv.setOnClickListener(this);
		name_tv=(TextView) findViewById(R.id.name_tv);
		tuichu_bt=(TextView) findViewById(R.id.tuichu_bt);
		tuichu_bt.setOnClickListener(this);
		isLog_layout=(LinearLayout) findViewById(R.id.isLog_layout);
		mycenter_log=(TextView) findViewById(R.id.mycenter_log);
		mycenter_log.setOnClickListener(this);
		mycenter_reg=(TextView) findViewById(R.id.mycenter_reg);
		mycenter_reg.setOnClickListener(this);
		fwxx_tv=(TextView) findViewById(R.id.fwxx_tv);
		fwxx_tv.setOnClickListener(this);
		jlhd_tv=(TextView) findViewById(R.id.jlhd_tv);
		jlhd_tv.setOnClickListener(this);
		wygg_tv=(TextView) findViewById(R.id.wygg_tv);
		wygg_tv.setOnClickListener(this);
		// Bound to R.id.gywm_tv, whose case in onClick opens CenterPassActivity for a logged-in
		// user and the login screen otherwise.
		xgmm_tv=(TextView) findViewById(R.id.gywm_tv);
		xgmm_tv.setOnClickListener(this);
		// Bound to R.id.xgml_tv, whose click sends a GETUSER request; CenterInfoActivity opens
		// only when that answer comes back with code "ok".
		xgzl_ll=(TextView) findViewById(R.id.xgml_tv);
		xgzl_ll.setOnClickListener(this);
		xgzl_tv=(TextView) findViewById(R.id.xgzl_tv);
		xgzl_tv.setOnClickListener(this);
		gymm_tv=(TextView) findViewById(R.id.gymm_tv);
		gymm_tv.setOnClickListener(this);
		bdfc_ll=(LinearLayout) findViewById(R.id.bdfc_ll);
		bdfc_ll.setOnClickListener(this);
		notescontact_ll=(LinearLayout) findViewById(R.id.notescontact_ll);
		notescontact_ll.setOnClickListener(this);
		// settitle binds item1 and item4 before any click can reach them, and doQuery sends the
		// first request whose answers go on to build the banner and grids.
		settitle();
		doQuery();

	}


	@Override
	protected void onDestroy() {
		// Stops the banner's self-posting step, which would otherwise outlive this screen.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so the drawer matches a login or logout done on another screen:
		// logged in hides the login/register row and shows the nickname and logout entry, logged
		// out does the reverse and blanks the name.
		if (preferencesUtil.getIsLog()) {
			isLog_layout.setVisibility(View.GONE);
			tuichu_bt.setVisibility(View.GONE);
			name_tv.setVisibility(View.VISIBLE);
			Log.e("debug","preferencesUtil.getNike()="+preferencesUtil.getNike());
			name_tv.setText(preferencesUtil.getNike());
			line6.setVisibility(View.VISIBLE);
			tcdl_ll.setVisibility(View.VISIBLE);
		} else {
			isLog_layout.setVisibility(View.VISIBLE);
			tuichu_bt.setVisibility(View.GONE);
			name_tv.setVisibility(View.GONE);
			name_tv.setText("");
			tcdl_ll.setVisibility(View.GONE);
			line6.setVisibility(View.GONE);
		}
		// After logout the image URL is empty, so avatarOptions shows its empty-URI placeholder.
		mImagerLoader.displayImage(preferencesUtil.getUserImg(), login_title_iv,avatarOptions);
	}

	/**
	 * Left empty; every view is bound in onCreate instead.
	 */
	@Override
	public void initView() {

	}

	/**
	 * 公共标题设置
	 */
	private void settitle(){
		// item1 opens the drawer and item4 the message page, both through the shared onClick.
		item1=(ImageView)findViewById(R.id.item1);
		item3=(TextView)findViewById(R.id.item3);
		item4=(ImageView)findViewById(R.id.item4);
		item1.setVisibility(View.VISIBLE);
		item1.setBackgroundResource(R.drawable.tl_grzx);
		item1.setOnClickListener(this);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.VISIBLE);
		item4.setBackgroundResource(R.drawable.tl_message);
		item4.setOnClickListener(this);
		item3.setText("首页");
	}

	@Override
	public void showResult(int requestCode, Object result) {
		// Every LLAsyTask answer arrives here; each if tests one request code, and several
		// branches send the next request, so the home screen fills step by step.
		if (requestCode == Static.GETUSER) {//用户信息请求
			// A successful profile answer passes its first LoginReturn to CenterInfoActivity under
			// the key "LoginReturn"; any other code shows the server's msg as a toast.
			final Commonality response = (Commonality) result;
			if (response.getCode().equals("ok")) {

				Intent intent = new Intent(MainActivity.this, CenterInfoActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("LoginReturn", response.getLoginReturns().get(0));
				intent.putExtras(mBundle);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}else{
				customizeToast.SetToastShow(response.getMsg());
			}
		}
		// Banner answer: the whole Commonality is kept for initFocus and the gallery click
		// handler, then the notice list is requested. An early return here also stops every later
		// request in the chain.
		if (requestCode == Static.IMAGE) {//焦点图
			Commonality response = (Commonality) result;
			if (response == null || !"ok".equals(response.getCode())
					|| response.getImageTitles() == null) {
				return;
			}
			commonality = response;
			initFocus();
			noticelist();
		}
		if (requestCode == Static.urlnoticelistCode) {//公告列表

			Commonality response = (Commonality) result;
			if (response == null || !"ok".equals(response.getCode())
					|| response.getPeopleInfoBeanlist() == null) {
				return;
			}
			// DataList's announcement list is reset and refilled before both rolling views redraw
			// from it, and the ptype=1 services are requested next.
			DataList.initPeopleInfoBean();//初始化物业公告
			DataList.setPeopleInfoBean(response.getPeopleInfoBeanlist());//设置物业公告
			bannerrollingview.handlerInfo();
			NewsRollingView.handlerInfo();
			propertyServices();
		}
		if (requestCode == Static.urlpropertyServicesCode) {//物业服务（ptype=1），最多取前两项

			Commonality response = (Commonality) result;
			if (response == null || !"ok".equals(response.getCode())
					|| response.getHdlist() == null) {
				return;
			}
			// Keeps at most the first two items, e.g. 5 items add items 0 and 1 and a single item
			// adds just that one; they are appended to whatever wyfflist already holds.
			if(response.getHdlist().size()>=2){
				wyfflist.add(response.getHdlist().get(0));
				wyfflist.add(response.getHdlist().get(1));
			}else{
				for(int i=0;i<response.getHdlist().size();i++){
					wyfflist.add(response.getHdlist().get(i));
				}
			}

			// init_wyfw has to run after wyfflist is filled because its adapter reads that list;
			// the ptype=2 request follows.
			init_wyfw();
			propertyServices1();
		}
		if (requestCode == Static.urlpropertyServicesCode1) {//物业服务（ptype=2）

			Commonality response = (Commonality) result;
			if (response == null || !"ok".equals(response.getCode())
					|| response.getHdlist() == null) {
				return;
			}
			// Every ptype=2 item goes into fwxxlist, although WYFFapter shows at most three of
			// them; footInfo is the next step.
			for(int i=0;i<response.getHdlist().size();i++){
				fwxxlist.add(response.getHdlist().get(i));
			}
			init_wyff();
			footInfo();
		}
		if (requestCode == Static.urlfootInfoCode) {//底部信息

			Commonality response = (Commonality) result;
			if (response == null || !"ok".equals(response.getCode())
					|| response.getHdlist() == null) {
				return;
			}
			// Footer items feed FWXXAdapter, and the address request that follows is the last link
			// of the chain.
			for(int i=0;i<response.getHdlist().size();i++){
				footlist.add(response.getHdlist().get(i));
			}
			init_fwxx();
           getAdderss();
		}
		// Fills jlhdlist from a seconde() answer and builds its grid; this branch sends no further
		// request.
		if (requestCode == Static.urlsecondeCode) {

			Commonality response = (Commonality) result;
			if (response == null || !"ok".equals(response.getCode())
					|| response.getHdlist() == null) {
				return;
			}
			for(int i=0;i<response.getHdlist().size();i++){
				jlhdlist.add(response.getHdlist().get(i));
			}
			intd_jlhd();
		}
		// Address answer; its msg picks the form: "0" splits the static comma strings into the
		// floor, unit, home-number and stage arrays, and any other msg copies the FloorInfoBean
		// list into floorList.
		if (requestCode == Static.ADDRESS) {
			Commonality response = (Commonality) result;
			if (response == null || !"ok".equals(response.getCode())) {

				return;
			}
			// msgType is stored before either form is filled, so it records which form this answer
			// used.
			msgType=response.getMsg();
			if (response.getMsg().equals("0")){
				floor = strFloor.split(",");
				unit = strUnit.split(",");
				homeNum = strHomeNum.split(",");
				stage = strSlist.split(",");

			}else{
				// floorList is refilled from this answer's FloorInfoBean list, with one log line
				// per name.
				int size = response.getFloorInfoBean().size();
				// floorList is static: each answer replaces what an earlier home screen stored.
				floorList.clear();
				for (int i = 0; i < size; i++) {
					floorList.add(response.getFloorInfoBean().get(i));
					Log.d("l地址列表", response.getFloorInfoBean().get(i).getName());
				}
			}
		}
		// Fee-check answer: msg "1" opens the fee-order screen when logged in and otherwise shows
		// a toast and the login screen; any other msg shows a coming-soon toast, and a code other
		// than "ok" asks the user to retry.
		if (requestCode == Static.CXHJN) {
			Commonality response = (Commonality) result;
			if (!"ok".equals(response.getCode())) {
				customizeToast.SetToastShow("查询失败，请重试!");
			} else {
				if (response.getMsg().equals("1")) {

					if (preferencesUtil.getIsLog()) {

						Intent intent = new Intent(this,PropertyFeeOrderActivity.class );
						ScreenManager.getScreenManager().StartPage(this, intent, true);
					}else {
						customizeToast.SetToastShow("请您先登录！");
						Intent intent = new Intent(this,LoginActivity.class );
						ScreenManager.getScreenManager().StartPage(this, intent, true);
					}
				} else {
					customizeToast.SetToastShow("敬请期待!");
				}
			}
		}
	}
	/**
	 * Shows the banner gallery for the images in commonality; setSize and setCount receive the
	 * real image count, while the adapter reports an endless count and maps each position back
	 * with a modulo.
	 */
	private void initFocus() {
		mGallery = (GuideGallery) this
				.findViewById(R.id.home_gallery);
		mGallery.setVisibility(View.VISIBLE);
		mGallery.setSize(commonality.getImageTitles().size());
		mMyView = (FlowIndicator) this.findViewById(R.id.myView);
		// The dot indicator is hidden but still follows the selected slide through the listener
		// below.
		mMyView.setVisibility(View.GONE);
		GalleryAdapter mGalleryAdapter = new GalleryAdapter(context, commonality);
		mMyView.setCount(commonality.getImageTitles().size());
		mGallery.setAdapter(mGalleryAdapter);

		if (commonality.getImageTitles().size() > 1) {
			// The handler re-posts its own message after every step, so once started the banner
			// advances every PHOTO_CHANGE_TIME (5000 ms) until onDestroy removes the message.
			mHandler = new Handler() {

				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						case MSG_CHANGE_PHOTO:
							System.out.println("1");

							// Sends a DPAD_RIGHT key to the gallery, with a null event, to step it
							// to the next slide.
							mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
									null);
							mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
									PHOTO_CHANGE_TIME);
							break;
						default:
							break;
					}
				}
			};
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
					PHOTO_CHANGE_TIME);
		}
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {



			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
									   long arg3) {
				// The position is reduced with a modulo so the dot matches the image, e.g. 4
				// images and position 9 select dot 1.
				mMyView.setSeletion(position % commonality.getImageTitles().size());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// Slides titled "weather**" do nothing on click. For the others, a slide whose
				// pintroduct and pid are both empty opens its plinkaddr in AboutActivity;
				// otherwise AnnouncementDActivity gets the title, the intro text and the pid.
				if (!commonality
						.getImageTitles()
						.get(position % commonality.getImageTitles().size())
						.getPtitle().equals("weather**")) {

					String content = commonality
							.getImageTitles()
							.get(position % commonality.getImageTitles().size())
							.getPintroduct();
					String id = commonality
							.getImageTitles()
							.get(position % commonality.getImageTitles().size())
							.getPid();

					if (content.equals("") && id.equals("")) {
						String link = commonality
								.getImageTitles()
								.get(position % commonality.getImageTitles().size())
								.getPlinkaddr();
						// An empty link means the slide has nothing to open, so the click is
						// dropped.
						if (!link.equals("")) {
							Intent intent = new Intent(MainActivity.this,
									AboutActivity.class);
							intent.putExtra(
									"name",
									commonality
											.getImageTitles()
											.get(position
													% commonality
													.getImageTitles()
													.size()).getPtitle());
							intent.putExtra("Payurl", link);
							ScreenManager.getScreenManager().StartPage(
									MainActivity.this, intent, true);
						}
					} else {
						Intent intent = new Intent(MainActivity.this,
								AnnouncementDActivity.class);
						intent.putExtra(
								"name",
								commonality
										.getImageTitles()
										.get(position
												% commonality.getImageTitles()
												.size()).getPtitle());

						intent.putExtra(
								"nContent",
								commonality
										.getImageTitles()
										.get(position
												% commonality.getImageTitles()
												.size()).getPintroduct());
						intent.putExtra(
								"pid",
								commonality
										.getImageTitles()
										.get(position
												% commonality.getImageTitles()
												.size()).getPid());
						ScreenManager.getScreenManager().StartPage(
								MainActivity.this, intent, true);
					}
				}
			}
		});
	}
	/**
	 * View holder for the four grid adapters, kept as the item view's tag so a recycled view skips
	 * findViewById.
	 */
	public class Holder{
		ImageView iv;
	}
	/*
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		// One handler serves the drawer, title and shortcut views; an id with no case here falls
		// through and does nothing.
		int id = v.getId();
		switch (id) {

			case R.id.item1:
				mDrawerLayout.openDrawer(Gravity.LEFT);
				break;
			case R.id.item4:

				// Several entries share this pattern: when logged in the target opens, otherwise
				// the login screen opens instead, some of them with a please-log-in toast.
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(this,AboutActivity.class );
					// The message URL is Static.wdxx followed directly by ORGINCODE and the login
					// id as yhlsh, all passed to Static.getURL.
					intent.putExtra("Payurl",Static.getURL(Static.wdxx +Static.ORGINCODE+ "&yhlsh=" + preferencesUtil.getLogId()));
					intent.putExtra("title","我的消息");
					intent.putExtra("style","get");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				} else {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}
				break;
			/**
			 * 退出登录
			 */
			case R.id.tuichu_bt:
				showDialog();
				break;
			case R.id.mycenter_log:
				Intent loginIntent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, loginIntent, true);

				break;
			case R.id.mycenter_reg:
				Intent registerIntent = new Intent(this, RegisterActivity.class);
				ScreenManager.getScreenManager().StartPage(this, registerIntent, true);

				break;
			case R.id.bdfc_ll://房产
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(this,WdFangChanActivity.class );
					// Only Static.urlOrderList goes through Static.getURL; orginCode and yhlsh are
					// appended to its result.
					intent.putExtra("Payurl",Static.getURL(Static.urlOrderList)+"orginCode="+Static.ORGINCODE+ "&yhlsh=" + preferencesUtil.getLogId());
					intent.putExtra("name","我的订单");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				} else {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}
				break;
			case R.id.xgml_tv://修改资料
				if (preferencesUtil.getIsLog()) {

					// Sends the login id as yhlsh; the answer arrives in showResult under
					// Static.GETUSER.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("yhlsh", preferencesUtil.getLogId());
					new LLAsyTask(this,
							MainActivity.this, true, true)
							.execute(new HttpQry("GET",
									Static.GETUSER,
									Static.urlStringGetUser + "&orginCode="+Static.ORGINCODE, params));

				} else {
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
					customizeToast.SetToastShow("请您先登录！");
				}
				break;
			case R.id.gywm_tv:
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(this, CenterPassActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}
				break;
			case R.id.notescontact_ll:
				// This dialog is a local variable, separate from the customizeDialog field that
				// the logout dialog uses.
				final String tele = "000 - 12345678";
				final CustomizeDialog customizeDialog = new CustomizeDialog(this);
				customizeDialog.setMessage(tele);
				customizeDialog.setLeftButton(R.string.cancel, new OnClickListener() {
					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
					}
				});
				customizeDialog.setRightButton(R.string.dial, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL starts the call at once, without stopping at the dialer, and
						// Android requires the CALL_PHONE permission for it.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tele));
						startActivity(intent);
						customizeDialog.dismiss();
					}
				});
				customizeDialog.FullWithCostomizeShow();
				break;
			case R.id.xgzl_tv://投诉建议
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(this, SuggestionsActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}else{
					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
					customizeToast.SetToastShow("请您先登录！");
				}
				break;
			case R.id.gymm_tv://关于我们

				// The about page is also shown only to a logged-in user.
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(this, AboutActivity.class);
					intent.putExtra("Payurl",Static.getURL(Static.aboutmy+Static.ORGINCODE));
					intent.putExtra("title","关于我们");
					intent.putExtra("style","get");
					ScreenManager.getScreenManager().StartPage(this, intent, true);

				}else{

					Intent intent = new Intent(this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(this, intent, true);
					customizeToast.SetToastShow("请您先登录！");
				}
				break;
			case R.id.tcdl_ll:
				showDialog();
				break;
			// The announcement list page opens for everyone, with no login check.
			case R.id.wygg_tv:
				Intent noticeIntent = new Intent(this, AboutActivity.class);
				noticeIntent.putExtra("Payurl",Static.getURL(Static.urlnotice_list + "&orginCode=" + Static.ORGINCODE));
				noticeIntent.putExtra("title","");
				noticeIntent.putExtra("style","get");
				ScreenManager.getScreenManager().StartPage(this, noticeIntent, true);
				break;
			// Opens the fee screen with no login check, unlike the ptype=1 grid entry that leads
			// to the same screen.
			case R.id.xsjf_iv:
				Intent feeIntent = new Intent(this, WuYeFuWuItemActivity.class);
				ScreenManager.getScreenManager().StartPage(this, feeIntent, true);
				break;
			case R.id.fwxx_tv:
				Intent lifeIntent = new Intent(this, LifeServerActivity.class);
				ScreenManager.getScreenManager().StartPage(this, lifeIntent, true);
				break;
			case R.id.jlhd_tv:
				customizeToast.SetToastShow("暂无更多信息");
				break;
			// type "1" is passed to the community screen as a string extra.
			case R.id.xl_iv://邻里圈
				Intent intentXl = new Intent(this, VillageCommunityActivity.class);
				intentXl.putExtra("type", "1");
				ScreenManager.getScreenManager().StartPage(this, intentXl, true);
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it closes the drawer if it is open and otherwise calls
		// OnEventExit; every other key goes to the superclass.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
						mDrawerLayout.closeDrawers();
					} else {
						OnEventExit();
					}
					break;
				default:
					break;
			}
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	/**
	 * First request of the chain; it passes true for both LLAsyTask flags, unlike the chained
	 * requests, and the login id fills both iosdtdevice and yhlsh.
	 */
	public void image() {//图片请求
		new LLAsyTask(this, this, true, true).execute(new HttpQry(
				"GET", Static.IMAGE, Static.urlStringImage+"&orginCode="+Static.ORGINCODE+"&iosdtdevice="+preferencesUtil.getLogId()+"&channelId=jpush"+"&yhlsh="+preferencesUtil.getLogId(), null));
	}

	public void communityLifeDesc() {

	}

	/**
	 * Sent from the banner answer; its reply fills DataList's announcement list.
	 */
	public void noticelist() {

		new LLAsyTask(this,this, false, false).execute(new HttpQry("GET",Static.urlnoticelistCode,
						Static.urlnoticelist + "&orginCode="+Static.ORGINCODE+"&longitude=140"+"&latitude=110"+"&start=0", null));

	}
	/**
	 * Sent after the ptype=2 answer; its reply fills footlist.
	 */
	public void footInfo() {

		new LLAsyTask(this,this, false, false).execute(new HttpQry("GET",Static.urlfootInfoCode,
				Static.urlfootInfo + "&orginCode="+Static.ORGINCODE, null));

	}
	/**
	 * ptype=1 and ptype=2 use the same service address and reach showResult under two different
	 * request codes.
	 */
	public void propertyServices() {

		new LLAsyTask(this,this, false, false).execute(new HttpQry("GET", Static.urlpropertyServicesCode
				, Static.urlpropertyServices + "&orginCode=" + Static.ORGINCODE + "&ptype=1", null));

	}
	public void propertyServices1() {

		new LLAsyTask(this,this, false, false).execute(new HttpQry("GET",Static.urlpropertyServicesCode1,
				Static.urlpropertyServices + "&orginCode="+Static.ORGINCODE+"&ptype=2", null));

	}
	/**
	 * Last request of the chain, sent after the footer answer.
	 */
	private void getAdderss() {
		new LLAsyTask(this, this, false, false).execute(new HttpQry(
				"GET", Static.ADDRESS, Static.urlStringAddress + "&orginCode="+Static.ORGINCODE, null));
	}
	/**
	 * Its reply is handled by the urlsecondeCode branch, which fills jlhdlist.
	 */
	public void seconde() {

		new LLAsyTask(this,this, false, false).execute(new HttpQry("GET",Static.urlsecondeCode,
				Static.urlseconde + "&orginCode="+Static.ORGINCODE+"&state=1", null));
	}
	/**
	 * Sends only the first request; showResult sends the rest one at a time.
	 */
	@Override
	public void doQuery() {
		image();
	}

	@Override
	public void showSuggestMsg() {
		// Skipped once the activity is finishing; showing the progress is posted to the inherited
		// handler rather than run directly.
		if(!isFinishing()){
			showProgress = ShowProgress.getInstance(this,getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(MainActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	
	/**
	 * Each flipper row carries two announcements: column 1 reads item flipperIndex*2 and column 2
	 * reads item flipperIndex*2+1, e.g. row 3 maps to items 6 and 7. shopsign "1" builds the
	 * notice-detail URL from nid, and "2" uses the item's nUrl.
	 */
	@Override
	public void onFlipperClick(int flipperIndex, int column) {
		String url=null;
		switch (column) {
			case 1:
				String shopsign=DataList.getPeopleInfoBean().get(flipperIndex*2).getShopsign();
				if("1".equals(shopsign)){
					url=Static.getURL(Static.urlnotice_detail +"&orginCode="+Static.ORGINCODE+ "&nid=" + DataList.getPeopleInfoBean().get(flipperIndex*2).getnId());
				}else if("2".equals(shopsign)){
					url=DataList.getPeopleInfoBean().get(flipperIndex*2).getnUrl();
				}
				// As on the right, a page opens only when shopsign is not "0".
				if(!"0".equals(shopsign)){
				Intent intent = new Intent(context, AboutActivity.class);
				intent.putExtra("Payurl", url);
				intent.putExtra("title", "物业公告");
				intent.putExtra("style", "get");
				ScreenManager.getScreenManager().StartPage(this, intent, true);
				}
				break;
			case 2:
				String shopsign2=DataList.getPeopleInfoBean().get(flipperIndex*2+1).getShopsign();
				if("1".equals(shopsign2)){
					url=Static.getURL(Static.urlnotice_detail +"&orginCode="+Static.ORGINCODE+ "&nid=" + DataList.getPeopleInfoBean().get(flipperIndex*2+1).getnId());
				}else if("2".equals(shopsign2)){
					url=DataList.getPeopleInfoBean().get(flipperIndex*2+1).getnUrl();
				}
				if(!"0".equals(shopsign2)){
					Intent intent = new Intent(context, AboutActivity.class);
					intent.putExtra("Payurl", url);
					intent.putExtra("title", "物业公告");
					intent.putExtra("style", "get");
					ScreenManager.getScreenManager().StartPage(this, intent, true);
				}
				break;

			default:
				break;
		}

	}
	private class ViewHolderFocus {
		ImageView imageView;
	}

	/**
	 * Gallery adapter that repeats the banner images without end.
	 */
	class GalleryAdapter extends BaseAdapter {
		private Context mContext;
		private Commonality commonality;

		public GalleryAdapter(Context cnt, Commonality commonality) {
			mContext = cnt;
			this.commonality = commonality;
		}

		@Override
		public int getCount() {
			// The endless count lets the gallery keep scrolling right; every position is wrapped
			// with a modulo, e.g. 3 images and position 10 give image 1.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			return commonality.getImageTitles().get(position % commonality.getImageTitles().size());
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolderFocus holder;
			if (view == null) {
				holder = new ViewHolderFocus();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.focus_gallery_item, null);
				holder.imageView = (ImageView) view
						.findViewById(R.id.home_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolderFocus) view.getTag();
			}

			// Each slide loads its ppic through Static.getImgUrl with the banner options, so its
			// placeholders come from options.
			mImagerLoader.displayImage(
					Static.getImgUrl(commonality.getImageTitles()
							.get(position % commonality.getImageTitles().size())
							.getPpic()), holder.imageView,options);

			return view;
		}

	}

	/**
	 * Builds a new confirm dialog on each call and stores it in customizeDialog so the button
	 * listeners can dismiss it.
	 */
	private void showDialog() {

		customizeDialog = new CustomizeDialog(this);
		customizeDialog.setMessage("您是否要注销此账户?");
		customizeDialog.setLeftButton(R.string.common_ok_zx, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm clears the login flag and every stored user field, closes the activities
				// held by ScreenManager, then resets the drawer views to the logged-out state, as
				// onResume does.
				Static.isLog = false;
				preferencesUtil.setIsLog(false);
				preferencesUtil.setUserId("");
				preferencesUtil.setLogId("");
				preferencesUtil.setNike("");
				preferencesUtil.setUserImg("");
				preferencesUtil.setPhone("");
				preferencesUtil.setAddress("");
				preferencesUtil.setWphone("");
				preferencesUtil.setTime("");
				preferencesUtil.setISHXUSER("");
				preferencesUtil.setsignnum("");
				preferencesUtil.setsigntime("");
				ScreenManager.getScreenManager().clearAllActivity();
				mImagerLoader.displayImage(preferencesUtil.getUserImg(), login_title_iv,avatarOptions);
				login_title_iv.setVisibility(View.VISIBLE);
				name_tv.setVisibility(View.GONE);
				tuichu_bt.setVisibility(View.GONE);
				isLog_layout.setVisibility(View.VISIBLE);
				name_tv.setText("");
				tcdl_ll.setVisibility(View.GONE);
				line6.setVisibility(View.GONE);
				customizeDialog.dismiss();
			}
		});
		customizeDialog.setRightButton(R.string.common_cancel_zx, new OnClickListener() {

			@Override
			public void onClick(View v) {
				customizeDialog.dismiss();
			}
		});
		customizeDialog.FullWithCostomizeShow();
	}
	/**
	 * 家联好邻列表，点击提示暂未开通
	 */
	private void intd_jlhd(){
		// Built only from the urlsecondeCode answer, after jlhdlist has been filled.
		jlhd_gv=(MyGridView) findViewById(R.id.jlhd_gv);
		jlhdadapter=new JLHDdapter(this);
		jlhd_gv.setAdapter(jlhdadapter);
		jlhd_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every click shows only the "not open yet" toast.
				customizeToast.SetToastShow("暂未开通，敬请期待");
			}
		});
	}
	/**
	 * 物业服务（ptype=2），点击打开对应页面
	 */
	private void init_wyff(){
		wyfw_gv=(MyGridView) findViewById(R.id.wyfw_gv);
		wyffapter=new WYFFapter(this);
		wyfw_gv.setAdapter(wyffapter);
		wyfw_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, AboutActivity.class);
				// The item's pid is used directly as the page URL and its ptitle as the title.
				intent.putExtra("Payurl", fwxxlist.get(position).getPid());
				intent.putExtra("title", fwxxlist.get(position).getPtitle());
				intent.putExtra("style", "get");
				ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
			}
		});
	}
	/**
	 * 服务信息，需登录后打开
	 */
	private void init_fwxx(){
		fwxx_gv=(MyGridView) findViewById(R.id.fwxx_gv);
		xxfwadapter=new FWXXAdapter(this);
		fwxx_gv.setAdapter(xxfwadapter);
		fwxx_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (preferencesUtil.getIsLog()) {
					Intent intent = new Intent(MainActivity.this, AboutActivity.class);
					// footlist's fiurl is the page shown, under a fixed title.
					intent.putExtra("Payurl", footlist.get(position).getFiurl());
					intent.putExtra("title", "示例社区");
					intent.putExtra("style", "get");
					ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
				}else{
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
				}
			}
		});
	}
	/**
	 * 物业服务（ptype=1），按 pid 跳转缴费或报修
	 */
	private void init_wyfw(){
		wyfw_one=(MyGridView) findViewById(R.id.wyfw_one);
		wyffOneapter=new WYFFOneapter(this);
		wyfw_one.setAdapter(wyffOneapter);
		wyfw_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (preferencesUtil.getIsLog()) {
					// pid picks the screen: "queryWuyefee" opens the fee screen, "queryFault.do"
					// opens the fault list with the position as a string type, e.g. "1", and any
					// other pid does nothing.
					String purl = wyfflist.get(position).getPid();
					if ("queryWuyefee".equals(purl)) {
						Intent intent = new Intent(MainActivity.this, WuYeFuWuItemActivity.class);
						ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
					} else if ("queryFault.do".equals(purl)) {
						Intent intent = new Intent(MainActivity.this, WarrantyFaultListActivity.class);
						intent.putExtra("type", "" + position);
						ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
					}
				}else{
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(MainActivity.this, intent, true);
				}
			}
		});
	}
	/**
	 * 适配器
	 */
	private class JLHDdapter extends BaseAdapter{
		private int displayheightllc;
		private int displayWidthllc;
		protected Context context;
		/**
		 * ImageLoader.getInstance() returns the library's shared loader, so the init below
		 * configures that one instance rather than a private one.
		 */
		protected ImageLoader mImagerLoader = ImageLoader.getInstance();
		private File cacheDir;
		private DisplayImageOptions options2;
		public JLHDdapter(Context context){

			this.context = context;
			// Disc cache folder appdata/imgCache; the other three adapters use the same folder and
			// configuration.
			cacheDir = StorageUtils.getOwnCacheDirectory(context, "appdata/imgCache");
			// 2 * 1024 * 1024 gives 2,097,152 bytes for the memory cache, and images kept in
			// memory are limited to 480x800.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheExtraOptions(480, 800)       // width, height
					.threadPoolSize(3)                       // size
					.threadPriority(Thread.NORM_PRIORITY - 2) // priority
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
					.memoryCacheSize(2 * 1024 * 1024)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileCount(1000)        // 缓存一千张图片
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.writeDebugLogs()
					.build();
			mImagerLoader.init(config);
			// fjtcc is the placeholder for loading, empty and failed images in this grid.
			options2 = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.fjtcc)
					.showImageForEmptyUri(R.drawable.fjtcc)
					.showImageOnFail(R.drawable.fjtcc)
					.build();
			// The context is cast to Activity, so this adapter has to be built with an Activity.
			Display currDisplayllc = ((Activity)context).getWindowManager()
					.getDefaultDisplay();
			displayWidthllc = currDisplayllc.getWidth();
			displayheightllc= currDisplayllc.getHeight();

		}

		@Override
		public int getCount() {
			// Zero for an empty list, otherwise every item in jlhdlist.
			return ((jlhdlist!=null) && (jlhdlist.size()!=0)) ? jlhdlist.size(): 0;
		}

		@Override
		public Object getItem(int position) {
			return jlhdlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder hd = null;
			if (convertView == null) {
				hd = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.wuye_item, null);
				hd.iv=(ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(hd);
			}else{
				hd = (Holder) convertView.getTag();
			}
			// Loads ppic through Static.getImgUrl into the reused ImageView.
			mImagerLoader.displayImage(Static.getImgUrl(jlhdlist.get(position).getPpic()),hd.iv,options2);
			return convertView;
		}

	}
	/**
	 * 生活相关适配器
	 */

	private class WYFFapter extends BaseAdapter{
		private int displayheightllc;
		private int displayWidthllc;
		protected Context context;
		protected ImageLoader mImagerLoader = ImageLoader.getInstance();
		private File cacheDir;
		private DisplayImageOptions options2;
		public WYFFapter(Context context){

			this.context = context;
			// Same cache folder and loader configuration as JLHDdapter.
			cacheDir = StorageUtils.getOwnCacheDirectory(context, "appdata/imgCache");
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheExtraOptions(480, 800)       // width, height
					.threadPoolSize(3)                       // size
					.threadPriority(Thread.NORM_PRIORITY - 2) // priority
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
					.memoryCacheSize(2 * 1024 * 1024)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileCount(1000)        // 缓存一千张图片
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.writeDebugLogs()
					.build();
			mImagerLoader.init(config);
			// fjzxc is the placeholder for this grid.
			options2 = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.fjzxc)
					.showImageForEmptyUri(R.drawable.fjzxc)
					.showImageOnFail(R.drawable.fjzxc)
					.build();
			Display currDisplayllc = ((Activity)context).getWindowManager()
					.getDefaultDisplay();
			displayWidthllc = currDisplayllc.getWidth();

		}

		@Override
		public int getCount() {
			// 最多显示三项
			return ((fwxxlist!=null) && (fwxxlist.size()!=0)) ? Math.min(fwxxlist.size(), 3): 0;
		}

		@Override
		public Object getItem(int position) {
			return fwxxlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder hd = null;
			if (convertView == null) {
				hd = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.wuye_item,parent,false);
				hd.iv=(ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(hd);
			}else{
				hd = (Holder) convertView.getTag();
			}
			mImagerLoader.displayImage(Static.getImgUrl(fwxxlist.get(position).getPpic()),hd.iv,options2);

			// Background by position: 0 nearcar, 1 nearbike, 2 nearpile; getCount caps the grid at
			// three items, so one of these always applies, and a resource of 0 would clear the
			// background.
			int resout=0;
			if(position==0){
				resout=R.drawable.nearcar;
			}else if(position==1){
				resout=R.drawable.nearbike;
			}
			else if(position==2){
				resout=R.drawable.nearpile;
			}
			convertView.setBackgroundResource(resout);
			return convertView;
		}

	}
	/*
	 * 生活相关适配器
	 */

	private class WYFFOneapter extends BaseAdapter{
		private int displayheightllc;
		private int displayWidthllc;
		protected Context context;
		protected ImageLoader mImagerLoader = ImageLoader.getInstance();
		private File cacheDir;
		private DisplayImageOptions options2;
		public WYFFOneapter(Context context){

			this.context = context;
			// Same cache folder and loader configuration as the other grid adapters.
			cacheDir = StorageUtils.getOwnCacheDirectory(context, "appdata/imgCache");
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheExtraOptions(480, 800)       // width, height
					.threadPoolSize(3)                       // size
					.threadPriority(Thread.NORM_PRIORITY - 2) // priority
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
					.memoryCacheSize(2 * 1024 * 1024)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileCount(1000)        // 缓存一千张图片
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.writeDebugLogs()
					.build();
			mImagerLoader.init(config);
			options2 = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.fjzxc)
					.showImageForEmptyUri(R.drawable.fjzxc)
					.showImageOnFail(R.drawable.fjzxc)
					.build();
			Display currDisplayllc = ((Activity)context).getWindowManager()
					.getDefaultDisplay();
			displayWidthllc = currDisplayllc.getWidth();

		}

		@Override
		public int getCount() {
			// Shows every item, which from a single ptype=1 answer is at most two.
			return ((wyfflist!=null) && (wyfflist.size()!=0)) ? wyfflist.size(): 0;
		}

		@Override
		public Object getItem(int position) {
			return wyfflist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder hd = null;
			if (convertView == null) {
				hd = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.wuyefw_item,parent,false);
				hd.iv=(ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(hd);
			}else{
				hd = (Holder) convertView.getTag();
			}
			mImagerLoader.displayImage(Static.getImgUrl(wyfflist.get(position).getPpic()),hd.iv,options2);
			Log.e("debug","--图片地址="+Static.getImgUrl(wyfflist.get(position).getPpic()));
			// With at most two items from one answer, only nearcar and nearbike are used here.
			int resout=0;
			if(position==0){
				resout=R.drawable.nearcar;
			}else if(position==1){
				resout=R.drawable.nearbike;
			}
			else if(position==2){
				resout=R.drawable.nearpile;
			}
			convertView.setBackgroundResource(resout);
			return convertView;
		}

	}
	/**
	 * 服务信息
	 */
	private class FWXXAdapter extends BaseAdapter{
		private int displayheightllc;
		private int displayWidthllc;
		protected Context context;
		protected ImageLoader mImagerLoader = ImageLoader.getInstance();
		private File cacheDir;
		private DisplayImageOptions options2;
		public FWXXAdapter(Context context){

			this.context = context;
			// Same cache folder and loader configuration as the other grid adapters.
			cacheDir = StorageUtils.getOwnCacheDirectory(context, "appdata/imgCache");
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.memoryCacheExtraOptions(480, 800)       // width, height
					.threadPoolSize(3)                       // size
					.threadPriority(Thread.NORM_PRIORITY - 2) // priority
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
					.memoryCacheSize(2 * 1024 * 1024)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.discCacheFileCount(1000)        // 缓存一千张图片
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
					.writeDebugLogs()
					.build();
			mImagerLoader.init(config);
			// fjcdz is the placeholder for this grid.
			options2 = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.fjcdz)
					.showImageForEmptyUri(R.drawable.fjcdz)
					.showImageOnFail(R.drawable.fjcdz)
					.build();
			Display currDisplayllc = ((Activity)context).getWindowManager()
					.getDefaultDisplay();
			displayWidthllc = currDisplayllc.getWidth();
			displayheightllc= currDisplayllc.getHeight();

		}

		@Override
		public int getCount() {
			Log.e("debug","---getCount---"+footlist.size());
			// 最多显示三项
			return ((footlist!=null) && (footlist.size()!=0)) ? Math.min(footlist.size(), 3): 0;
		}

		@Override
		public Object getItem(int position) {
			return footlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			 Holder hd = null;
			if (convertView == null) {
				 hd = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.wuye_item, parent,false);
				hd.iv=(ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(hd);
			}else{
				hd = (Holder) convertView.getTag();
			}
			mImagerLoader.displayImage(Static.getImgUrl(footlist.get(position).getPpic()), hd.iv,options2);
			// Positions 0 to 2 get the nearhouse, nearculture and nearshare backgrounds; getCount
			// keeps positions within that range.
			if(position==0){
				Log.e("debug","------0----");
				convertView.setBackgroundResource(R.drawable.nearhouse);
			}else if(position==1){
				Log.e("debug","------1---");
				convertView.setBackgroundResource(R.drawable.nearculture);
			}
			else if(position==2){
				Log.e("debug","------2----");
				convertView.setBackgroundResource(R.drawable.nearshare);
			}
			return convertView;
		}

	}
}
