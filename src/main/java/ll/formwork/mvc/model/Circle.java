/*
 * Holds one circle's fields as plain strings, with one getter and one setter per field and no
 * other logic. Being Serializable, it can be passed as a Serializable intent extra.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 圈子分类
 */
public class Circle implements Serializable {

	/**
	 * All ten fields are strings, including corder and cstate, so sorting or comparing by them
	 * needs parsing first.
	 */
	private String cid;
	private String cname;
	private String cstate;
	private String corder;
	private String cower;
	private String ctype;
	private String andro;
	private String cpic;
	private String redPoint;
	private String cmoudle;

	/**
	 * The accessors do no checks, so null is stored and returned as given.
	 */
	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCstate() {
		return cstate;
	}

	public void setCstate(String cstate) {
		this.cstate = cstate;
	}

	public String getCorder() {
		return corder;
	}

	public void setCorder(String corder) {
		this.corder = corder;
	}

	public String getCower() {
		return cower;
	}

	public void setCower(String cower) {
		this.cower = cower;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getAndro() {
		return andro;
	}

	public void setAndro(String andro) {
		this.andro = andro;
	}

	public String getCpic() {
		return cpic;
	}

	public void setCpic(String cpic) {
		this.cpic = cpic;
	}

	public String getRedPoint() {
		return redPoint;
	}

	public void setRedPoint(String redPoint) {
		this.redPoint = redPoint;
	}

	public String getCmoudle() {
		return cmoudle;
	}

	public void setCmoudle(String cmoudle) {
		this.cmoudle = cmoudle;
	}
}
