/*
 * Holds one reply as twelve String fields and a list of CommentItemPhoto images, with a plain
 * getter and setter for each. Every value, including ones such as rfloor or rcreatetime, is kept
 * as text exactly as set; nothing here parses or checks it. tcircle also appears on HouseModel and
 * ishxuser on CircleDetails under the same names.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 话题回复
 */
public class CommentItem implements Serializable {

	private String rid;
	private String ppid;
	private String rcreatetime;
	private String rstate;
	private String rfloor;
	private String rower;
	private String rname;
	private String rcontent;
	private String rroot;
	private String rpic;
	private String ishxuser;
	private String tcircle;
	/**
	 * Null until setpList is called; the accessors keep the lowercase p after get and set, so code
	 * that looks them up by name must use getpList and setpList.
	 */
	private List<CommentItemPhoto> pList;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getPpid() {
		return ppid;
	}

	public void setPpid(String ppid) {
		this.ppid = ppid;
	}

	public String getRcreatetime() {
		return rcreatetime;
	}

	public void setRcreatetime(String rcreatetime) {
		this.rcreatetime = rcreatetime;
	}

	public String getRstate() {
		return rstate;
	}

	public void setRstate(String rstate) {
		this.rstate = rstate;
	}

	public String getRfloor() {
		return rfloor;
	}

	public void setRfloor(String rfloor) {
		this.rfloor = rfloor;
	}

	public String getRower() {
		return rower;
	}

	public void setRower(String rower) {
		this.rower = rower;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRcontent() {
		return rcontent;
	}

	public void setRcontent(String rcontent) {
		this.rcontent = rcontent;
	}

	public String getRroot() {
		return rroot;
	}

	public void setRroot(String rroot) {
		this.rroot = rroot;
	}

	public String getRpic() {
		return rpic;
	}

	public void setRpic(String rpic) {
		this.rpic = rpic;
	}

	public String getIshxuser() {
		return ishxuser;
	}

	public void setIshxuser(String ishxuser) {
		this.ishxuser = ishxuser;
	}

	public String getTcircle() {
		return tcircle;
	}

	public void setTcircle(String tcircle) {
		this.tcircle = tcircle;
	}

	public List<CommentItemPhoto> getpList() {
		return pList;
	}

	public void setpList(List<CommentItemPhoto> pList) {
		this.pList = pList;
	}
}
