/*
 * Holds one banner or entry item as eleven String fields plus a list of ImgItem images;
 * Commonality carries these in both imageTitles and hdlist.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页轮播图、服务入口等条目
 */
public class ImageTitle implements Serializable {

	private String pid;
	private String ppic;
	private String pintroduct;
	private String ptitle;
	private String pstate;
	private String pcreatetime;
	/**
	 * ower and cmoudle are the field names as spelled, and their accessors follow them (getOwer,
	 * getCmoudle), so renaming a field means renaming its accessors with it.
	 */
	private String ower;
	private String plinkaddr;
	private String fiurl;
	private String cid;
	private String cmoudle;
	/**
	 * Each ImgItem is a Purl with porder added, so the images carry pid, purl, pfkid, pwidth and
	 * pheight too; the list is stored by reference and null until set.
	 */
	private List<ImgItem> imgItems;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPpic() {
		return ppic;
	}

	public void setPpic(String ppic) {
		this.ppic = ppic;
	}

	public String getPintroduct() {
		return pintroduct;
	}

	public void setPintroduct(String pintroduct) {
		this.pintroduct = pintroduct;
	}

	public String getPtitle() {
		return ptitle;
	}

	public void setPtitle(String ptitle) {
		this.ptitle = ptitle;
	}

	public String getPstate() {
		return pstate;
	}

	public void setPstate(String pstate) {
		this.pstate = pstate;
	}

	public String getPcreatetime() {
		return pcreatetime;
	}

	public void setPcreatetime(String pcreatetime) {
		this.pcreatetime = pcreatetime;
	}

	public String getOwer() {
		return ower;
	}

	public void setOwer(String ower) {
		this.ower = ower;
	}

	public String getPlinkaddr() {
		return plinkaddr;
	}

	public void setPlinkaddr(String plinkaddr) {
		this.plinkaddr = plinkaddr;
	}

	public String getFiurl() {
		return fiurl;
	}

	public void setFiurl(String fiurl) {
		this.fiurl = fiurl;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCmoudle() {
		return cmoudle;
	}

	public void setCmoudle(String cmoudle) {
		this.cmoudle = cmoudle;
	}

	public List<ImgItem> getImgItems() {
		return imgItems;
	}

	public void setImgItems(List<ImgItem> imgItems) {
		this.imgItems = imgItems;
	}
}
