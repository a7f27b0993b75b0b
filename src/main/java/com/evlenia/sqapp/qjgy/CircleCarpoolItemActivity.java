/*
 * Lists the posts of one circle, identified by the "cid" extra, in a pull-to-refresh XListView
 * that pages 20 rows at a time. Two tabs switch extra1 between "2" (no owner filter) and "1"
 * (filtered by the logged-in user's id as owner). A tab tap, refresh, load-more or returning child
 * screen resets or advances the start offset and then calls doQuery. The async task hands the
 * parsed Commonality to showResult, which clears or appends totalArrayList and rebuilds or
 * notifies the adapter; it also rolls back start when a load-more page is empty or an error.
 * isSucceed gates refresh and load-more so each waits for the previous response.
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
import android.widget.ProgressBar;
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
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

public class CircleCarpoolItemActivity extends BaseActivity implements Qry,
		View.OnClickListener, XListView.IXListViewListener {

	private TextView restartTextView;

	private RelativeLayout initLayout;

	/**
	 * Offset of the first row requested. It grows by 20 on load-more and returns to 0 on refresh,
	 * tab change or a child's refresh result.
	 */
	private int start = 0;

	/**
	 * Sent as the end parameter on every request; it stays 20 in the shown code while start moves.
	 */
	private int end = 20;

	private XListView mListView;

	private ListAdapter listAdapter;

	private ArrayList<HouseModel> totalArrayList = new ArrayList<HouseModel>();

	/**
	 * True when the next non-empty page should replace the list and recreate the adapter.
	 * showResult sets it false after such a page, so later pages append.
	 */
	private boolean isRefresh = true;

	/**
	 * Set true by showResult when any CIRCLEITEM response arrives. onRefresh and onLoadMore send a
	 * query only while it is true, and clear it afterwards.
	 */
	private boolean isSucceed = false;

	/**
	 * Marks a pending load-more, so showResult undoes start += 20 instead of showing the empty
	 * placeholder.
	 */
	private boolean isLoadMore = false;

	private Handler mHandler;

	private Commonality commonality;

	private TextView text_mychengke;

	private TextView text_mychezhu;

	private LinearLayout back_image_left;

	private ShowProgress showProgress;

	private CustomizeToast customizeToast;

	private Handler handler;

	private Intent intentUp;
	
	/**
	 * Tab selector sent as the extra1 query parameter: "2" for the text_mychengke tab and "1" for
	 * the text_mychezhu tab. doQuery sends nothing for any other value.
	 */
	private String extra1="";
	
	private String cid="";
	
	/**
	 * Taken from the msg of the last non-empty page. When it is empty the item4 button is hidden;
	 * it is also the circle id fallback when opening the posting screen.
	 */
	private String pushid="";
	
	private DisplayImageOptions options;
    private ProgressBar progressBar;
    private ImageView item1;
    private TextView item3;
    private ImageView item4;
	@Override
	public void initView() {
		setContentView(R.layout.activity_circlecarpoolitem);
		// Avatars show profile_s while loading, for an empty URI and on failure. They are cached
		// in memory and on disk, and decoded as RGB_565 with in-sample scaling.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.profile_s)
				.showImageForEmptyUri(R.drawable.profile_s)
				.showImageOnFail(R.drawable.profile_s).build();
		handler = new Handler();
		// intentUp must be read before setTitle, which uses its "name" extra, and before doQuery,
		// which appends its "cid" to the URL.
		intentUp = this.getIntent();
		if(intentUp.hasExtra("cid")){
		cid=intentUp.getStringExtra("cid");
		}
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		// This first query is what eventually sets isSucceed. Until its response arrives, pulling
		// to refresh or load more only stops the indicators.
		doQuery();
	}
	
	private void setTitle(){
		
		item1 = (ImageView)findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3  = (TextView)findViewById(R.id.item3);
		item4 = (ImageView)findViewById(R.id.item4);
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item3.setOnClickListener(this);
		item4.setBackgroundResource(R.drawable.carpollcar_enter);
		item4.setVisibility(View.VISIBLE);
		item4.setOnClickListener(this);
		item3.setText(intentUp.getStringExtra("name"));
		
	}

	private void initContent() {
		text_mychengke = (TextView) findViewById(R.id.text_mychengke);
		text_mychengke.setOnClickListener(this);
		text_mychezhu = (TextView) findViewById(R.id.text_mychezhu);
		text_mychezhu.setOnClickListener(this);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		text_mychengke.setTextColor(getResources().getColor(
				R.color.orange));
		text_mychezhu.setTextColor(getResources().getColor(R.color.black));
		// The text_mychengke tab starts selected, so the first request omits the owner filter.
		extra1="2";
	}

	private void setContent() {
		initLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		// A refresh installs a new adapter over the rebuilt list, while a load-more only notifies
		// the existing one of the appended rows.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				// Posting to mHandler runs this after the gesture callback returns. onLoad stops
				// the header and footer even when no query was sent.
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Example: the first page uses start 0 and one load-more sends start 20. If
					// that page is empty or an error, showResult brings start back to 0, so the
					// next attempt asks for the same page.
					start += 20;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}

	/**
	 * Stops both XListView indicators and sets the refresh-time label.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.text_mychengke:
			text_mychengke.setTextColor(getResources().getColor(
					R.color.orange));
			text_mychezhu.setTextColor(getResources().getColor(R.color.black));
			// Tab switches bypass the isSucceed gate and always restart from the first page with
			// the new extra1.
			isRefresh = true;
			start = 0;
			extra1="2";
			doQuery();
			break;
		case R.id.text_mychezhu:
			text_mychengke.setTextColor(getResources().getColor(R.color.black));
			text_mychezhu
					.setTextColor(getResources().getColor(R.color.orange));
			isRefresh = true;
			start = 0;
			extra1="1";
			doQuery();
			break;
		case R.id.item1:
			goBack();
			break;
		case R.id.item4:
			// Opening the posting screen requires the login flag; otherwise the login screen opens
			// with a toast.
			if(preferencesUtil.getIsLog()){
				Intent intent = new Intent(this,
						CorpoolInfoPostedActivity.class);
				// When the incoming cid extra is empty, pushid from the last loaded page is passed
				// as the circle id instead.
				if(!intentUp.getStringExtra("cid").equals("")){
				intent.putExtra("cid", intentUp.getStringExtra("cid"));
				}else{
					intent.putExtra("cid", pushid);
				}
				intent.putExtra("name", intentUp.getStringExtra("name"));
				intent.putExtra("type", 1);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}else{
				Intent intent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager()
				.StartPage(this, intent, true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void showResult(int reqeustCode, Object responseObj) {
		if (reqeustCode == Static.CIRCLEITEM) {
			// isSucceed is set for any response with this code, including error codes, so the list
			// gestures work again afterwards.
			isSucceed = true;
			commonality = (Commonality) responseObj;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (isRefresh) {
						totalArrayList.clear();
					}
					// Rows are appended in the order the server returned them. With isRefresh the
					// list was cleared just before, so it holds only this page.
					if (commonality.getHouseModels().size() != 0) {
						int size = commonality.getHouseModels().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getHouseModels()
									.get(i));
						}
						pushid=commonality.getMsg();
						setContent();
						isRefresh = false;
					} else {
						// During load-more an empty page keeps the current rows and only undoes
						// the offset. An empty first page also hides the list behind the no-data
						// placeholder.
						dataIsEmpty();
						if(isLoadMore){
							start -= 20;
						}else{
							linkDead();
						}
					}
				} else if ("error".equals(commonality.getCode())) {
					if(isLoadMore){
						start -= 20;
					}else{
					linkDead();
					}
				}
				// The load-more flag is cleared after every non-null response, and item4's
				// visibility then follows pushid.
				isLoadMore = false;
				if(pushid.equals("")){
					item4.setVisibility(View.GONE);
				}else{
					item4.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void dataIsEmpty() {
		// A refresh may have emptied the list: the adapter has to know.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the placeholder layout with the no-data text and hides the list; setContent reverses
	 * this on the next non-empty page.
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		initLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
	}

	@Override
	public void doQuery() {
		restartTextView.setVisibility(View.GONE);
		// Both branches share the circle id, paging, orginCode and pinche module parameters; only
		// extra1 "1" also sends extra1 and the owner login id.
		if(extra1.equals("1")){
		new LLAsyTask(this, this, true, true)
				.execute(new HttpQry(
						"GET",
						Static.CIRCLEITEM,
						Static.urlStringCircleItem
								+ intentUp.getStringExtra("cid") + "&start"
								+ "=" + start + "&end" + "=" + end + "&orginCode" + "=" + Static.ORGINCODE + "&cmoudle"+"="+"pinche" +"&extra1" + "=" +extra1 +"&owner" + "=" +preferencesUtil.getLogId(), null));
		}else if(extra1.equals("2")){
			new LLAsyTask(this, this, true, true)
			.execute(new HttpQry(
					"GET",
					Static.CIRCLEITEM,
					Static.urlStringCircleItem
							+ intentUp.getStringExtra("cid") + "&start"
							+ "=" + start + "&end" + "=" + end + "&orginCode" + "=" + Static.ORGINCODE + "&cmoudle"+"="+"pinche", null));
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(CircleCarpoolItemActivity.this);
			}
		});
	}

	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Rows are recycled through the ViewHolder kept in the view's tag, so the branches below
		 * reset the visibility of the optional views to undo a recycled row's previous state.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(CircleCarpoolItemActivity.this).inflate(
						R.layout.listcarpool_item, null);
				holder.img_p= (ImageView)convertView.findViewById(R.id.img_p);
				holder.img_carimage = (ImageView)convertView.findViewById(R.id.img_carimage);
				holder.text_name = (TextView)convertView.findViewById(R.id.text_name); 
				holder.text_date= (TextView)convertView.findViewById(R.id.text_date);
				holder.text_startcontent= (TextView)convertView.findViewById(R.id.text_startcontent);
				holder.text_endcontent= (TextView)convertView.findViewById(R.id.text_endcontent);
				holder.text_starttime= (TextView)convertView.findViewById(R.id.text_starttime);
				holder.text_pinglunnumber= (TextView)convertView.findViewById(R.id.text_pinglunnumber);
				holder.text1_info = (TextView)convertView.findViewById(R.id.text1_info);
				holder.text2_info = (TextView)convertView.findViewById(R.id.text2_info);
				holder.time_info = (TextView)convertView.findViewById(R.id.time_info);
				convertView.setTag(holder);		
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getIpic()), holder.img_p,
					options);
			holder.text_name.setText(totalArrayList.get(position).getYhnc());
			holder.text_date.setText(totalArrayList.get(position)
					.getTcreatetime());
			// A non-empty item extra1 marks a carpool post. It shows extra3 and extra4 as start
			// and end, extra2 as the start time, and a car icon chosen by "1" or "2". An empty
			// extra1 marks a plain post, whose details fill text1_info.
			if(!totalArrayList.get(position).getExtra1().equals("")){
			holder.text_startcontent
					.setText(totalArrayList.get(position).getExtra3());
			holder.text_endcontent
					.setText(totalArrayList.get(position).getExtra4());
			holder.text_startcontent.setVisibility(View.VISIBLE);
			holder.text_endcontent.setVisibility(View.VISIBLE);
			holder.text1_info.setText(R.string.start_point);
			holder.text1_info.setVisibility(View.VISIBLE);
			holder.text2_info.setVisibility(View.VISIBLE);
			}else{
				holder.text_startcontent.setVisibility(View.GONE);
				holder.text_endcontent.setVisibility(View.GONE);
				holder.text1_info.setText(totalArrayList.get(position).getiDetails());
				holder.text2_info.setVisibility(View.GONE);
			}
			if(!totalArrayList.get(position).getExtra1().equals("")){
			holder.text_starttime
					.setText(totalArrayList.get(position).getExtra2());
			holder.text_starttime.setVisibility(View.VISIBLE);
			holder.time_info.setVisibility(View.VISIBLE);
			}else{
				holder.text_starttime.setVisibility(View.GONE);
				holder.time_info.setVisibility(View.GONE);
			}
			holder.text_pinglunnumber.setText("评论("
					+ totalArrayList.get(position).getiCount() + ")");
			if(!totalArrayList.get(position).getExtra1().equals("")){
				holder.img_carimage.setVisibility(View.VISIBLE);
				if(totalArrayList.get(position).getExtra1().equals("1")){
				holder.img_carimage.setBackgroundResource(R.drawable.carpoll_image);
				}else if(totalArrayList.get(position).getExtra1().equals("2")){
				holder.img_carimage.setBackgroundResource(R.drawable.cospoller_image);	
				}
			}else{
				holder.img_carimage.setVisibility(View.GONE);
			}
			// A new listener on each bind captures the position. Carpool posts open
			// CircleCorPollDetailsActivity and plain posts open CircleDetailsActivity, both with
			// the same extras. The comment count must be numeric text, or Integer.parseInt throws
			// NumberFormatException.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!totalArrayList.get(position).getExtra1().equals("")){
						Intent intent = new Intent(
								CircleCarpoolItemActivity.this,
								CircleCorPollDetailsActivity.class);
						intent.putExtra("tid", totalArrayList.get(position)
								.getTid());
						intent.putExtra("name", totalArrayList.get(position)
								.getTtitle());
						intent.putExtra("imgurl", totalArrayList.get(position)
								.getIpic());
						intent.putExtra("yhnc", totalArrayList.get(position)
								.getYhnc());
						intent.putExtra("title", totalArrayList.get(position)
								.getiDetails());
						intent.putExtra("number",
								Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type", "1");
						intent.putExtra("delete", "1");
						ScreenManager.getScreenManager().StartPage(
								CircleCarpoolItemActivity.this, intent, true);
					}else{
					Intent intent = new Intent(CircleCarpoolItemActivity.this,
							CircleDetailsActivity.class);
					intent.putExtra("tid", totalArrayList.get(position)
							.getTid());
					intent.putExtra("name", totalArrayList.get(position)
							.getTtitle());
					intent.putExtra("imgurl", totalArrayList.get(position)
							.getIpic());
					intent.putExtra("yhnc", totalArrayList.get(position)
							.getYhnc());
					intent.putExtra("title", totalArrayList.get(position)
							.getiDetails());
					intent.putExtra("number",
							Integer.parseInt(totalArrayList.get(position).getiCount()));
					intent.putExtra("type", "1");
					intent.putExtra("delete", "1");
					ScreenManager.getScreenManager().StartPage(
							CircleCarpoolItemActivity.this, intent, true);
					}
				}
			});
			return convertView;
		}

	}

	public class ViewHolder {
		private ImageView img_p;
		private ImageView img_carimage; 
		private TextView text_name,text_date,text_startcontent,text_endcontent,text_starttime,text_pinglunnumber,text1_info,text2_info,time_info;
    }
	
	/**
	 * Returns isRefresh true to the caller so the previous screen can reload, the same signal
	 * onActivityResult here expects from child screens.
	 */
	private void goBack() {
		ScreenManager.getScreenManager().goBlackPage();
		Intent intent = new Intent();
		intent.putExtra("isRefresh", true);
		setResult(RESULT_OK, intent);  
		finish();  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child returning isRefresh true restarts the current tab from its first page. Both
		// image caches are cleared so changed avatars are fetched again, and the tab colours are
		// reapplied from extra1.
		if (resultCode == RESULT_OK) {
			if (data.getBooleanExtra("isRefresh", false)) {
				isRefresh = true;
				start = 0;
				mImagerLoader.clearMemoryCache();
				mImagerLoader.clearDiskCache();
				if(extra1.equals("2")){
				text_mychengke.setTextColor(getResources().getColor(
						R.color.orange));
				text_mychezhu.setTextColor(getResources().getColor(R.color.black));
				}else{
				text_mychengke.setTextColor(getResources().getColor(R.color.black));
				text_mychezhu.setTextColor(getResources().getColor(
						R.color.orange));
				}
				doQuery();
				onLoad();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
