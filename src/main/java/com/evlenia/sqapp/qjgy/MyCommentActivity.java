/*
 * Shows the signed-in user's own posts as a paged list fetched from the server, with
 * pull-to-refresh and pull-to-load-more on an XListView. doQuery sends a GET request for the page
 * starting at start, and the reply comes back in showResult. showResult either replaces or extends
 * totalArrayList, then setContent attaches or refreshes the adapter. The isSucceed flag lets only
 * one request run at a time: refresh and load-more do nothing but stop the indicators until the
 * previous reply has arrived. isRefresh decides between clearing the list and appending to it, and
 * isONClickList remembers tapped rows so their red badge stays hidden.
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
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.XListView;

public class MyCommentActivity extends BaseActivity implements Qry,View.OnClickListener, XListView.IXListViewListener{
	
	private Commonality commonality;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private LinearLayout back_image_left;
	private XListView mListView;
	/**
	 * Offset of the first item requested; it moves by 20 per page and is sent with the fixed end
	 * value in the URL.
	 */
	private int start = 0;
	private int end = 20;
	private ListAdapter listAdapter;
	private ArrayList<HouseModel> totalArrayList = new ArrayList<HouseModel>();
	private boolean isRefresh = true;
	private DisplayImageOptions options;
	
	private ImageView item1;
	private TextView item3;
	private ImageView item4;
	private Handler mHandler;
	/**
	 * Positions of rows already tapped in this list; it is cleared on refresh because positions
	 * then point at new items.
	 */
	private ArrayList<Integer> isONClickList;
	
	/**
	 * Starts false, so a pull before the first reply only stops the indicators; any reply with the
	 * list id sets it true again.
	 */
	private boolean isSucceed = false;
	private boolean isLoadMore = false;
	@Override
	public void initView() {
		setContentView(R.layout.activity_mycomment);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
        .showImageOnLoading(R.drawable.profile_s) 
        .showImageForEmptyUri(R.drawable.profile_s) 
        .showImageOnFail(R.drawable.profile_s) 
        .build();
		setTitle();
		initContent();
		doQuery();
		isONClickList = new ArrayList<Integer>();
	}
	
	private void setTitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item4 = (ImageView) findViewById(R.id.item4);
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item3.setText("我的话题");
	}
	
	private void initContent(){
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView) findViewById(R.id.xListView_myc);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		mHandler = new Handler();
	}
	
	/**
	 * A refresh builds a new adapter, which redraws the list from the top; appended pages only
	 * notify the existing adapter, so the scroll position is kept.
	 */
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh || listAdapter == null){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else {
			listAdapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onRefresh() {
		// Posted to the handler so the work runs after the pull callback returns; onLoad is called
		// either way so the header never stays spinning.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if(isSucceed){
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
				if(isSucceed){
				isRefresh = false;
				// Example: after the first page, start goes from 0 to 20 and the URL asks for
				// start=20&end=20; an empty or failed reply rolls it back to 0.
				start = start + 20;
				doQuery();
				isSucceed = false;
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			Intent intent=new Intent(MyCommentActivity.this, PostedActivity.class);
			ScreenManager.getScreenManager().StartPage(MyCommentActivity.this, intent, true);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void showResult(int id, Object response) {
		// Replies for other request ids are ignored, and a null reply leaves isLoadMore untouched.
		if(id==Static.MYCONMENT){
			isSucceed = true;
			commonality = (Commonality) response;
			if(commonality!=null){
				if("ok".equals(commonality.getCode())){
					// An empty page keeps the rows already shown and only adds the notice text, so
					// load-more past the end leaves the list intact.
					if(commonality.getHouseModels().size()!=0){
						if (isRefresh) {
							totalArrayList.clear();
							isONClickList.clear();
						}
						int size = commonality.getHouseModels().size();
						for (int i = 0; i < size; i++) {
							totalArrayList.add(commonality.getHouseModels().get(i));
						}
						setContent();
						// Later pages append until onRefresh or onActivityResult sets the flag
						// again.
						isRefresh = false;
						//上一次刷新时间
						preferencesUtil.setTZPointTime(commonality.getUpdatetime());
					}else {
						dataIsEmpty();
						if(isLoadMore){
							// Undoes the offset step from onLoadMore, so the next pull asks for
							// the same page again instead of skipping one.
							start = start -20;
						}
					}
				}else {
					if(isLoadMore){
						start = start -20;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}
	}
	
	private void dataIsEmpty(){
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	private void linkDead(){
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String,Object> parmas = new HashMap<String, Object>();
		parmas.put("owner", preferencesUtil.getLogId());
		parmas.put("ttime", preferencesUtil.getTZPointTime());
		// The owner id and the last saved update time go as parameters, while paging and the
		// organisation code are added to the URL itself.
		new LLAsyTask(this, this, false, true).execute(
				new HttpQry("GET", Static.MYCONMENT,
						Static.urlStringMyComment+"&orginCode="+Static.ORGINCODE+"&start="+start+"&end="+end,parmas));
		
	}

	@Override
	public void showSuggestMsg() {}
	
	@Override
	public void isSucceed(boolean connect) {
		// Called with any value of the flag; it always shows the no-data text and hides the
		// progress bar.
		linkDead();
	}
	
	/**
	 *回显
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful return from a started screen reloads from the first page with a new
		// adapter; this request passes true as the third task flag, where doQuery passes false.
		if(resultCode == RESULT_OK){
			start = 0;
			isRefresh = true;
			progressBar.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			Map<String,Object> parmas = new HashMap<String, Object>();
			parmas.put("owner", preferencesUtil.getLogId());
			parmas.put("ttime", preferencesUtil.getTZPointTime());
			new LLAsyTask(this, this, true, true).execute(
					new HttpQry("GET", Static.MYCONMENT,
							Static.urlStringMyComment+"&orginCode="+Static.ORGINCODE+"&start="+start+"&end="+end,parmas));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public class ViewHolder{
		private FaceTextView text_content;
		private TextView text_name,text_date,text_number;
		private ImageView img_p;
	}
	
	class ListAdapter extends BaseAdapter{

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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(MyCommentActivity.this).inflate(R.layout.list_item, null);
				viewHolder.img_p = (ImageView) convertView.findViewById(R.id.img_p);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
				viewHolder.text_date = (TextView) convertView.findViewById(R.id.text_date);
				viewHolder.text_content = (FaceTextView) convertView.findViewById(R.id.text_content);
				viewHolder.text_number = (TextView) convertView.findViewById(R.id.text_number);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Looked up on every call instead of kept in the holder, so a recycled row always gets
			// its own badge view.
			final TextView text_redPoint = (TextView) convertView.findViewById(R.id.red_point_c);
			viewHolder.text_name.setText(totalArrayList.get(position).getYhnc());
			viewHolder.text_date.setText(totalArrayList.get(position).getTcreatetime());
			viewHolder.text_content.setFaceText(totalArrayList.get(position).getiDetails());
			// getiCount must parse as an int or parseInt throws; for example 150 is shown as
			// "99+条" and 42 as "42条".
			if(Integer.parseInt(totalArrayList.get(position).getiCount())>99){
				viewHolder.text_number.setText("99+条");
			}else {
				viewHolder.text_number.setText(totalArrayList.get(position).getiCount()+"条");
			}
			if(totalArrayList.get(position).getRedPoint().equals("0")){
				text_redPoint.setVisibility(View.GONE);
			}else{
				// A badge is shown only when the item's count is not "0" and the row has not been
				// tapped since the last refresh.
				if(isONClickList.contains(position)){
					text_redPoint.setVisibility(View.GONE);
				}else{
					text_redPoint.setVisibility(View.VISIBLE);
					text_redPoint.setText(totalArrayList.get(position).getRedPoint());
				}
			}
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getIpic()), viewHolder.img_p, options);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hides the badge at once and records the position so that getView keeps it
					// hidden when the row is rebuilt.
					text_redPoint.setVisibility(View.GONE);
					if(!isONClickList.contains(position)){
						isONClickList.add(position);
					}
					// An empty extra1 opens the plain details screen with type "0" and delete "2";
					// any other value opens the poll details screen with type "1" and delete "1".
					if(totalArrayList.get(position).getExtra1().equals("")){
					Intent intent=new Intent(MyCommentActivity.this, CircleDetailsActivity.class);
					intent.putExtra("tid", totalArrayList.get(position).getTid());
					intent.putExtra("name", totalArrayList.get(position).getTtitle());
					intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
					intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());
					intent.putExtra("title", totalArrayList.get(position).getiDetails());
					intent.putExtra("number", Integer.parseInt(totalArrayList.get(position).getiCount()));
					intent.putExtra("type", "0");
					intent.putExtra("delete", "2");
					ScreenManager.getScreenManager().StartPage(MyCommentActivity.this, intent, true);
					}else{
						Intent intent=new Intent(MyCommentActivity.this, CircleCorPollDetailsActivity.class);
						intent.putExtra("tid", totalArrayList.get(position).getTid());
						intent.putExtra("name", totalArrayList.get(position).getTtitle());
						intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
						intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());
						intent.putExtra("title", totalArrayList.get(position).getiDetails());
						intent.putExtra("number", Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type", "1");
						intent.putExtra("delete", "1");
						ScreenManager.getScreenManager().StartPage(MyCommentActivity.this, intent, true);
					}
				}
			});
			return convertView;
		}
	}
}
