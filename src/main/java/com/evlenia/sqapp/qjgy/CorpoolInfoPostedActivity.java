/*
 * Lets a user publish a carpool post to a circle. Two tabs set type to "1" or "2" and swap a
 * passenger-count row for a car-type row. The form gathers time, route, price and phone and sends
 * them as one GET request. The departure time comes from two dialogs chained through
 * pickerHandler: a date pick writes "yyyy-MM-dd " and at once queues the time picker, whose choice
 * is appended as "H:mm". The reply returns through the Qry callback showResult, which uses the
 * pinchetype extra to decide between handing a result back to the caller and opening MainActivity.
 */
package com.evlenia.sqapp.qjgy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.jpush.android.api.JPushInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.DateUtil;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 发帖
 */
public class CorpoolInfoPostedActivity extends BaseActivity implements Qry,
		View.OnClickListener {

	private LinearLayout back_image_left;
	private ImageView item1;
	private ImageView item4;
	private TextView item3;
	private Intent intent;

	private CustomizeToast customizeToast;
	private ShowProgress showProgress;
	private Button user_login;

	/**
	 * Current tab, "1" or "2"; submitCarpool branches on it, and the request's extra1 carries "2"
	 * for tab "1" and "1" for tab "2".
	 */
	private String type = "";

	private EditText cartime_input;
	private EditText carstartaddres_input;
	private EditText carendaddres_input;
	private EditText cartype_input;
	private EditText peoplenumber_input;
	private EditText payfor_input;
	private EditText phone_input;
	private LinearLayout liner_cartype;
	private LinearLayout liner_peoplenumber;
	private TextView text_mypinche;
	private TextView text_mechezhu;
	private View line_view;

	private static final int DATE_DIALOG_ID = 1;
	private static final int TIME_DIALOG_ID = 3;

	/**
	 * Seed values for the picker dialogs; setTitle fills them with the current time and each pick
	 * overwrites them. mMonth is zero-based like Calendar.MONTH.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_TIMEPICK = 2;
	/**
	 * Set by a click on the time field and cleared once the time is appended, so a time pick only
	 * extends the text when it follows that click's date pick.
	 */
	private boolean isSetTime = false;
	/**
	 * Circle id from the launching intent, sent as tcircle; it stays empty when the extra is
	 * absent.
	 */
	private String cid = "";
	private String name = "";
	private String psw;
	private String in;
	/**
	 * Launch mode from the int extra "type", 0 when missing; 1 makes a successful post return
	 * RESULT_OK to the caller, and any other value opens MainActivity instead.
	 */
	private int pinchetype = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_corpoolinfoposted);
		intent = this.getIntent();
		if (intent.hasExtra("cid")) {
			cid = intent.getStringExtra("cid");
		}
		if (intent.hasExtra("name")) {
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("type")) {
			pinchetype = intent.getIntExtra("type", 0);
		}
		setTitle();
		setContent();
	}

	private void setTitle() {
		customizeToast = new CustomizeToast(this);
		item1 = (ImageView) findViewById(R.id.item1);
		item1.setBackgroundResource(R.drawable.fanhui);
		item1.setOnClickListener(this);
		item3 = (TextView) findViewById(R.id.item3);
		item4 = (ImageView) findViewById(R.id.item4);
		item4.setBackgroundResource(R.drawable.more_icon);
		item4.setOnClickListener(this);
		item1.setVisibility(View.VISIBLE);
		item3.setVisibility(View.VISIBLE);
		item4.setVisibility(View.GONE);
		item3.setText("发布拼车");
		// Captures the current moment so the first date and time dialogs open on it.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
	}

	private void setContent() {
		user_login = (Button) findViewById(R.id.user_login);
		user_login.setOnClickListener(this);
		cartime_input = (EditText) findViewById(R.id.cartime_input);
		cartime_input.setOnClickListener(this);
		carstartaddres_input = (EditText) findViewById(R.id.carstartaddres_input);
		carendaddres_input = (EditText) findViewById(R.id.carendaddres_input);
		cartype_input = (EditText) findViewById(R.id.cartype_input);
		peoplenumber_input = (EditText) findViewById(R.id.peoplenumber_input);
		payfor_input = (EditText) findViewById(R.id.payfor_input);
		phone_input = (EditText) findViewById(R.id.phone_input);
		liner_cartype = (LinearLayout) findViewById(R.id.liner_cartype);
		liner_peoplenumber = (LinearLayout) findViewById(R.id.liner_peoplenumber);
		line_view = findViewById(R.id.line_view);
		text_mypinche = (TextView) findViewById(R.id.text_mypinche);
		text_mypinche.setOnClickListener(this);
		text_mechezhu = (TextView) findViewById(R.id.text_mechezhu);
		text_mechezhu.setOnClickListener(this);
		text_mypinche.setTextColor(getResources().getColor(R.color.orange));
		text_mechezhu.setTextColor(getResources().getColor(R.color.black));
		// Starts on tab "1": the car-type row is hidden and the people-number row shown, the same
		// state the text_mypinche branch of onClick sets.
		type = "1";
		liner_cartype.setVisibility(View.GONE);
		liner_peoplenumber.setVisibility(View.VISIBLE);
		line_view.setVisibility(View.GONE);
		// Prefills the field with DateUtil's current-time string, so the time check in
		// submitCarpool passes even if the pickers are never opened.
		cartime_input.setText(DateUtil.getSystemDateJson());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.text_mypinche:
			text_mypinche.setTextColor(getResources().getColor(R.color.orange));
			text_mechezhu.setTextColor(getResources().getColor(R.color.black));
			liner_cartype.setVisibility(View.GONE);
			liner_peoplenumber.setVisibility(View.VISIBLE);
			line_view.setVisibility(View.GONE);
			type = "1";
			break;
		case R.id.text_mechezhu:
			text_mypinche.setTextColor(getResources().getColor(R.color.black));
			text_mechezhu.setTextColor(getResources().getColor(R.color.orange));
			liner_cartype.setVisibility(View.VISIBLE);
			liner_peoplenumber.setVisibility(View.GONE);
			line_view.setVisibility(View.GONE);
			type = "2";
			break;
		case R.id.cartime_input:
			// setDateTime only posts a message, so isSetTime is already true by the time the date
			// and time dialogs call back.
			setDateTime();
			isSetTime = true;
			break;
		case R.id.user_login:
			submitCarpool();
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
	 * Checks time, start, end and phone in that order and toasts the first empty one; people count
	 * and price are not checked and may be sent empty. Car type is required only on tab "2", so
	 * the final else is reached only when type is "2" and the car type is empty.
	 */
	private void submitCarpool() {
		if (cartime_input.getText().toString().equals("")) {
			customizeToast.SetToastShow("请选择时间!");
		} else if (carstartaddres_input.getText().toString().equals("")) {
			customizeToast.SetToastShow("请输入出发地!");
		} else if (carendaddres_input.getText().toString().equals("")) {
			customizeToast.SetToastShow("请输入目的地!");
		} else if (phone_input.getText().toString().equals("")) {
			customizeToast.SetToastShow("请输入联系电话!");
		} else if (type.equals("1") || !cartype_input.getText().toString().equals("")) {
			if (type.equals("1")) {
				Map<String, Object> paramsOne = new HashMap<String, Object>();
				paramsOne.put("yhlsh", preferencesUtil.getLogId());
				paramsOne.put("tcircle", cid);
				paramsOne.put("longitude", Static.mLongitude);
				paramsOne.put("latitude", Static.mLatitude);
				paramsOne.put("extra1", "2");
				paramsOne.put("extra2", cartime_input.getText().toString());
				paramsOne.put("extra3",
						carstartaddres_input.getText().toString());
				paramsOne.put("extra4", carendaddres_input.getText().toString());
				paramsOne.put("extra5", peoplenumber_input.getText().toString());
				paramsOne.put("extra6", payfor_input.getText().toString());
				paramsOne.put("extra7", phone_input.getText().toString());
				// The request id Static.save_theme is how showResult recognises the reply;
				// orginCode goes on the URL rather than into the parameter map.
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry("GET", Static.save_theme,
								Static.urlsave_theme + "&orginCode="
										+ Static.ORGINCODE, paramsOne));
			} else {
				Map<String, Object> paramsOne = new HashMap<String, Object>();
				paramsOne.put("yhlsh", preferencesUtil.getLogId());
				paramsOne.put("tcircle", cid);
				paramsOne.put("longitude", Static.mLongitude);
				paramsOne.put("latitude", Static.mLatitude);
				paramsOne.put("extra1", "1");
				paramsOne.put("extra2", cartime_input.getText().toString());
				paramsOne.put("extra3",
						carstartaddres_input.getText().toString());
				paramsOne.put("extra4", carendaddres_input.getText().toString());
				// Here extra5 carries the car type where tab "1" puts the people count; extra1 is
				// the only field that tells the two apart.
				paramsOne.put("extra5", cartype_input.getText().toString());
				paramsOne.put("extra6", payfor_input.getText().toString());
				paramsOne.put("extra7", phone_input.getText().toString());
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry("GET", Static.save_theme,
								Static.urlsave_theme + "&orginCode="
										+ Static.ORGINCODE, paramsOne));
			}
		} else {
			customizeToast.SetToastShow("请输入车型!");
		}
	}

	@Override
	public void showResult(int id, Object object) {
		// Only a non-null Commonality is handled; a code other than "ok" or "error" leaves the
		// screen unchanged with no message.
		if (id == Static.save_theme) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					customizeToast.SetToastShow("发布成功！");
					ScreenManager.getScreenManager().goBlackPage();
					// With pinchetype 1, goBlackPage is called a second time and the caller gets
					// isRefresh=true through setResult before this activity finishes. Otherwise
					// MainActivity is started with "rerurn"="sspok", and this activity is not
					// finished here.
					if (pinchetype == 1) {
						ScreenManager.getScreenManager().goBlackPage();
						Intent intent = new Intent();
						intent.putExtra("isRefresh", true);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Intent intent = new Intent(this, MainActivity.class);
						intent.putExtra("rerurn", "sspok");
						ScreenManager.getScreenManager().StartPage(this, intent,
								false);
					}
				} else if ("error".equals(commonality.getCode())) {
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	protected void onResume() {
		// 统计时长
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// 统计时长
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	public void showSuggestMsg() {
		// Gets the shared ShowProgress and posts the show call to the base class's handler, so it
		// runs on that handler's thread rather than directly in the caller.
		showProgress = ShowProgress
				.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(CorpoolInfoPostedActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

	/**
	 * Goes through pickerHandler instead of calling showDialog directly, so the dialog opens after
	 * the current click has been handled.
	 */
	private void setDateTime() {
		Message msg = new Message();
		msg.what = SHOW_DATAPICK;
		pickerHandler.sendMessage(msg);
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Stores the picked date, rewrites the field with the date alone, then chains to the
			// time picker.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private void updateDisplay() {
		// Zero-pads month and day: mMonth is zero-based, so 2 becomes "03", and day 5 becomes
		// "05". The trailing space separates the time appended later.
		cartime_input.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay)
				.append(" "));
		setTimeOfDay();
	}

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mHour = hourOfDay;
			mMinute = minute;
			// Without this flag, a time pick would append a second time to a field that already
			// holds one.
			if (isSetTime) {
				updateTimeDisplay();
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only the first time each id is shown and then reuses the dialog,
		// so the m* values seed only that first opening. The time picker runs in 24-hour mode.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour,
					mMinute, true);
			break;
		}
		return dialog;
	}

	private void setTimeOfDay() {
		Message msg = new Message();
		msg.what = SHOW_TIMEPICK;
		pickerHandler.sendMessage(msg);
	}

	private void updateTimeDisplay() {
		isSetTime = false;
		// Appends to whatever updateDisplay wrote; minutes are padded but hours are not, so 9 h 5
		// min gives "9:05".
		cartime_input.setText(new StringBuilder()
				.append(cartime_input.getText().toString())
				.append(new StringBuilder().append(mHour).append(":")
						.append((mMinute < 10) ? "0" + mMinute : mMinute)));
	}

	/**
	 * Bound to the thread that creates the activity, so showDialog runs there; other message codes
	 * are ignored.
	 */
	Handler pickerHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			}
		}
	};
}
