/*
 * Holds one community service entry as eleven String fields with a getter and setter each; no
 * value is parsed or checked here.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 社区服务列表条目
 */
public class CommunityFWList implements Serializable {

	private String operDate;
	private String status;
	private String purl;
	private String pname;
	/**
	 * porder is text, so sorting entries by it with String comparison puts "10" before "9";
	 * convert it to a number first if order matters.
	 */
	private String porder;
	private String pid;
	private String pic;
	/**
	 * islogin and ismodule are Strings rather than booleans, so any test on them compares text.
	 */
	private String islogin;
	/**
	 * orginCode, with this spelling, also appears on WarrantyFaultList and WarrantyFaultTypeList.
	 */
	private String orginCode;
	private String ismodule;
	private String cornerSign;

	public String getOperDate() {
		return operDate;
	}

	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getPorder() {
		return porder;
	}

	public void setPorder(String porder) {
		this.porder = porder;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getIslogin() {
		return islogin;
	}

	public void setIslogin(String islogin) {
		this.islogin = islogin;
	}

	public String getOrginCode() {
		return orginCode;
	}

	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}

	public String getIsmodule() {
		return ismodule;
	}

	public void setIsmodule(String ismodule) {
		this.ismodule = ismodule;
	}

	public String getCornerSign() {
		return cornerSign;
	}

	public void setCornerSign(String cornerSign) {
		this.cornerSign = cornerSign;
	}
}
