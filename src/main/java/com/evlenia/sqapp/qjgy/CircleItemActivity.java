/*
 * Shows the posts of one circle, chosen by the "cid" extra, and pages through them from the server
 * 20 at a time. initView sets up image options, the title bar and the XListView, then calls
 * doQuery. doQuery sends a GET through LLAsyTask, and the reply comes back in showResult, which
 * replaces or extends totalArrayList and binds it through ListAdapter. Pull-to-refresh and
 * load-more share the fields start, isRefresh, isSucceed and isLoadMore, and do nothing until a
 * reply to the earlier query has set isSucceed. onActivityResult reloads from the first page when
 * a child screen returns isRefresh.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

public class CircleItemActivity extends BaseActivity implements Qry,View.OnClickListener,XListView.IXListViewListener{
	private ImageView item1;
	private TextView item3; //右上角按钮发布
	private ImageView item4;
	
	private DisplayImageOptions options; 
	private LinearLayout back_image_left; //返回按钮
	private Intent intentUp;
	private Handler handler;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	
	/**
	 * start is the offset sent with each query and moves in steps of 20; end is never changed
	 * here, so every query sends end=20.
	 */
	private int start = 0;
	private int end = 20;
	
	/**加载页面*/
	private RelativeLayout initLayout;
	
	private XListView mListView;
	private ListAdapter listAdapter;
	private Handler mHandler;
	
	//本地保存数据
	private ArrayList<HouseModel> totalArrayList = new ArrayList<HouseModel>();
	
	/**
	 * While true, the next non-empty reply clears totalArrayList before appending, so starting
	 * true makes the first page replace rather than extend.
	 */
	private boolean isRefresh = true; // 刷新的标识符
	private boolean isSucceed = false;// 判断接口是否访问成功
	private boolean isLoadMore = false; // 是否点击了上拉加载
	private Commonality commonality;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_circleitem);
		// Images are cached in memory and on disk and decoded as RGB_565, and the loading drawable
		// also stands in for empty or failed URLs.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.loading)
		.showImageOnFail(R.drawable.loading).build();
		
		handler = new Handler();
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		
		setTitle();
		initContent();
		
		doQuery();
	}
	
	/**
	 * 自定义标题
	 */
	private void setTitle(){
		item1 = (ImageView)findViewById(R.id.item1); //返回上级
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView)findViewById(R.id.item3); //右按钮发布圈子内容
		item4 = (ImageView)findViewById(R.id.item4);
		
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE); 
		item3.setOnClickListener(this);
				
		item4.setBackgroundResource(R.drawable.middle);
		item4.setVisibility(View.VISIBLE);
		item4.setOnClickListener(this);
		
		// The name and cid extras from the launching intent are read again in onClick and doQuery,
		// so the caller is expected to supply both.
		item3.setText(intentUp.getStringExtra("name"));
		
	}
	
	/**
	 * 初始界面
	 */
	private void initContent(){
		mListView = (XListView)findViewById(R.id.xListView);
		// Enabling pull-load shows the load-more footer, and the listener routes both gestures to
		// onRefresh and onLoadMore below.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}
	
	/*
	 * 设置界面数据
	 * */
	private void setContent(){
	
		// A refresh, or the first page that has items, installs a fresh adapter; otherwise the
		// same adapter is told its backing list grew.
		if(isRefresh || listAdapter == null){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 下拉刷新
	 * */
	@Override
	public void onRefresh() {
		// onLoad runs whether or not a query was sent, so the pull indicator always closes, even
		// when the gesture is ignored because no reply has come in yet.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(isSucceed){
					isRefresh = true;
					start = 0;
					
					doQuery();
					// Clearing isSucceed after sending makes further gestures no-ops until
					// showResult sets it again.
					isSucceed = false;
				}
				onLoad();
            }
				
		});
	}

	@Override
	/**
	 * 上拉加载
	 * */
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				if(isSucceed){
					isRefresh = false;
					// Example: after the first page start is 0, and load-more asks for start=20;
					// if that page comes back empty or with an error, showResult subtracts 20
					// again.
					start = start + 20;
					 
					doQuery();
					isSucceed = false;
					// Marks that start was advanced, so showResult knows to undo it on an empty or
					// failed page.
					isLoadMore = true;
				}
				onLoad();
            }
				
		});
	}
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	/**
	 * 返回到上级界面
	 * */
	private void goBack(){
		// The result extra isRefresh=true lets the launching screen reload its own list in its
		// onActivityResult.
		ScreenManager.getScreenManager().goBlackPage();
		
		//通知上级界面刷新
		Intent intent = new Intent();
		intent.putExtra("isRefresh", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) { 
		 switch (v.getId()) {
		 case R.id.item1: //返回上一级
			 goBack();
			 break;
		 case R.id.item3: //发布圈子内容
			 Intent intent = null;
			 // The posting form is only built when the circle name is not 投票; logged-out users are
			 // sent to login with a toast instead.
			 if(preferencesUtil.getIsLog()){
				 if(!intentUp.getStringExtra("name").equals("投票")){
					 intent = new Intent(this, PostedActivity.class);
					 intent.putExtra("cid", intentUp.getStringExtra("cid"));
					 intent.putExtra("name", intentUp.getStringExtra("name"));
					 intent.putExtra("type", 1);
				 }
				 ScreenManager.getScreenManager().StartPage(this, intent, true);
			 }else{
				 Intent intentL = new Intent(this, LoginActivity.class);
				 ScreenManager.getScreenManager().StartPage(this, intentL, true);
				 customizeToast.SetToastShow("请您先登录！");
			 }
			 
			 break;
		 case R.id.item4: //发布圈子新的话题
			 Intent intentF = null;
			 if(preferencesUtil.getIsLog()){
				 if(!intentUp.getStringExtra("name").equals("投票")){
					 intentF = new Intent(this, PostedActivity.class);
					 intentF.putExtra("cid", intentUp.getStringExtra("cid"));
					 // Unlike the item3 button, this passes the circle name prefixed with 新 as the
					 // form title.
					 intentF.putExtra("name", "新"+intentUp.getStringExtra("name"));
					 intentF.putExtra("type", 1);
				 }
				 ScreenManager.getScreenManager().StartPage(this, intentF, true);
			 }else{
				 Intent loginIntent = new Intent(this, LoginActivity.class);
				 ScreenManager.getScreenManager().StartPage(this, loginIntent, true);
				 customizeToast.SetToastShow("请您先登录！");
			 }
			 
			 break;

		default:
			break;
		}
	}
	
	@Override
	public void showResult(int requestCode, Object data) {
		if (requestCode == Static.CIRCLEITEM) { //圈子栏目内容
			
			// Set on any response for this request, even a failed or empty one, so the next refresh
			// or load-more is allowed.
			isSucceed = true;
			
			commonality = (Commonality) data;
			if (null != commonality) {
				if ("ok".equals(commonality.getCode())) {
					// An empty page leaves the list and isRefresh untouched, so a refresh that
					// returns nothing keeps the old rows on screen.
					if (commonality.getHouseModels().size() != 0) {
						if(isRefresh){
							totalArrayList.clear();
						}
						
						int length = commonality.getHouseModels().size();
						for (int i = 0; i < length; i++) {
							totalArrayList.add(commonality.getHouseModels().get(i));
						}
						setContent();
						
						// After the first non-empty page, later pages go through
						// notifyDataSetChanged on the existing adapter instead of a new one.
						isRefresh = false;
					} else {
						dataIsEmpty();
						if (isLoadMore) {
							start = start - 20;
						}
					}
				} else {
					if (isLoadMore) {
						start = start - 20;
					}
					linkDead();
				}
				// Only reset when a model came back; a null reply leaves isLoadMore as it was.
				isLoadMore = false;
			}
		}
	}
	
	private void dataIsEmpty(){
		
	}
	
	private void linkDead(){
		
	}
	
	@Override
	/**
	 *查询接口 
	 * */
	public void doQuery() {
		// Example URL tail for the second page: cid + "&start=20&end=20&orginCode=" +
		// Static.ORGINCODE; the reply is delivered to showResult under Static.CIRCLEITEM.
		new LLAsyTask(this, this, true, true)
		.execute(new HttpQry(
				"GET",
				Static.CIRCLEITEM,
				Static.urlStringCircleItem + intentUp.getStringExtra("cid") + "&start=" + start + "&end="
						+ end + "&orginCode=" + Static.ORGINCODE, null));
	}
	
	@Override
	public void isSucceed(boolean succeed) {
		// Ignores the flag and never touches the isSucceed field, which only showResult sets.
		linkDead();
	}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is shown through the main-thread handler, since this callback may
		// arrive from the task rather than the UI thread.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(CircleItemActivity.this);
			}
		});
	}
	
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The adapter reads totalArrayList directly, so appended rows appear as soon as
			// notifyDataSetChanged is called.
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and caches its views in a ViewHolder only for new rows; recycled rows
			// reuse the holder from the tag.
			if(null == convertView){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CircleItemActivity.this).inflate(R.layout.list_item, null);
				holder.img_p = (ImageView)convertView.findViewById(R.id.img_p);
				holder.text_name = (TextView)convertView.findViewById(R.id.text_name);
				holder.text_date = (TextView)convertView.findViewById(R.id.text_date);
				holder.text_content = (FaceTextView)convertView.findViewById(R.id.text_content);
				holder.text_number = (TextView)convertView.findViewById(R.id.text_number);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getIpic()), holder.img_p, options);
			holder.text_name.setText(totalArrayList.get(position).getYhnc());
			holder.text_date.setText(totalArrayList.get(position).getTcreatetime());
			holder.text_content.setFaceText(totalArrayList.get(position).getiDetails());
			
			// iCount must be a numeric string; counts above 99 are capped, e.g. "150" shows "99条"
			// while "7" shows "7 条".
			if(Integer.parseInt(totalArrayList.get(position).getiCount())>99){
				holder.text_number.setText("99条");
			}else{
				holder.text_number.setText(totalArrayList.get(position).getiCount()+" 条");
			}
			
			// Each bind sets a fresh listener capturing this position, so a recycled row opens the
			// item it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = null;
					
					// Logged-in users get the details screen with the post's id, title, image,
					// author, text and count, unless the title is 投票; others go to login.
					if(preferencesUtil.getIsLog()){
						if(!totalArrayList.get(position).getTtitle().equals("投票")){
							intent = new Intent(CircleItemActivity.this, CircleDetailsActivity.class);
						intent.putExtra("tid", totalArrayList.get(position).getTid());
						intent.putExtra("name", totalArrayList.get(position).getTtitle());
						intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
						intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());
						intent.putExtra("title", totalArrayList.get(position).getiDetails());
						intent.putExtra("number", Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type", "1");
						intent.putExtra("delete", "1");
						}
					}else{
						intent =new Intent(CircleItemActivity.this, LoginActivity.class);
					}
					
					ScreenManager.getScreenManager().StartPage(CircleItemActivity.this, intent, true);
				}
			});
			
			return convertView;
		}
		
	}
	
	/**
	 * Holds a row's views so getView skips findViewById on recycled rows.
	 */
	public class ViewHolder{
		private ImageView img_p; //头像
		private TextView text_date; //时间
		private TextView text_number; //问题数量
		private TextView text_name; //用户昵称
		private FaceTextView text_content; //问题内容
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// A child screen that changed content asks for a reload: the list restarts at offset 0
			// and the image caches are emptied so changed pictures are fetched again.
			if(data.getBooleanExtra("isRefresh", false)){
				isRefresh = true;
				start = 0;
				
				//清除内存和磁盘中的图片缓存
				mImagerLoader.clearMemoryCache();
				mImagerLoader.clearDiskCache();
				
				// Sends the same request as doQuery with start now 0; isRefresh makes showResult
				// replace the list.
				new LLAsyTask(this, this, true, true)
				.execute(new HttpQry(
						"GET",
						Static.CIRCLEITEM,
						Static.urlStringCircleItem + intentUp.getStringExtra("cid") + "&start=" + start + "&end="
								+ end + "&orginCode=" + Static.ORGINCODE, null));
				
				onLoad();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
