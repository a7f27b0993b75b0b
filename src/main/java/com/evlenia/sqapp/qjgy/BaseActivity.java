/*
 * Shared base for the app's screens. onCreate stores a preferences helper, the base context and a
 * UI-thread Handler in static fields, and configures the global ImageLoader. It records screen
 * metrics once per process, installs a crash logger, and then calls the subclass's initView. Each
 * new screen overwrites these statics, so subclasses read the ones from the most recently created
 * screen. The back key goes through ScreenManager.goBlackPage. When that returns false, a second
 * press within 2000 ms clears all activities and kills the process.
 */
package com.evlenia.sqapp.qjgy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;
import ll.formwork.util.UserHelper;

public abstract class BaseActivity extends Activity {
	private File cacheDir;
	/**
	 * The process-wide ImageLoader singleton, so every screen shares one instance.
	 */
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();
	/**
	 * Replaced in each onCreate on the UI thread; OnEventExit uses it for its delayed flag reset.
	 */
	public static Handler handler;
	/**
	 * Rebuilt from the newest screen in each onCreate; subclasses read it, for example for the
	 * login id in a POST body.
	 */
	public static SharedPreferencesUtil preferencesUtil;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;   
	private static final int CWJ_HEAP_SIZE = 6* 1024* 1024 ; 
	public static String shortClassName;
    /**
     * Base context of the most recently created screen; subclasses start activities through its
     * application context.
     */
    public static Context context;

    
	protected void onStop() {
		super.onStop();
	 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {


		preferencesUtil = new SharedPreferencesUtil(this);

		super.onCreate(savedInstanceState);
		context = this.getBaseContext();

		cacheDir = StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
		handler = new Handler();
		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		// max width, max height，即保存的每个缓存文件的最大长宽
				.memoryCacheExtraOptions(480, 800)
				// 线程池内加载的数量
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.discCache(new UnlimitedDiscCache(cacheDir))
				// 缓存的文件数量
				.discCacheFileCount(1000)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build();// 开始构建
		// Runs on every screen creation; ImageLoader keeps its first configuration and only warns
		// when init is called again.
		mImagerLoader.init(config);
		
		getScreen();
		// 设置异常处理（只设一次）
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExHandler)) {
		// The previous default handler is wrapped so crashes still reach it after logging; the
		// instanceof check stops ExHandler being wrapped in itself as later screens are created.
		Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread
				.getDefaultUncaughtExceptionHandler()));
		}
		// Called last, once the statics, image loader and screen metrics are ready, so subclass
		// setup can use them.
		initView();

	}
	/**
	 * Writes each uncaught exception's stack trace to a file, then hands the exception to the
	 * handler it wrapped.
	 */
	private static class ExHandler implements Thread.UncaughtExceptionHandler {
		private Thread.UncaughtExceptionHandler internal;

		private ExHandler(Thread.UncaughtExceptionHandler handler) {
			internal = handler;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// 向文件写出
			new File("/sdcard/liul/ex").mkdir();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			// Named by pattern yyyyMMdd_HHmmss plus ".ex", so two crashes in the same second share
			// one file name.
			String fname = sdf.format(new Date()) + ".ex";
			try {
				new File("/sdcard/liul/ex/" + fname).createNewFile();
				PrintStream ps = new PrintStream("/sdcard/liul/ex/" + fname);
				ex.printStackTrace(ps);
				ps.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Delegation follows the write even when the write fails, so normal crash handling
			// always continues.
			internal.uncaughtException(thread, ex);
		}
	}

	/**
	 * 按键监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed here; every other key falls through to Activity's default
		// handling.
		boolean isSuccess = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			isSuccess = true;
			break;
		}

		if (isSuccess) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// If goBlackPage returns true this screen just finishes; if false the press counts
				// toward the two-press exit.
				if (ScreenManager.getScreenManager().goBlackPage()){
					finish();
				}else{
                    OnEventExit();
				}
				break;
			}
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * 返回按钮出发事件
	 */
	public void OnEventExit() {
		// The first press sets the shared exit flag, shows a hint and schedules a reset after 2000
		// ms. A second press before the reset clears the activity stack, finishes and kills the
		// process.
		if (!UserHelper.getIsExit()) {
			UserHelper.setIsExit(true);
			Toast.makeText(context, getResources().getString(R.string.back), Toast.LENGTH_SHORT)
					.show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					UserHelper.setIsExit(false);
				}
			}, 2000);
		} else {
			UserHelper.setIsExit(false);
			ScreenManager.getScreenManager().clearAllActivity();
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 屏幕初始化
	 */
	private void getScreen() {
		// windos_With_ still 0 means the metrics were never measured, so they are taken once per
		// process. Usable height is the window height minus the status and title bars, e.g. 1920 -
		// 75 - 96 = 1749 pixels.
		if (Static.windos_With_ == 0) {
			Static.statusBarHeight_ = GetStatusBarHeight();
			Static.windos_With_ = GetWidth();
			Static.windos_Height_ = GetHeight();
			Static.titleBarHeight_ = GetTitleBarHeight_();
			Static.view_Height_ = Static.windos_Height_
					- Static.statusBarHeight_ - Static.titleBarHeight_;

		}
	}

	/**
	 * 标题栏高度
	 * 
	 * @return
	 */
	public int GetTitleBarHeight_() {
		// The height of the t_bar1 drawable, decoded from resources, stands in for the title bar
		// height; no view is measured.
		Bitmap imageBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.t_bar1);
		return imageBitmap.getHeight();
	}

	/**
	 * 得到窗口宽度
	 * 
	 * @return
	 */
	public int GetWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 得到窗口高度
	 * 
	 * @return
	 */
	public int GetHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 得到电量条高度
	 * 
	 * @return
	 */
	public int GetStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int resId = 0, sbar = 0;

		try {
			// The internal status_bar_height dimension id is found by reflection. If any step
			// fails, the exception is printed and the method returns 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			resId = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(resId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return sbar;
	}

	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	/**
	 * 初始化界面
	 * 
	 */
	public abstract void initView();
	

}
