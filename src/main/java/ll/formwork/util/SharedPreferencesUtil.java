/*
 * Reads and writes user values in the private preferences file "qjgy_user", one key per value;
 * each setter commits its own edit.
 */
package ll.formwork.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息的本地存储
 */
public class SharedPreferencesUtil {
	private final SharedPreferences sp;

	public SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences("qjgy_user", Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		// commit writes to disk on the calling thread before returning, so each setter call is one
		// synchronous write; its boolean result is ignored.
		sp.edit().putString(key, value).commit();
	}

	private String get(String key) {
		// Missing keys read as "", so a never-set value and an empty one look the same.
		return sp.getString(key, "");
	}

	public boolean getIsLog() {
		// Defaults to false until setIsLog stores a value.
		return sp.getBoolean("isLog", false);
	}

	public void setIsLog(boolean isLog) {
		sp.edit().putBoolean("isLog", isLog).commit();
	}

	public String getLogId() { return get("logId"); }
	public void setLogId(String v) { put("logId", v); }
	public String getNike() { return get("nike"); }
	public void setNike(String v) { put("nike", v); }
	public String getUserId() { return get("userId"); }
	public void setUserId(String v) { put("userId", v); }
	public String getUserImg() { return get("userImg"); }
	public void setUserImg(String v) { put("userImg", v); }
	public String getPointTime() { return get("pointTime"); }
	public void setPointTime(String v) { put("pointTime", v); }
	/**
	 * Keys differ from method names in case (tzPointTime, ishxuser, sbkh); renaming a key leaves
	 * values stored under the old key unread.
	 */
	public String getTZPointTime() { return get("tzPointTime"); }
	public void setTZPointTime(String v) { put("tzPointTime", v); }
	/**
	 * These keys are only written here; this class has no getters for them.
	 */
	public void setPhone(String v) { put("phone", v); }
	public void setAddress(String v) { put("address", v); }
	public void setWphone(String v) { put("wphone", v); }
	public void setTime(String v) { put("time", v); }
	public void setISHXUSER(String v) { put("ishxuser", v); }
	public void setsignnum(String v) { put("signnum", v); }
	public void setsigntime(String v) { put("signtime", v); }
	public void setPasswordId(String v) { put("passwordId", v); }
	public void setSBKH(String v) { put("sbkh", v); }
}
