/*
 * Holds one fault type as five String fields; ftid, ftname, fcontent, fstate and orginCode all
 * share names with WarrantyFaultList, so values move between them one field at a time.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 故障报修类型
 */
public class WarrantyFaultTypeList implements Serializable {

	private String ftid;
	private String ftname;
	private String fcontent;
	/**
	 * fstate is text here, as on WarrantyFaultList.
	 */
	private String fstate;
	private String orginCode;

	public String getFtid() {
		return ftid;
	}

	public void setFtid(String ftid) {
		this.ftid = ftid;
	}

	public String getFtname() {
		return ftname;
	}

	public void setFtname(String ftname) {
		this.ftname = ftname;
	}

	public String getFcontent() {
		return fcontent;
	}

	public void setFcontent(String fcontent) {
		this.fcontent = fcontent;
	}

	public String getFstate() {
		return fstate;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}

	public String getOrginCode() {
		return orginCode;
	}

	public void setOrginCode(String orginCode) {
		this.orginCode = orginCode;
	}
}
