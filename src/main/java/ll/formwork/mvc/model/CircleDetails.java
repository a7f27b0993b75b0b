package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 话题详情
 */
public class CircleDetails implements Serializable {

	private String tid;
	private String yhlsh;
	private String ttitle;
	private String tstate;
	private String torder;
	private String tower;
	private String tcreatetime;
	private String tcircle;
	private String iDetails;
	private String iCount;
	private String yhnc;
	private String tpic;
	private String praise;
	private String isPraise;
	private String ishxuser;
	private String extra1;
	private String extra2;
	private String extra3;
	private String extra4;
	private String extra5;
	private String extra6;
	private String extra7;
	private List<Purl> purls;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getYhlsh() {
		return yhlsh;
	}

	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
	}

	public String getTtitle() {
		return ttitle;
	}

	public void setTtitle(String ttitle) {
		this.ttitle = ttitle;
	}

	public String getTstate() {
		return tstate;
	}

	public void setTstate(String tstate) {
		this.tstate = tstate;
	}

	public String getTorder() {
		return torder;
	}

	public void setTorder(String torder) {
		this.torder = torder;
	}

	public String getTower() {
		return tower;
	}

	public void setTower(String tower) {
		this.tower = tower;
	}

	public String getTcreatetime() {
		return tcreatetime;
	}

	public void setTcreatetime(String tcreatetime) {
		this.tcreatetime = tcreatetime;
	}

	public String getTcircle() {
		return tcircle;
	}

	public void setTcircle(String tcircle) {
		this.tcircle = tcircle;
	}

	public String getiDetails() {
		return iDetails;
	}

	public void setiDetails(String iDetails) {
		this.iDetails = iDetails;
	}

	public String getiCount() {
		return iCount;
	}

	public void setiCount(String iCount) {
		this.iCount = iCount;
	}

	public String getYhnc() {
		return yhnc;
	}

	public void setYhnc(String yhnc) {
		this.yhnc = yhnc;
	}

	public String getTpic() {
		return tpic;
	}

	public void setTpic(String tpic) {
		this.tpic = tpic;
	}

	public String getPraise() {
		return praise;
	}

	public void setPraise(String praise) {
		this.praise = praise;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getIshxuser() {
		return ishxuser;
	}

	public void setIshxuser(String ishxuser) {
		this.ishxuser = ishxuser;
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public List<Purl> getPurls() {
		return purls;
	}

	public void setPurls(List<Purl> purls) {
		this.purls = purls;
	}
}
