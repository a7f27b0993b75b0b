/*
 * Shows a four-entry property-fee menu as a list and sends each tap to a screen. initView builds
 * image options, then setTitle, findByID and setGirdView set up the header and attach
 * GridViewAdapter, which draws entries from imgGridView and strGridView by position. Entries 0 and
 * 1 need a login: they set queryState and send the same GET request through LLAsyTask, and
 * showResult later reads queryState to pick the fee-payment or fee-query screen. Entries 2 and 3
 * open their screens directly.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.LiftAssertletList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class WuYeFuWuItemActivity extends BaseActivity implements Qry, View.OnClickListener, AdapterView.OnItemClickListener {



	private ListView gridView;

	private RelativeLayout initLayout;
	private LinearLayout back_image_left;
	private CustomizeToast customizeToast;
	private Intent intent;

	private Handler handler;
	private ShowProgress showProgress;
	private Commonality commonality;
	private ImageView item1;
	private TextView item3;
	private ImageView item4;
	private DisplayImageOptions options;
	/**
	 * The image and label arrays are read by the same position, so they must keep the same length
	 * and order; getCount uses only the label array's length.
	 */
	private int[] imgGridView =new int[] { R.drawable.wyf_select,R.drawable.wyf_jiaona,
			R.drawable.wyf_biaozhun,R.drawable.wuyedaikou_image };
	private String[] strGridView = new String[] {"物业费缴纳", "物业费查询", "物业费标准", "物业代扣" };
	private List<LiftAssertletList> lists = new ArrayList<LiftAssertletList>();
	
	//缴费查询状态
	private int queryState=0;
	@Override
	public void initView() {
		setContentView(R.layout.activity_lifeassert);
		Log.d("ljl", "---物业费三个模块----");
		customizeToast = new CustomizeToast(this);
		options=new DisplayImageOptions.Builder()
        .cacheInMemory(true)
          .cacheOnDisc(true)
          .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
          .bitmapConfig(Bitmap.Config.RGB_565)
          .showImageOnLoading(R.drawable.loading) //设置图片在下载期间显示的图片
          .showImageForEmptyUri(R.drawable.loading)//设置图片Uri为空或是错误的时候显示的图片
          .showImageOnFail(R.drawable.loading) //设置图片加载/解码过程中错误时候显示的图片
          .build();
		// Used by showSuggestMsg to post the progress dialog onto the main thread.
		handler = new Handler();
		intent = getIntent();
		setTitle();
		findByID();
		setGirdView();

	}
	
	private void setTitle() {
        item1 = (ImageView) findViewById(R.id.item1);
        item1.setBackgroundResource(R.drawable.fanhui);
        item1.setOnClickListener(this);
        
        item3=(TextView)findViewById(R.id.item3);
        item4 = (ImageView) findViewById(R.id.item4);

        item1.setVisibility(View.VISIBLE);
        item3.setVisibility(View.VISIBLE);
        item4.setVisibility(View.GONE);
        item3.setText("物业缴费");
    }
	private void findByID() {
		gridView = (ListView) findViewById(R.id.grid_gridview);
		gridView.setOnItemClickListener(this);
		
	}
	private void setGirdView() {
		GridViewAdapter adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);
		
	}
	
	class GridViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {

			return strGridView.length;
		}
		@Override
		public Object getItem(int position) {
			return  strGridView[position];
		}
		@Override
		public long getItemId(int position) {

			return 0;
		}
		/**
		 * Rows are recycled through the ViewHolder tag, while the badge view is looked up again on
		 * every call. Only position 2 sets the badge: a Static.msgXQNum of 3 shows "3", and 0
		 * hides it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				holder=new ViewHolder();
				convertView=LayoutInflater.from(WuYeFuWuItemActivity.this).inflate(R.layout.help_item_c, null);
				holder.img_p=(ImageView)convertView.findViewById(R.id.ItemImage_c);
				holder.textView=(TextView)convertView.findViewById(R.id.ItemText_c);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			TextView badgeText=(TextView)convertView.findViewById(R.id.ItemImage_c_p);
			if(position==2){
				if(Static.msgXQNum!=0){
					badgeText.setVisibility(View.VISIBLE);
					badgeText.setText(""+Static.msgXQNum);
				}else{
					badgeText.setVisibility(View.GONE);
				}
			}
			
			holder.textView.setText(""+strGridView[position]);
			holder.img_p.setImageResource(imgGridView[position]	);
			return convertView;
		}
	}
	@Override
	public void doQuery() {
		
	}
	@Override
	public void showSuggestMsg() {
		// Skipped while the activity is finishing, so no dialog is attached to a closing window.
		if(!isFinishing()){ 
			showProgress = ShowProgress.getInstance(WuYeFuWuItemActivity.this, 
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(WuYeFuWuItemActivity.this);
				}
			});
		}

	}
	@Override
	public void isSucceed(boolean isSucceed) {

	}
	/**
	 * Reacts only to the Static.CXHJN response and ignores a null object. If code is "ok" and msg
	 * is "1", queryState 1 opens the fee query screen and 2 opens fee payment; login is checked
	 * again and leads to the login screen if it fails. If code is "ok" but msg is anything else, a
	 * coming-soon toast shows; any other code shows a retry toast. With queryState 0 nothing
	 * opens.
	 */
	@Override
	public void showResult(int id, Object object) {
		
		if(id==Static.CXHJN){
			commonality=(Commonality)object;
			if(commonality!=null){
				if("ok".equals(commonality.getCode())){
					if(commonality.getMsg().equals("1")){
						if(queryState==1){
							if(preferencesUtil.getIsLog()){
								Intent intent=new Intent(WuYeFuWuItemActivity.this,PropertyCostsQueryActivity.class);
								ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
								}else{
									customizeToast.SetToastShow("请您先登录！");
									Intent intent=new Intent(WuYeFuWuItemActivity.this,LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
								}
						}else if(queryState==2){
							if(preferencesUtil.getIsLog()){
								Intent intent=new Intent(WuYeFuWuItemActivity.this,PropertyFeePayActivity.class);
								ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
								}else{
									customizeToast.SetToastShow("请您先登录！");
									Intent intent=new Intent(WuYeFuWuItemActivity.this,LoginActivity.class);
									ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
								}
						}
					}else{
						customizeToast.SetToastShow("敬请期待!");
					}
					
				}else{
					customizeToast.SetToastShow("查询失败，请重试!");
				}
			}
		}
		
	}
	/**
	 * Only the header back icon is handled: the screen manager pops back and this activity
	 * finishes.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Caches a row's icon and label so a recycled row avoids repeated view lookups.
	 */
	public class ViewHolder{
		private ImageView img_p;
		private TextView textView;
	}
	/**
	 * Positions 0 and 1 send the same request and differ only in the queryState they record, which
	 * is why showResult needs that field. Logged-out users get a toast and the login screen
	 * instead. Example: tapping position 0 while logged in sets queryState 2, which later leads to
	 * the fee-payment screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position==1){
			if(preferencesUtil.getIsLog()){
				queryState=1;
				// The URL is Static.urlCXHJN followed by "&orginCode=" and the code, so the base
				// must already carry a query string.
				new LLAsyTask(WuYeFuWuItemActivity.this,WuYeFuWuItemActivity.this,true,true).execute(new HttpQry("GET",Static.CXHJN, Static.urlCXHJN+"&orginCode="+Static.ORGINCODE, null));
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(WuYeFuWuItemActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
				}
			}
		if(position==0){
			if(preferencesUtil.getIsLog()){
				//交费查询状态
				queryState=2;
				new LLAsyTask(WuYeFuWuItemActivity.this,WuYeFuWuItemActivity.this,true,true).execute(new HttpQry("GET",Static.CXHJN, Static.urlCXHJN+"&orginCode="+Static.ORGINCODE, null));
				}else{
					customizeToast.SetToastShow("请您先登录！");
					Intent intent=new Intent(WuYeFuWuItemActivity.this,LoginActivity.class);
					ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
				}
				
		}
		if(position==2){
			Intent intent=new Intent(WuYeFuWuItemActivity.this,TariffActivity.class);
			ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
		}
		if(position==3){
			Intent intent=new Intent(WuYeFuWuItemActivity.this,PropertyWithholdingActivity.class);
			ScreenManager.getScreenManager().StartPage(WuYeFuWuItemActivity.this, intent, true);
		}
		
	}
	
}
