/*
 * Holds one user record as eleven String fields, each with a plain getter and setter; nothing here
 * parses or checks the values.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 登录、注册、用户信息返回的用户资料
 */
public class LoginReturn implements Serializable {

	/**
	 * yhlsh also appears on CircleDetails and WarrantyFaultList, and yhnc on HouseModel, under the
	 * same names.
	 */
	private String yhlsh;
	private String yhnc;
	private String yhmc;
	private String phone;
	private String head;
	private String address;
	private String pnum;
	/**
	 * ishxuser, sbkh, phone and address have matching keys written by SharedPreferencesUtil
	 * (setISHXUSER, setSBKH, setPhone, setAddress), though this class does not write them itself.
	 */
	private String ishxuser;
	/**
	 * lastlogintime is kept as text, not as a Date.
	 */
	private String lastlogintime;
	private String sex;
	private String sbkh;

	public String getYhlsh() {
		return yhlsh;
	}

	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}

	public String getYhnc() {
		return yhnc;
	}

	public void setYhnc(String yhnc) {
		this.yhnc = yhnc;
	}

	public String getYhmc() {
		return yhmc;
	}

	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPnum() {
		return pnum;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public String getIshxuser() {
		return ishxuser;
	}

	public void setIshxuser(String ishxuser) {
		this.ishxuser = ishxuser;
	}

	public String getLastlogintime() {
		return lastlogintime;
	}

	public void setLastlogintime(String lastlogintime) {
		this.lastlogintime = lastlogintime;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSbkh() {
		return sbkh;
	}

	public void setSbkh(String sbkh) {
		this.sbkh = sbkh;
	}
}
