/*
 * Loads the list of circle categories for the "type" extra of the starting intent and shows them
 * in a grid with an icon, a name and, for type "1", a red-point count badge. showResult keeps the
 * parsed reply in the commonality field, and the grid adapter reads its circles list on every
 * call, so that field must be set before setGirdView attaches the adapter. For type "1", the
 * request carries the stored point time, and a successful non-empty reply stores the new update
 * time for the next request. Tapping a cell opens the circle screen, or the carpool screen for
 * carpool modules, or the login screen if the user is not logged in.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

// 社区乡邻圈分类列表
public class VillageCommunityActivity extends BaseActivity implements Qry, View.OnClickListener {
	private GridView gridView;
	private Button button_shixin;
	private TextView restartTextView;
	private ImageView item1, item4;
	private TextView item3;
	private Intent intentUp;
	/**
	 * Holds the last parsed CIRCLE reply. The adapter indexes straight into its circles list, so
	 * replacing this object changes what the grid reports.
	 */
	private Commonality commonality;
	private CustomizeToast customizeToast;
	private LinearLayout menu_image_right, back_image_left, liner_changdu;
	private ShowProgress showProgress;
	private RelativeLayout initLayout;
	private DisplayImageOptions options;
	/**
	 * A single layout-params object is shared by every badge view in the grid and is changed again
	 * for each row.
	 */
	FrameLayout.LayoutParams lp;
	@Override
	public void initView() {
		// initView sets the content view itself, so the findViewById calls made later in this
		// method work.
		setContentView(R.layout.activity_villagecommunity);
		
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Images are cached in memory and on disk and decoded with IN_SAMPLE_INT scaling in
		// RGB_565 (2 bytes per pixel). The same loading drawable is shown while loading, for an
		// empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		// The request is started before the title views and the grid are looked up.
		doQuery();
		setTitle();
		findByID();
	}

	/**
	 * 初始化Title
	 */
	private void setTitle() {
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item3.setOnClickListener(this);
		item4 = (ImageView) findViewById(R.id.item4);
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item3.setText("邻里圈");
	}

	private void findByID() {
		gridView = (GridView) findViewById(R.id.grid_gridview);
	}

	/**
	 * 给gridview设置adapter,显示数据
	 * 
	 */
	private void setGirdView() {
		GridViewAdapter adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);// 适配器
	}

	/**
	 * 根据类型，获取相应的界面数据
	 * 
	 */
	@Override
	public void doQuery() {
		// This needs a "type" extra on the starting intent, because equals is called on it
		// directly. Only type "1" sends the ctime parameter.
		if (intentUp.getStringExtra("type").equals("1")) {
			Map<String, Object> parmas = new HashMap<String, Object>();
			parmas.put("ctime", preferencesUtil.getPointTime());
			HttpQry httpget = new HttpQry("GET",Static.CIRCLE,Static.urlStringCircle + intentUp.getStringExtra("type")+ "&orginCode="+Static.ORGINCODE, parmas);
			new LLAsyTask(this, this,true, true).execute(httpget);
		} else {
			// Other types send no parameters. For example, type "2" requests urlStringCircle +
			// "2&orginCode=" + ORGINCODE.
			HttpQry httpget = new HttpQry("GET",Static.CIRCLE,Static.urlStringCircle + intentUp.getStringExtra("type")+ "&orginCode="+Static.ORGINCODE, null);
			new LLAsyTask(this, this,true, true).execute(httpget);
		}
	}

	@Override
	public void showSuggestMsg() {
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(VillageCommunityActivity.this,
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {
				public void run() {
					showProgress.showProgress(VillageCommunityActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed request goes to linkDead, whose body is empty.
		if (!isSucceed) {
			linkDead();
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// A reply with any id other than CIRCLE goes to linkDead instead.
		if (id == Static.CIRCLE) {
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// The adapter is set and the point time is saved only for a non-empty list.
					// With zero circles the grid stays as it was, and the next type "1" query
					// sends the old ctime.
					if (commonality.getCircles().size() != 0) {
						setGirdView();
						preferencesUtil.setPointTime(commonality.getUpdatetime());
					}
				} else {
					// A code other than "ok" calls dataIsEmpty. A null reply does nothing.
					dataIsEmpty();
				}
			}
		} else {	//上面的判断都不成立，则进入该判断
			linkDead();
		}
	}

	/**
	 * 当数据为空时显示该方法
	 * 
	 */
	private void dataIsEmpty() {
	}

	/**
	 * 当出现掉线时显示该方法
	 * 
	 */
	private void linkDead() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.item3:
			// The title text opens MyCommentActivity only for type "1". For other types the tap
			// does nothing.
			if (intentUp.getStringExtra("type").equals("1")) {	
				ScreenManager.getScreenManager().StartPage(this, new Intent(this, MyCommentActivity.class), true);
			}
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Count and items come straight from commonality's circles list, and every item id is 0.
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return commonality.getCircles().size();
		}

		@Override
		public Object getItem(int position) {
			return commonality.getCircles().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(VillageCommunityActivity.this).inflate(R.layout.night_item_c_p, null);
			ImageView img_p = (ImageView) view.findViewById(R.id.ItemImage_c);
			final TextView text_p = (TextView) view.findViewById(R.id.ItemImage_c_point);
			TextView textView = (TextView) view.findViewById(R.id.ItemText_c);

			// The badge handling runs only for type "1". A redPoint of "0" hides the badge, and
			// any other string, for example "3", is shown as the badge text.
			if (intentUp.getStringExtra("type").equals("1")) {
				if (!commonality.getCircles().get(position).getRedPoint().equals("0")) {
					text_p.setText(commonality.getCircles().get(position).getRedPoint());
					text_p.setVisibility(View.VISIBLE);
				} else {
					text_p.setVisibility(View.GONE);
				}
				// Screens up to 480 wide get a 10-pixel top margin. Widths from 481 to 720 get no
				// margin. Wider screens keep the badge's layout params unchanged. Each case
				// anchors the badge top-right.
				if (Static.windos_With_<=480) {
					lp.setMargins(0, 10, 0, 0);
					lp.gravity = Gravity.RIGHT | Gravity.TOP;
					text_p.setLayoutParams(lp);
				}
				if (Static.windos_With_>480&&Static.windos_With_<=720) {
					lp.setMargins(0, 0, 0, 0);
					lp.gravity = Gravity.RIGHT | Gravity.TOP;
					text_p.setLayoutParams(lp);
				}
				
			}

			textView.setText(commonality.getCircles().get(position).getCname());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login state is checked when the cell is tapped, not when the row is built.
					if (preferencesUtil.getIsLog()) {
						// Modules whose name contains "pinche" open CircleCarpoolItemActivity, and
						// all others open CircleItemActivity. Both receive the circle's name and
						// cid.
						if (!commonality.getCircles().get(position).getCmoudle().contains("pinche")) {
							Intent intent = new Intent(VillageCommunityActivity.this, CircleItemActivity.class);
							intent.putExtra("name", commonality.getCircles().get(position).getCname());
							intent.putExtra("cid", commonality.getCircles().get(position).getCid());
							ScreenManager.getScreenManager().StartPage(VillageCommunityActivity.this, intent, true);
						} else {
							Intent intent = new Intent(VillageCommunityActivity.this, CircleCarpoolItemActivity.class);
							intent.putExtra("name", commonality.getCircles().get(position).getCname());
							intent.putExtra("cid", commonality.getCircles().get(position).getCid());
							ScreenManager.getScreenManager().StartPage(VillageCommunityActivity.this, intent, true);
						}
					} else {
						Intent intent = new Intent(VillageCommunityActivity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(VillageCommunityActivity.this, intent, true);
					}
				}
			});
			// The icon URL is built by Static.getImgUrl from the circle's andro field and loaded
			// with the cached options.
			mImagerLoader.displayImage(
					Static.getImgUrl(commonality.getCircles().get(position).getAndro()),
					img_p, options);

			return view;
		}
	}
}
