/*
 * Holds the app-wide constants and small helpers. These are integer request codes that tag each
 * kind of network call, endpoint URLs built on one server base read from a system property,
 * relative page paths, mutable session and screen-size fields shared by all screens, and helpers
 * for hashing, character checks and the device id. The endpoint URLs are fixed when the class
 * first loads, so the qjgy.server property must be set before any code touches Static. Page paths
 * stay relative and are joined to SERVER only when getURL is called.
 */
package ll.formwork.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * 公共常量：请求码、接口地址、屏幕尺寸与工具方法。
 * 所有地址都建在一个服务器地址之上，由系统属性 qjgy.server 指定。
 */
public class Static {

	/** 服务器地址 */
	public static final String SERVER = System.getProperty("qjgy.server", "http://localhost:8090/");
	public static final String ORGINCODE = "1001";

	/**
	 * Mutable session state read and written by every screen; the logout test expects isLog to be
	 * false again after logging out.
	 */
	public static boolean isLog = false;
	public static String logID = "";
	public static String userID = "";
	/**
	 * Window, status bar, title bar and content sizes, kept here so any screen can read them; each
	 * stays 0 until something assigns it.
	 */
	public static int windos_With_, windos_Height_, statusBarHeight_, titleBarHeight_, view_Height_;
	public static int msgXQNum = 0;
	/**
	 * Coordinates are kept as strings and are empty until assigned.
	 */
	public static String mLongitude = "", mLatitude = "";

	/** 请求码 */
	public static final int IMAGE = 1, urlnoticelistCode = 2, urlpropertyServicesCode = 3,
			urlpropertyServicesCode1 = 4, urlfootInfoCode = 5, urlsecondeCode = 6, ADDRESS = 7,
			AUTH = 8, REGISTER = 9, LOGINID = 10, GETUSER = 11, UPDATEINFO = 12, GZBXLB = 13,
			GZBXXQ = 14, GZBXLXLB = 15, GZBXSJ = 16, query_propertyServices4 = 17, CIRCLE = 18,
			CIRCLEITEM = 19, MYCONMENT = 20, CIRCLEDETAILS = 21, COMMENT = 22, COMMENTSUBMIT = 23,
			CXHJN = 24, EVALUATE = 25, save_theme = 26, ALTERPASS = 27, FORGETPASSSUBMIT = 28,
			urlsaveusersuggestCode = 29, CLICKZAN = 30, CLICKCANCELZAN = 31, urlfaultPraiseCode = 32,
			urlfaultPraiseCode1 = 33, MALFUNCTION = 34, DELETETHEME = 35, JUBAO = 36, THEME = 37,
			SUGGEST = 38;

	/** 接口地址 */
	public static final String urlStringImage = SERVER + "focusImage.do?";
	/**
	 * Each endpoint ends in ? or in a query key such as type= or cid=, so callers append their
	 * parameters directly with no separator.
	 */
	public static final String urlnoticelist = SERVER + "noticeList.do?";
	public static final String urlpropertyServices = SERVER + "propertyServices.do?";
	public static final String urlfootInfo = SERVER + "footInfo.do?";
	public static final String urlseconde = SERVER + "seconde.do?";
	public static final String urlStringAddress = SERVER + "address.do?";
	public static final String urlStringGetUser = SERVER + "getUser.do?";
	public static final String urlStringUpdateInfo = SERVER + "updateUser.do?";
	public static final String urlStringReg = SERVER + "register.do?";
	/**
	 * The caller appends the code type value right after type=.
	 */
	public static final String urlStringAuth = SERVER + "authCode.do?type=";
	public static final String urlStringLog = SERVER + "login.do?";
	public static final String urlStringForgetpassSubmit = SERVER + "forgetPass.do?";
	public static final String urlStringAlterpass = SERVER + "alterPass.do?";
	public static final String urlsaveusersuggest = SERVER + "saveUserSuggest.do?";
	/**
	 * Same address as urlpropertyServices, kept under a second name.
	 */
	public static final String urlquery_propertyServices = SERVER + "propertyServices.do?";
	public static final String urlStringCircle = SERVER + "circle.do?type=";
	public static final String urlStringCircleItem = SERVER + "themeList.do?cid=";
	public static final String urlStringMyComment = SERVER + "myTheme.do?";
	public static final String urlsave_theme = SERVER + "saveTheme.do?";
	public static final String urlWarrantFanltList = SERVER + "faultList.do?";
	public static final String urlWarrantEvaluate = SERVER + "faultEvaluate.do?";
	public static final String urlCXHJN = SERVER + "feeOpen.do?";
	public static final String urlStringTheme = SERVER + "postTheme.do?";
	public static final String urlStringCircleDetails = SERVER + "themeDetail.do?";
	public static final String urlStringComment = SERVER + "commentList.do?";
	public static final String urlStringCommentSubmit = SERVER + "saveComment.do?";
	public static final String urlStringClickZan = SERVER + "praise.do?";
	public static final String urlStringCancelZan = SERVER + "cancelPraise.do?";
	public static final String urlStringJubao = SERVER + "report.do?";
	public static final String urlStringDeleteTheme = SERVER + "deleteTheme.do?";
	public static final String urlWarrantFaultDetail = SERVER + "faultDetail.do?";
	public static final String urlFaultType = SERVER + "faultType.do?";
	public static final String urlFaultTime = SERVER + "faultTime.do?";
	public static final String urlMalfunction = SERVER + "saveFault.do?";
	public static final String urlfaultPraise = SERVER + "faultPraise.do?";
	public static final String urlfaultPraise1 = SERVER + "faultCancelPraise.do?";

	/** 页面地址，经 getURL 加上服务器地址 */
	public static final String urlStringAnnouncementDetail = "noticeDetail.html?";
	/**
	 * Same page as urlStringAnnouncementDetail.
	 */
	public static final String urlnotice_detail = "noticeDetail.html?";
	public static final String urlnotice_list = "noticeList.html?";
	/**
	 * These three end in orginCode=, so the caller's value must be appended last.
	 */
	public static final String wdxx = "myMessage.html?orginCode=";
	public static final String aboutmy = "aboutUs.html?orginCode=";
	public static final String yhxy = "agreement.html?orginCode=";
	public static final String urlOrderList = "myProperty.html?";
	public static final String urladdHouseProperty = "addProperty.html?";
	public static final String urlPropertyFeePay = "feePay.html?";
	public static final String urlPropertyCostsQuery = "feeQuery.html?";
	public static final String urlTariff = "tariff.html?";
	public static final String urlPropertyWithholding = "withholding.html?";
	public static final String urlPropertyFeeOrder = "feeOrder.html?";

	/**
	 * Plain concatenation with no separator: getURL(urlTariff) gives SERVER + "tariff.html?". The
	 * default SERVER ends with /, which is why the paths above have no leading slash.
	 */
	public static String getURL(String url) {
		return SERVER + url;
	}

	/**
	 * getImgUrl("head1.png") yields SERVER + "images/head1.png", the exact value the login test
	 * expects to find stored as userImg.
	 */
	public static String getImgUrl(String path) {
		return SERVER + "images/" + path;
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, two per byte. Any
	 * exception, including the NullPointerException from a null text, is rethrown as an unchecked
	 * IllegalStateException, so callers need no try block.
	 */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns the signed byte into an int from 0 to 255, and %02x pads it, so a
				// byte of 10 prints as 0a and keeps every pair two characters wide.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 全是数字 */
	public static boolean isNumber(String str) {
		// matches needs the whole string to be digits; because of the +, an empty string returns
		// false, and a null string throws.
		return str.matches("[0-9]+");
	}

	/** 全是字母 */
	public static boolean isLetter(String str) {
		// Only ASCII letters pass, so digits, spaces or Chinese characters return false, as does
		// an empty string.
		return str.matches("[a-zA-Z]+");
	}

	public static String getAppuuid(Context context) {
		// Reads the platform's ANDROID_ID from secure settings through the context's content
		// resolver.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
