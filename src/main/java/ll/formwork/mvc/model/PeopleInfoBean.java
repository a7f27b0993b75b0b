/*
 * Holds one notice as six String fields; DataList keeps a shared list of these.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 业主通知
 */
public class PeopleInfoBean implements Serializable {

	/**
	 * Fields starting with a lowercase n keep that n lowercase in their accessors (getnTitle,
	 * setnUrl, getnId), so name-based lookup must use those spellings; forwardTo and shopsign use
	 * normal casing.
	 */
	private String nTitle;
	private String nContent;
	private String forwardTo;
	private String shopsign;
	private String nUrl;
	private String nId;

	public String getnTitle() {
		return nTitle;
	}

	public void setnTitle(String nTitle) {
		this.nTitle = nTitle;
	}

	public String getnContent() {
		return nContent;
	}

	public void setnContent(String nContent) {
		this.nContent = nContent;
	}

	public String getForwardTo() {
		return forwardTo;
	}

	public void setForwardTo(String forwardTo) {
		this.forwardTo = forwardTo;
	}

	public String getShopsign() {
		return shopsign;
	}

	public void setShopsign(String shopsign) {
		this.shopsign = shopsign;
	}

	public String getnUrl() {
		return nUrl;
	}

	public void setnUrl(String nUrl) {
		this.nUrl = nUrl;
	}

	public String getnId() {
		return nId;
	}

	public void setnId(String nId) {
		this.nId = nId;
	}
}
