/*
 * Carries one topic's full data: every HouseModel field by inheritance plus six more of its own,
 * so a CircleDetails can stand wherever a HouseModel is expected, and it is Serializable through
 * HouseModel.
 */
package ll.formwork.mvc.model;

import java.util.List;

/**
 * 话题详情：话题列表条目的字段加上发帖人、图片、赞与图片列表
 */
public class CircleDetails extends HouseModel {

	private String yhlsh;
	private String tpic;
	private String praise;
	private String isPraise;
	private String ishxuser;
	/**
	 * Holds the list reference exactly as given to setPurls; it stays null until set, and later
	 * changes to that list show through getPurls.
	 */
	private List<Purl> purls;

	public String getYhlsh() {
		return yhlsh;
	}

	public void setYhlsh(String yhlsh) {
		this.yhlsh = yhlsh;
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

	public List<Purl> getPurls() {
		return purls;
	}

	public void setPurls(List<Purl> purls) {
		this.purls = purls;
	}
}
