/*
 * A LinearLayout that inflates a layout holding a ViewFlipper, shows a loading line, then replaces
 * it with one single-line TextView for each title in DataList.getPeopleInfoBean() and cycles
 * through them. The context, the flipper, the click listener and the Handler are static, so every
 * instance shares them and the most recently constructed view is the one that bindNotices fills.
 * Construction posts message 1 after three seconds, and handlerInfo posts message 160, which
 * rebuilds the rows on the Handler's thread. A click on the flipper reports the index of the child
 * being shown to the registered BannerOncliListenr.
 */
package ll.formwork.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evlenia.sqapp.qjgy.R;

import ll.formwork.util.DataList;

public class BannerRollingView extends LinearLayout {
	
	/**
	 * Static, so each new instance overwrites it; the static bindNotices uses it to create rows.
	 */
	private  static  Context mContext;
    private String userNumber;
    private View scrollTitleView;

	
	/**
	 * Created when the class loads, so it runs on the Looper of the thread that first touches this
	 * class. Message 1 reaches getPublicNotices, which only prints an empty line; message 160
	 * rebuilds the rows from DataList.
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
    
    /**
     * Only the context is kept; init then builds the view.
     */
    public BannerRollingView(Context context,String userNumber,Handler handler) {
        super(context);
        mContext=context;
		init();
    }

    public BannerRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
		init();
    }
    
    
    private  static ViewFlipper viewFlipper;
	private static BannerOncliListenr bannerOncliListenr;
    
    /**
     * 初如化
     */
    private void init() {
		// Order matters: bindLinearLayout must assign viewFlipper before initWaiting adds the
		// loading text to it.
		bindLinearLayout();
		initWaiting();
        Message msg = new Message();
        msg.what = 1;
        // Message 1 reaches getPublicNotices after 3000 ms.
        mHandler.sendMessageDelayed(msg, 3000L);//延迟获取数据
	}
    
    public void bindLinearLayout() {
		// Inflated with no parent, then added with MATCH_PARENT in both directions so the flipper
		// fills this view.
		scrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.banner_mewsrollingview, null);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(scrollTitleView, layoutParams);
		viewFlipper = (ViewFlipper) scrollTitleView
				.findViewById(R.id.flipper_scrollTitle);
		// New titles slide in from the bottom while the old one leaves at the top.
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_bottom_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.side_top_out));
	}
	
	/**
	 * 获取列表
	 */
	public static void getPublicNotices() {
		System.out.println("");
	}
    
    
    /**
     * 浏览通知内容
     * @param context
     * @param noticeId 通知编号
     */
	private static void disPlayNoticeContent(Context context,String noticeId) {
	} 

  
	protected static void bindNotices() {

		
		
		// Clears the loading text or earlier rows, so calling this again does not duplicate
		// entries.
		viewFlipper.removeAllViews();
		TextView text = null;
	
		// size() is called directly, so the list must not be null when message 160 arrives.
		int size=DataList.getPeopleInfoBean().size();
		 
		// With two or more titles, each gets its own child and flipping starts; for example, 3
		// titles give children 0 to 2 shown in turn. With exactly one title, a single child is
		// added and the flipper stays still. With none, the flipper is left empty.
		if (size>1) {
			for (int i=0;i<size;i++) {
				String value = DataList.getPeopleInfoBean().get(i).getnTitle(); // 设置值
				text=new TextView(mContext);
				text.setText(value);
				text.setTextAppearance(mContext, R.style.style_bodytext);
				text.setTextSize(14f);
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setSingleLine();
				text.setEllipsize(TextUtils.TruncateAt.END);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
				viewFlipper.addView(text, lp);

				
			}

			viewFlipper.startFlipping();
		} else if(size>0) {
			String value = DataList.getPeopleInfoBean().get(0).getnTitle(); // 设置值
			text=new TextView(mContext);
			text.setText(value);
			text.setTextAppearance(mContext, R.style.style_bodytext);
			text.setTextSize(14f);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setSingleLine();
			text.setEllipsize(TextUtils.TruncateAt.END);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
			viewFlipper.addView(text, lp);	
		}
		// Children are added in list order, so the displayed child index equals the title's index
		// in DataList; for example, position 2 means the third title.
		viewFlipper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    Log.e("ljl", "------viewFlipper的点击"+viewFlipper.getDisplayedChild());
			    if (bannerOncliListenr!=null) {
				bannerOncliListenr.Bannerclick(viewFlipper.getDisplayedChild());
			    }
				
			}
		});
	}
	
	
	/**
	 * Callback that receives that child index.
	 */
	public interface BannerOncliListenr{
		public void Bannerclick(int position);
	}
	
	public  void setBannerOncliListenr(BannerOncliListenr bannerOncliListenr)
	{
		// Stored in a static field, so the last listener set applies to every instance.
		BannerRollingView.bannerOncliListenr=bannerOncliListenr;
	}
    
   
    /**
     * 正在加载中的方法,显示文字
     */
    private void initWaiting() {
        // Shown as the only child until bindNotices clears the flipper.
        String value = "正在加载中..."; // 设置值
        TextView text = new TextView(mContext);
        text.setText(value);
        text.setTextAppearance(mContext, R.style.style_bodytext);
        text.setTextSize(14f);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
        		LayoutParams.MATCH_PARENT);
        viewFlipper.addView(text, lp);
    }

	
	
	/**
     * 新闻的获取数据条件
     */
	public void handlerInfo() {
		// Posts message 160 so that bindNotices runs on the Handler's Looper rather than on the
		// caller's thread.
		handlerSendMsg(mHandler, 160);
	}
    public void handlerInfo(String name) {
		handlerSendMsg(mHandler, 160);
	}
	
	/**
     * 新闻获取的数据返回
     * @param handler 
     */
	private void handlerSendMsg(Handler handler,int what) {
		handler.sendEmptyMessage(what);
	}
	
	
}
