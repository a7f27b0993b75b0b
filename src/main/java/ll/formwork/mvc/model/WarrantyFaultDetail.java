/*
 * Extends WarrantyFaultList, so it carries all of that class's fields, yhmc included, and adds
 * four Strings of its own.
 */
package ll.formwork.mvc.model;

/**
 * 故障报修详情：列表的字段（yhmc 除外）加上处理说明、浏览数与赞
 */
public class WarrantyFaultDetail extends WarrantyFaultList {

	private String dealDesc;
	/**
	 * icount has getIcount and setIcount; HouseModel's iCount uses getiCount, a different field
	 * and spelling.
	 */
	private String icount;
	private String praise;
	private String isPraise;

	public String getDealDesc() {
		return dealDesc;
	}

	public void setDealDesc(String dealDesc) {
		this.dealDesc = dealDesc;
	}

	public String getIcount() {
		return icount;
	}

	public void setIcount(String icount) {
		this.icount = icount;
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
}
