/*
 * Runs the sign-up screen: it checks the phone, SMS code and password input, asks the server for a
 * code, submits the registration, and on success stores the returned profile, sets the logged-in
 * flag, registers the push alias and closes. Each network call goes through LLAsyTask with this
 * activity as the Qry callback, and results come back in showResult keyed by the Static request id
 * (AUTH, REGISTER or ADDRESS). The address field opens a four-column popup picker fed from static
 * data on MainActivity. That data is a nested FloorInfoBean tree when MainActivity.msgType is "1"
 * and four comma-split string arrays otherwise. MyCount locks the code button for a 60-second
 * countdown.
 */
package com.evlenia.sqapp.qjgy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.FloorInfoFireBean;
import ll.formwork.mvc.model.FloorInfoThreeBean;
import ll.formwork.mvc.model.FloorInfoTwoBean;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity implements Qry, View.OnClickListener {
	private ImageView back_iv;
	private TextView textView_btn;
	private TextView reg_auth_messagedjs;
	private Button get_btn_auth;

	private EditText editText_phone;
	private EditText editText_auth;
	private EditText editText_pwd;
	private EditText editText_pwd_two;
	private String phone_input;
	private String auth_input;
	private String pwd_input;
	private String pwd_two_input;
	private RelativeLayout initView_layout;
	private RelativeLayout hqyzm_bt;
	private TextView get_yzm;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private ShowProgress showProgress;
	private Button regist_butn;
	private EditText username_input;
	private String username_str;
	private String yzm_str;
	private String sjh_str;
	private String ygh_str;
	private String mm_str;
	private String ssbm_str;
	private String qrmm_str;
	private EditText ygh_input;
	private EditText yzm_input;
	private EditText sjh_input;
	private EditText mm_input;
	private EditText qrmm_input;
	private CustomizeToast customizeToast;
	private LinearLayout username_liner;

	private String reg_username_input;
	private TextView button_auth;
	/**
	 * Created on the first code request and reused for later ones; onDestroy cancels it so no tick
	 * touches the button after the screen is gone.
	 */
	private MyCount authCountDown;

	private ImageView item1;
	private TextView item3;
	private ImageView item4;

	private CustomizeDialog customizeDialog;
	private boolean ifSH = false;
	private SharedPreferences sp = null;
	private String departmentid = "";
	private TextView info_address;

	private EditText reg_username_input_two;

	private TextView yhxy_tv;

	private EditText reg_yqphone_input_two;

	/**
	 * Sets the layout before setTitle and findById, because both look views up with findViewById,
	 * which needs the content view in place.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_regsin);
		setTitle();
		findById();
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
		item3.setText("注册");
	}

	/**
	 * Builds customizeToast and binds the fields and click targets; onClick and showResult use
	 * these, so this must run before any click can arrive.
	 */
	private void findById() {
		customizeToast = new CustomizeToast(this);
		info_address = (TextView) findViewById(R.id.info_address);
		info_address.setOnClickListener(this);
		editText_phone = (EditText) findViewById(R.id.reg_user_phone);
		editText_auth = (EditText) findViewById(R.id.reg_auth_input);
		editText_pwd = (EditText) findViewById(R.id.reg_pswd_input);
		editText_pwd_two = (EditText) findViewById(R.id.reg_pswd_input_two);
		button_auth = (TextView) findViewById(R.id.reg_btn_auth);
		button_auth.setOnClickListener(this);
		textView_btn = (TextView) findViewById(R.id.regist_butn);
		textView_btn.setOnClickListener(this);
		yhxy_tv = (TextView) findViewById(R.id.yhxy_tv);
		yhxy_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All four inputs are re-read and trimmed on every click, whichever view was tapped;
		// showResult later relies on pwd_two_input holding the value from the last click.
		int id = v.getId();
		phone_input = editText_phone.getText().toString().trim();
		auth_input = editText_auth.getText().toString().trim();
		pwd_input = editText_pwd.getText().toString().trim();
		pwd_two_input = editText_pwd_two.getText().toString().trim();
		switch (id) {
			case R.id.item1:
				ScreenManager.getScreenManager().goBlackPage();
				finish();
				break;
			case R.id.info_address:
				// Two address sources: with msgType "1" the tree in MainActivity.floorList is
				// used, otherwise the flat arrays, with MainActivity.floor standing in for all
				// four when checking whether data exists.
				if (MainActivity.msgType.equals("1")) {
					if (MainActivity.floorList.size() > 0) {
						// The soft keyboard is hidden after the popup opens so it does not cover
						// the picker at the bottom of the screen.
						initPopuptWindow();
						// 隐藏软键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(info_address.getWindowToken(), 0);
					} else {
						// With no data yet, the address list is fetched instead; showResult only
						// stores it, so the user has to tap the field again to see the picker.
						new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.ADDRESS,
								Static.urlStringAddress + "&orginCode=" + Static.ORGINCODE, null));
					}
				} else {
					if (MainActivity.floor.length == 0) {
						new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.ADDRESS,
								Static.urlStringAddress + "&orginCode=" + Static.ORGINCODE, null));
					} else {
						initPopuptWindow();
						// 隐藏软键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(info_address.getWindowToken(), 0);
					}
				}
				break;
			case R.id.regist_butn:
				// Checks run in order and stop at the first failure with its own toast: phone of
				// at least 11 characters after trimming, so a 10-character entry is rejected, then
				// a code of at least 6, then both passwords of at least 6 and equal.
				if (!phone_input.equals("") && phone_input.length() >= 11) {
					if (!auth_input.equals("") && auth_input.length() >= 6) {
						if (pwd_input != null && pwd_input.length() >= 6) {
							if (pwd_two_input != null && pwd_two_input.length() >= 6) {
								if (pwd_input.equals(pwd_two_input)) {
									// The password is refused if either Static.isNumber or
									// Static.isLetter returns true for it; the toast asks for a
									// mix of digits and letters.
									if (Static.isNumber(pwd_input)) {
										customizeToast.SetToastShow("密码必须为数字和字母组合！");
										return;
									}
									if (Static.isLetter(pwd_input)) {
										customizeToast.SetToastShow("密码必须为数字和字母组合！");
										return;
									}
									if (ifSH) {
										if (reg_username_input == null || reg_username_input.equals("")) {
											customizeToast.SetToastShow("请输入用户名!");
											return;
										}
									}
									// Request parameters are sent with a GET to
									// Static.urlStringReg plus the orginCode; the yhmc entry is
									// added only when ifSH is set.
									Map<String, Object> params = new HashMap<String, Object>();
									if (ifSH) {
										params.put("yhmc", reg_username_input_two.getText().toString().trim());
									}
									params.put("phone", editText_phone.getText().toString().trim());
									params.put("authcode", editText_auth.getText().toString().trim());
									// Only the MD5 of the trimmed password leaves the device; the
									// same hash is stored locally after a successful registration.
									params.put("password", Static.MD5(
											editText_pwd.getText().toString().trim()));
									params.put("deviceToken", Static.getAppuuid(this));
									params.put("phoneName", "android");
									params.put("systemVersion", Build.MODEL);
									// Whatever the address picker last wrote into info_address is
									// sent as is, including the field's initial text if nothing
									// was picked.
									params.put("wyfaddress", info_address.getText().toString().trim());
									params.put("inviter", "");
									new LLAsyTask(this, this, true, true).execute(
											new HttpQry("GET", Static.REGISTER,
													Static.urlStringReg + "&orginCode="
															+ Static.ORGINCODE, params));
								} else {
									customizeToast.SetToastShow(getResources().getString(
											R.string.pass_inconformity));
								}
							} else {
								customizeToast.SetToastShow(getResources().getString(
										R.string.pass_notnull_min));
							}
						} else {
							customizeToast.SetToastShow(getResources().getString(
									R.string.pass_notnull_min));
						}
					} else {
						customizeToast.SetToastShow(getResources().getString(R.string.auth_notnull));
					}
				} else {
					customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				}
				break;
			case R.id.reg_btn_auth:
				if (!phone_input.equals("") && phone_input.length() >= 11) {
					// Requires the same 11-character minimum as registration before any code
					// request is made.
					if (authCountDown == null) {
						authCountDown = new MyCount(60000, 1000);
					}
					// The countdown starts before the request is sent, so the button stays locked
					// for 60 seconds even if the request fails.
					authCountDown.start();
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("phone", editText_phone.getText().toString().trim());
					new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.AUTH,
							Static.urlStringAuth + "1&orginCode=" + Static.ORGINCODE, params));
				} else {
					customizeToast.SetToastShow(getResources().getString(R.string.phone_notnull));
				}
				break;
			case R.id.yhxy_tv:
				Intent intentH = new Intent(this, AboutActivity.class);
				// Opens AboutActivity with the user agreement URL for this orginCode, loaded with
				// the "get" style.
				intentH.putExtra("Payurl", Static.getURL(Static.yhxy + Static.ORGINCODE));
				intentH.putExtra("title", "用户协议");
				intentH.putExtra("style", "get");
				ScreenManager.getScreenManager().StartPage(this, intentH, true);
				break;

			default:
				break;
		}
	}

	@Override
	public void doQuery() {
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through handler.post rather than directly, so it runs on the
		// handler's thread whatever thread calls this method.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(RegisterActivity.this);

			}
		});
	}

	@Override
	public void showResult(int id, Object object) {
		// For a code request, a code of "error" shows the server message and any other code shows
		// the "sent" toast; a null result shows nothing.
		if (id == Static.AUTH) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow(commonality.getMsg());
				} else {
					customizeToast.SetToastShow("验证码已发送,请注意查收!");
				}
			}
		}
		if (id == Static.REGISTER) {
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				// Any code other than "ok" shows the server message and the screen stays open for
				// another attempt.
				if (commonality.getCode().equals("ok")) {
					customizeToast.SetToastShow("注册成功!");
					Log.d("ljl", "" + commonality.getLoginReturns().size());
					// A success with an empty login list cannot be turned into a session, so the
					// user is asked to register again and the screen stays open.
					if (commonality.getLoginReturns().isEmpty()) {
						customizeToast.SetToastShow("系统问题,请重新注册!");
					} else {
						// Only the first login entry is used to fill the stored profile: id,
						// nickname, image URL, phone, address and the remaining user flags.
						preferencesUtil.setLogId(commonality.getLoginReturns().get(0).getYhlsh());
						preferencesUtil.setNike(commonality.getLoginReturns().get(0).getYhnc());
						preferencesUtil.setUserImg(Static.getImgUrl(commonality.getLoginReturns().get(0).getHead()));
						preferencesUtil.setPhone(commonality.getLoginReturns().get(0).getPhone());
						preferencesUtil.setAddress(commonality.getLoginReturns().get(0).getAddress());
						preferencesUtil.setWphone(commonality.getLoginReturns().get(0).getPnum());
						// pwd_two_input is the value read at the register click; after validation
						// it equals pwd_input, so this matches the hash that was sent.
						preferencesUtil.setPasswordId(Static.MD5(pwd_two_input));
						preferencesUtil.setISHXUSER(commonality.getLoginReturns().get(0).getIshxuser());
						preferencesUtil.setSBKH(commonality.getLoginReturns().get(0).getSbkh());
						preferencesUtil.setIsLog(true);
						Static.isLog = true;
						JPushInterface.setDebugMode(true);
						JPushInterface.init(this);
						Log.d("ljl", "--别名----" + preferencesUtil.getLogId());

						// setIsLog(true) runs just above, so this normally takes the alias branch
						// using the stored login id; the other branch tags the device with the
						// orginCode instead.
						if (preferencesUtil.getIsLog()) {
							JPushInterface.setAliasAndTags(getApplication(), preferencesUtil.getLogId(), null, null);
						} else {
							Set<String> sets = new HashSet<String>();
							sets.add(Static.ORGINCODE);
							JPushInterface.setAliasAndTags(getApplicationContext(), null, sets, null);
						}
						// Leaves the screen once the session and push alias are set.
						ScreenManager.getScreenManager().goBlackPage();
						finish();
					}
				} else {
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}
		if (id == Static.ADDRESS) {
			// 地址
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// The server's msg decides the picker mode for the whole app: "0" selects the
					// flat arrays and any other value selects the tree.
					MainActivity.msgType = commonality.getMsg();
					if (commonality.getMsg().equals("0")) {

						// In flat mode the lists come from MainActivity's comma-joined strings
						// rather than this response; for example "A,B,C" becomes three entries.
						MainActivity.floor = MainActivity.strFloor.split(",");
						MainActivity.unit = MainActivity.strUnit.split(",");
						MainActivity.homeNum = MainActivity.strHomeNum.split(",");
						MainActivity.stage = MainActivity.strSlist.split(",");
					} else {
						// Tree nodes are appended to MainActivity.floorList, which the field
						// handler only fetches into while it is empty.
						int size = commonality.getFloorInfoBean().size();
						for (int i = 0; i < size; i++) {
							MainActivity.floorList.add(commonality.getFloorInfoBean().get(i));
							Log.d("l地址列表", commonality.getFloorInfoBean().get(i).getName());
						}
					}

				}
			}
		}

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Only a failed request acts here; on success nothing changes.
		if (!isSucceed) {
			// these views are not bound in this screen
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (restartTextView != null) {
				restartTextView.setVisibility(View.GONE);
			}
			if (initView_layout != null) {
				initView_layout.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops later onTick and onFinish calls from updating a
		// destroyed screen.
		if (authCountDown != null) {
			authCountDown.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Countdown that keeps the code button disabled while it runs and restores it when it ends;
	 * created with 60000 ms and 1000 ms steps.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button with its original label and white text once the 60 seconds are
			// up.
			button_auth.setEnabled(true);
			button_auth.setText(getResources().getString(R.string.get_auth));
			button_auth.setTextColor(getResources().getColor(R.color.white));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			button_auth.setEnabled(false);
			// Whole seconds come from integer division, so 59,998 ms left shows "59秒后重试"; the
			// button is disabled again on every tick.
			button_auth.setText(millisUntilFinished / 1000 + "秒后重试");
			button_auth.setTextColor(getResources().getColor(R.color.gray_btn));
		}

	}

	// 地址选择
	private PopupWindow mPopupWindow;
	private ListView listView0;
	private ListView listView1;
	private ListView listView2;
	private ListView listView3;
	private InfoListAdapter adapter0;
	private InfoListAdapter1 adapter1;
	private InfoListAdapter2 adapter2;
	private InfoListAdapter3 adapter3;
	/**
	 * Selected row in each of the four columns, read by the OK button; they survive between
	 * openings because the popup is built only once.
	 */
	private int address0 = 0;
	private int address1 = 0;
	private int address2 = 0;
	private int address3 = 0;

	/**
	 * Builds the picker on first use only, so its adapters and mode are fixed by the data present
	 * at that moment, then shows it on every call.
	 */
	private void initPopuptWindow() {
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.info_pop_address, null);
			// 地址-----start-----
			listView0 = (ListView) view.findViewById(R.id.info_pop_listview0);

			// Tree mode requires at least one node in floorList and, below it, at least one child
			// at each level, because the lower columns open on item 0 at every level.
			if (MainActivity.msgType.equals("1")) {
				adapter0 = new InfoListAdapter(MainActivity.floorList);
				listView0.setAdapter(adapter0);
			} else {
				adapter00 = new InfoListAdapterOld(MainActivity.stage);
				listView0.setAdapter(adapter00);
			}

			// The listeners use listView1 to listView3, which are assigned further down; that is
			// fine because they only run on taps after the whole popup has been built.
			listView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (MainActivity.msgType.equals("1")) {
						adapter0.setSelectItem(position);
						address0 = position;
						adapter0.notifyDataSetInvalidated();

						// Choosing a top-level node rebuilds all three lower columns from item 0
						// at each lower level and resets their indexes to 0, which matches the new
						// adapters' default highlight of row 0. For example, picking row 2 shows
						// floorList[2]'s children, then child 0's children, then that node's child
						// 0's children.
						adapter1 = new InfoListAdapter1(MainActivity.floorList.get(position).getChildList());
						listView1.setAdapter(adapter1);
						address1 = 0;

						adapter2 = new InfoListAdapter2(MainActivity.floorList.get(address0).getChildList().get(0).getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;

						adapter3 = new InfoListAdapter3(MainActivity.floorList.get(address0).getChildList().get(0).getChildList().get(0).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						// In flat mode the columns are independent arrays, so a pick only moves
						// that column's highlight and index.
						adapter00.setSelectItem(position);
						address0 = position;
						adapter00.notifyDataSetInvalidated();
					}
				}
			});
			listView1 = (ListView) view.findViewById(R.id.info_pop_listview1);
			if (MainActivity.msgType.equals("1")) {
				adapter1 = new InfoListAdapter1(MainActivity.floorList.get(0).getChildList());
				listView1.setAdapter(adapter1);
			} else {
				adapter11 = new InfoListAdapterOld(MainActivity.floor);
				listView1.setAdapter(adapter11);
			}
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (MainActivity.msgType.equals("1")) {
						adapter1.setSelectItem(position);
						address1 = position;
						adapter1.notifyDataSetInvalidated();
						// Same cascade one level down: columns 2 and 3 restart at item 0 under the
						// newly picked second-level node.
						adapter2 = new InfoListAdapter2(MainActivity.floorList.get(address0).getChildList().get(position).getChildList());
						listView2.setAdapter(adapter2);
						address2 = 0;

						adapter3 = new InfoListAdapter3(MainActivity.floorList.get(address0).getChildList().get(address1).getChildList().get(0).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						adapter11.setSelectItem(position);
						address1 = position;
						adapter11.notifyDataSetInvalidated();
					}
				}
			});
			listView2 = (ListView) view.findViewById(R.id.info_pop_listview2);
			if (MainActivity.msgType.equals("1")) {
				adapter2 = new InfoListAdapter2(MainActivity.floorList.get(0).getChildList().get(0).getChildList());
				listView2.setAdapter(adapter2);
			} else {
				adapter22 = new InfoListAdapterOld(MainActivity.unit);
				listView2.setAdapter(adapter22);
			}
			listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (MainActivity.msgType.equals("1")) {
						adapter2.setSelectItem(position);
						address2 = position;
						adapter2.notifyDataSetInvalidated();
						// Only the last column depends on this pick, so just it is rebuilt and
						// reset.
						adapter3 = new InfoListAdapter3(MainActivity.floorList.get(address0).getChildList().get(address1).getChildList().get(position).getChildList());
						listView3.setAdapter(adapter3);
						address3 = 0;
					} else {
						adapter22.setSelectItem(position);
						address2 = position;
						adapter22.notifyDataSetInvalidated();
					}
				}
			});
			listView3 = (ListView) view.findViewById(R.id.info_pop_listview3);
			if (MainActivity.msgType.equals("1")) {
				adapter3 = new InfoListAdapter3(MainActivity.floorList.get(0).getChildList().get(0).getChildList().get(0).getChildList());
				listView3.setAdapter(adapter3);
			} else {
				adapter33 = new InfoListAdapterOld(MainActivity.homeNum);
				listView3.setAdapter(adapter33);
			}
			listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (MainActivity.msgType.equals("1")) {
						adapter3.setSelectItem(position);
						address3 = position;
						adapter3.notifyDataSetInvalidated();
					} else {
						adapter33.setSelectItem(position);
						address3 = position;
						adapter33.notifyDataSetInvalidated();
					}
				}
			});
			// 地址-----end-----
			final ImageButton imageButton_cancel = (ImageButton) view.findViewById(R.id.d_cancel);
			final ImageButton imageButton_ok = (ImageButton) view.findViewById(R.id.d_submit);
			// Full window width, with height at two thirds of it using integer math; for example
			// 1080 gives 1080 / 3 * 2 = 720.
			mPopupWindow = new PopupWindow(view, Static.windos_With_, Static.windos_With_ / 3 * 2, true);
			mPopupWindow.setFocusable(true);
			// Setting a background drawable together with setOutsideTouchable lets a touch outside
			// the popup dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			imageButton_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
			imageButton_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Joins the four selected names without separators, so picks named "A", "2",
					// "B" and "301" show as "A2B301"; this text becomes the wyfaddress parameter
					// at registration.
					mPopupWindow.dismiss();
					// 将选择的地址赋值给info_address
					if (MainActivity.msgType.equals("1")) {
						if (MainActivity.floorList != null && MainActivity.floorList.size() > 0) {
							info_address.setText(MainActivity.floorList.get(address0).getName()
									+ MainActivity.floorList.get(address0).getChildList().get(address1).getName()
									+ MainActivity.floorList.get(address0).getChildList().get(address1).getChildList().get(address2).getName()
									+ MainActivity.floorList.get(address0).getChildList().get(address1).getChildList().get(address2).getChildList().get(address3).getName());
						}
					} else {
						// Flat mode joins the array entries at the four indexes the same way.
						info_address.setText(MainActivity.stage[address0]
								+ MainActivity.floor[address1]
								+ MainActivity.unit[address2]
								+ MainActivity.homeNum[address3]);
					}
				}
			});
		}
		// Anchored to the info_layout view, at the bottom and centred horizontally.
		mPopupWindow.showAtLocation((View) findViewById(R.id.info_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Flat-mode adapters for the four columns, paired with stage, floor, unit and homeNum in that
	 * order.
	 */
	private InfoListAdapterOld adapter00;
	private InfoListAdapterOld adapter11;
	private InfoListAdapterOld adapter22;
	private InfoListAdapterOld adapter33;

	/**
	 * Top column of the tree picker; shows each FloorInfoBean name and highlights the row set by
	 * setSelectItem, which starts at 0.
	 */
	class InfoListAdapter extends BaseAdapter {
		private int selectItem = 0;
		List<FloorInfoBean> items;

		public InfoListAdapter(List<FloorInfoBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so callers have to rely on position rather than id.
			return 0;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a new row is inflated only when none is offered, and its TextView
			// is kept in the tag so a reused row skips findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
			// The background is set on both branches because a recycled row may still carry the
			// previous highlight.
			if (position == selectItem){
				convertView.setBackgroundResource(R.drawable.shape_gray);
			}else{
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's TextView in the view tag for InfoListAdapter.
	 */
	public class ViewHolder {
		private TextView text_name;
	}

	/**
	 * Second column of the tree picker, built from a top-level node's children; same row and
	 * highlight logic as InfoListAdapter.
	 */
	class InfoListAdapter1 extends BaseAdapter {
		private int selectItem = 0;
		List<FloorInfoTwoBean> items;

		public InfoListAdapter1(List<FloorInfoTwoBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
			if (position == selectItem){
				convertView.setBackgroundResource(R.drawable.shape_gray);
			}else{
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

	}

	public class ViewHolder1 {
		private TextView text_name;
	}

	/**
	 * Third column, built from a second-level node's children; same row and highlight logic.
	 */
	class InfoListAdapter2 extends BaseAdapter {
		private int selectItem = 0;
		List<FloorInfoThreeBean> items;

		public InfoListAdapter2(List<FloorInfoThreeBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder2();
				convertView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
			if (position == selectItem){
				convertView.setBackgroundResource(R.drawable.shape_gray);
			}else{
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}
	}

	public class ViewHolder2 {
		private TextView text_name;
	}

	/**
	 * Last column, built from a third-level node's children; same row and highlight logic.
	 */
	class InfoListAdapter3 extends BaseAdapter {
		private int selectItem = 0;
		List<FloorInfoFireBean> items;

		public InfoListAdapter3(List<FloorInfoFireBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder3 viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder3();
				convertView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder3) convertView.getTag();
			}
			viewHolder.text_name.setText(items.get(position).getName());
			if (position == selectItem){
				convertView.setBackgroundResource(R.drawable.shape_gray);
			}else{
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}
	}

	public class ViewHolder3 {
		private TextView text_name;
	}

	/**
	 * Flat-mode column over a plain string array; the highlight starts on row 0 like the tree
	 * adapters.
	 */
	class InfoListAdapterOld extends BaseAdapter {
		private int selectItem = 0;
		String[] items;

		public InfoListAdapterOld(String[] items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderOld viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolderOld();
				convertView = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.age_textview, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderOld) convertView.getTag();
			}
			viewHolder.text_name.setText(items[position]);
			if (position == selectItem){
				convertView.setBackgroundResource(R.drawable.shape_gray);
			}else{
				convertView.setBackgroundResource(R.drawable.blue_bg);
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's TextView in the view tag for InfoListAdapterOld.
	 */
	public class ViewHolderOld {
		private TextView text_name;
	}

}
