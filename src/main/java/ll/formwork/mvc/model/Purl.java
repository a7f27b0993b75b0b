/*
 * Holds one image as five String fields; ImgItem extends it with porder, and CircleDetails keeps a
 * list of these in purls.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 话题详情中的图片
 */
public class Purl implements Serializable {

	private String pid;
	private String purl;
	private String pfkid;
	/**
	 * pwidth and pheight are Strings, so sizes must be parsed before any arithmetic.
	 */
	private String pwidth;
	private String pheight;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getPfkid() {
		return pfkid;
	}

	public void setPfkid(String pfkid) {
		this.pfkid = pfkid;
	}

	public String getPwidth() {
		return pwidth;
	}

	public void setPwidth(String pwidth) {
		this.pwidth = pwidth;
	}

	public String getPheight() {
		return pheight;
	}

	public void setPheight(String pheight) {
		this.pheight = pheight;
	}
}
