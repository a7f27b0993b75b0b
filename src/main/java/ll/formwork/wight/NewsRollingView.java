/*
 * A two-row ticker: a LinearLayout holding a ViewFlipper whose pages each show up to pageSize
 * titles from DataList.getPeopleInfoBean(). The context, the flipper, the listener and the Handler
 * are static and shared by all instances. Construction shows a loading line and posts message 1
 * after three seconds. handlerInfo or handlerInfo1 post message 160, which rebuilds the pages.
 * Clicking a row reports the shown page index and column 1 or 2. Touches on this view ask the
 * parent not to intercept.
 */
package ll.formwork.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evlenia.sqapp.qjgy.R;

import ll.formwork.util.DataList;

public class NewsRollingView extends LinearLayout {

	private static Context mContext;
	private String userNumber;
	private View scrollTitleView;

	/**
	 * Titles per page; getPageCount divides by it, but bindNotices fills only two rows per page.
	 */
	private static  int pageSize=2;
	private static  int position=0;

	/**
	 * Runs on the Looper of the thread that first loads this class; message 160 calls bindNotices.
	 */
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getPublicNotices();
				break;

			case 160:
				bindNotices();
				break;
			default:
				break;
			}
		}
	};

	public NewsRollingView(Context context, String userNumber, Handler handler) {
		super(context);
		mContext = context;
		init();
	}

	public NewsRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private static ViewFlipper viewFlipper;
	/**
	 * Static, so the last listener set is used by every instance's rows.
	 */
	private static   OnFlipperClickListener OnflipperClickListener;// 点击事件，
	/**
	 * 初如化
	 */
	private void init() {
		// bindLinearLayout must assign viewFlipper before initWaiting adds to it.
		bindLinearLayout();
		initWaiting();
		Message msg = new Message();
		msg.what = 1;
		mHandler.sendMessageDelayed(msg, 3000L);// 延迟获取数据
	}

	public void bindLinearLayout() {
		// Inflated with no parent, then added with MATCH_PARENT so it fills this view.
		scrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.view_mewsrollingview, null);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(scrollTitleView, layoutParams);
		viewFlipper = (ViewFlipper) scrollTitleView.findViewById(R.id.flipper_scrollTitle);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.side_bottom_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.side_top_out));
	}

	/**
	 * 获取列表
	 */
	public static void getPublicNotices() {
		System.out.println("");
	}

	/**
	 * 浏览通知内容
	 * 
	 * @param context
	 * @param noticeId 通知编号
	 */
	private void disPlayNoticeContent(Context context, String noticeId) {
	}

	
	protected static void bindNotices() {

		// Removes the loading text or earlier pages so a rebuild does not duplicate them.
		viewFlipper.removeAllViews();
		TextView title_tv = null;
		TextView commet_tv = null;

		int size = DataList.getPeopleInfoBean().size();

		// For example, 5 titles give 3 pages.
		int pageCount = getPageCount();

		// Page i shows titles i*2 and i*2+1.
		if (pageCount > 1) {
			for (int i = 0; i < pageCount; i++) {
				final View viewflipper_item = LayoutInflater.from(mContext).inflate(
						R.layout.viewflipper_item, null);
				title_tv = (TextView) viewflipper_item.findViewById(R.id.title_tv);
				commet_tv = (TextView) viewflipper_item.findViewById(R.id.commet_tv);
				// The last page is full when the size is even. When it is odd, only the top row is
				// set; for example, with size 5 the last page (i = 2) shows index 4 and a blank
				// second row.
				if (i == (pageCount - 1)) {
					if (DataList.getPeopleInfoBean().size() % pageSize == 0) {
						title_tv.setText(DataList.getPeopleInfoBean().get(i * pageSize).getnTitle());

						commet_tv.setText(DataList.getPeopleInfoBean().get(
								i * pageSize + 1).getnTitle());
					} else {
						title_tv.setText(DataList.getPeopleInfoBean().get(i * pageSize).getnTitle());
						commet_tv.setText("");
					}

				} else {
					title_tv.setText(DataList.getPeopleInfoBean().get(i * pageSize).getnTitle());
					commet_tv.setText(DataList.getPeopleInfoBean().get(i * pageSize+ 1).getnTitle());
				}

				LayoutParams lp =  new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				viewFlipper.addView(viewflipper_item, lp);
				
				// Reports the displayed child rather than i; because a row can only be clicked
				// while its page is shown, the two match. Column 1 is the top row and 2 the
				// bottom. The listener is called without a null check, so it must be set before
				// any row is clicked.
				title_tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OnflipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(),1);
					}
				});
				commet_tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OnflipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(),2);
					}
				});

			}

			// Only multi-page lists flip; a single page stays still.
			viewFlipper.startFlipping();
		} else if (pageCount > 0) {
			View viewflipper_item = LayoutInflater.from(mContext).inflate(
					R.layout.viewflipper_item, null);
			title_tv = (TextView) viewflipper_item.findViewById(R.id.title_tv);
			commet_tv = (TextView) viewflipper_item.findViewById(R.id.commet_tv);
			// One page means one or two titles, so the size decides whether the second row is
			// filled.
			if (size == 1) {
				title_tv.setText(DataList.getPeopleInfoBean().get(0).getnTitle());

				commet_tv.setText("");
			} else if (size == 2) {
				title_tv.setText(DataList.getPeopleInfoBean().get(0).getnTitle());
				commet_tv.setText(DataList.getPeopleInfoBean().get(1).getnTitle());
			}
			LayoutParams lp =  new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			title_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					OnflipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(),1);
				}
			});
			commet_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					OnflipperClickListener.onFlipperClick(viewFlipper.getDisplayedChild(),2);
				}
			});
			viewFlipper.addView(viewflipper_item, lp);

		}
	}

	/**
	 * 正在加载中的方法
	 */
	private void initWaiting() {
		String value = "正在加载中..."; // 设置值
		TextView text = new TextView(mContext);
		text.setText(value);
		text.setTextAppearance(mContext, R.style.style_bodytext);
		text.setTextSize(14f);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setSingleLine();
		text.setEllipsize(TextUtils.TruncateAt.END);
		// Uses WRAP_CONTENT, unlike the full-size title pages.
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		viewFlipper.addView(text, lp);
	}

	/**
	 * 新闻的获取数据条件
	 */
	public static void handlerInfo() {
		// Static, so it can be called without an instance; handlerInfo1 sends the same message
		// from an instance.
		handlerSendMsg(mHandler, 160);
	}

	/**
	 * 新闻获取的数据返回
	 * 
	 * @param handler
	 */
	private static void handlerSendMsg(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * 新闻的获取数据条件
	 */
	public void handlerInfo1() {
		handlerSendMsg1(mHandler, 160);
	}

	/**
	 * 新闻获取的数据返回
	 * 
	 * @param handler
	 */
	private  void handlerSendMsg1(Handler handler, int what) {
		handler.sendEmptyMessage(what);
	}
	
	public  interface OnFlipperClickListener{
	   public  void	onFlipperClick(int position,int column);
	}

	public  void setOnFlipperClickListener(OnFlipperClickListener OnflipperClickListener){
		NewsRollingView.OnflipperClickListener=OnflipperClickListener;
	}

	
	/**
	 * Ceiling division by pageSize: 4 titles give 2 pages and 5 give 3. A null or empty list gives
	 * 0, and bindNotices then leaves the flipper empty.
	 */
	public  static int  getPageCount(){
		if(DataList.getPeopleInfoBean()!=null&&DataList.getPeopleInfoBean().size()>0){
			if (DataList.getPeopleInfoBean().size()%pageSize==0) {
				return DataList.getPeopleInfoBean().size()/pageSize;
			}else {
				return DataList.getPeopleInfoBean().size()/pageSize+1;
			}
		}else {
			return 0;
		}
		
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stops the parent and its ancestors from intercepting this gesture, so a scrolling
		// container does not take the touch. Runs on every event and relies on a parent being
		// attached.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}

	/**
	 * Passes its stored context and notice id to disPlayNoticeContent when clicked.
	 */
	class NoticeTitleOnClickListener implements OnClickListener {
		private Context context;
		private String noticeId;

		public NoticeTitleOnClickListener(Context context, String noticeId) {
			this.context = context;
			this.noticeId = noticeId;
		}

		@Override
		public void onClick(View v) {
			disPlayNoticeContent(this.context, this.noticeId);
		}
	}
	
}
