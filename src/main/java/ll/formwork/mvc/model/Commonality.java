/*
 * Holds one parsed server response: the code, msg and updatetime strings plus one list per kind of
 * payload, each with a getter and setter. Every field starts null and stays null until its setter
 * is called, so a reader must check a list before using it. Lists are stored by reference; no
 * setter copies them.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回的公共结构：code、msg 及各类型的列表
 */
public class Commonality implements Serializable {

	/**
	 * code is a String, so comparing it to a value is a text comparison: "0" and "00" are not
	 * equal.
	 */
	private String code;
	private String msg;
	private String updatetime;
	/**
	 * imageTitles and hdlist both hold ImageTitle items, so the element type alone does not tell a
	 * reader which list a response used.
	 */
	private List<ImageTitle> imageTitles;
	private List<PeopleInfoBean> peopleInfoBeanlist;
	private List<ImageTitle> hdlist;
	/**
	 * Holds the top level of the four-level name tree; deeper levels hang off each item's
	 * childList.
	 */
	private List<FloorInfoBean> floorInfoBean;
	private List<LoginReturn> loginReturns;
	private List<WarrantyFaultList> warrantyFaultList;
	/**
	 * Typed for detail records, but WarrantyFaultDetail extends WarrantyFaultList, so each item
	 * here also carries every list field.
	 */
	private List<WarrantyFaultDetail> warrantyFaultDetail;
	private List<WarrantyFaultTypeList> warrantyFaultTypeList;
	/**
	 * The accessors keep this field's leading w and lowercase it after get and set:
	 * getwWarrantyFaultTimeLocation and setwWarrantyFaultTimeLocation.
	 */
	private List<WarrantyFaultTimeLocation> wWarrantyFaultTimeLocation;
	private List<CommunityFWList> communityFWList;
	private List<Circle> circles;
	/**
	 * Typed List<HouseModel>, so it may also hold CircleDetails objects, since CircleDetails
	 * extends HouseModel; circleDetails below is the list typed to the subclass.
	 */
	private List<HouseModel> houseModels;
	private List<CommentItem> commentItems;
	private List<CircleDetails> circleDetails;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public List<ImageTitle> getImageTitles() {
		return imageTitles;
	}

	public void setImageTitles(List<ImageTitle> imageTitles) {
		this.imageTitles = imageTitles;
	}

	public List<PeopleInfoBean> getPeopleInfoBeanlist() {
		return peopleInfoBeanlist;
	}

	public void setPeopleInfoBeanlist(List<PeopleInfoBean> peopleInfoBeanlist) {
		this.peopleInfoBeanlist = peopleInfoBeanlist;
	}

	public List<ImageTitle> getHdlist() {
		return hdlist;
	}

	public void setHdlist(List<ImageTitle> hdlist) {
		this.hdlist = hdlist;
	}

	public List<FloorInfoBean> getFloorInfoBean() {
		return floorInfoBean;
	}

	public void setFloorInfoBean(List<FloorInfoBean> floorInfoBean) {
		this.floorInfoBean = floorInfoBean;
	}

	public List<LoginReturn> getLoginReturns() {
		return loginReturns;
	}

	public void setLoginReturns(List<LoginReturn> loginReturns) {
		this.loginReturns = loginReturns;
	}

	public List<WarrantyFaultList> getWarrantyFaultList() {
		return warrantyFaultList;
	}

	public void setWarrantyFaultList(List<WarrantyFaultList> warrantyFaultList) {
		this.warrantyFaultList = warrantyFaultList;
	}

	public List<WarrantyFaultDetail> getWarrantyFaultDetail() {
		return warrantyFaultDetail;
	}

	public void setWarrantyFaultDetail(List<WarrantyFaultDetail> warrantyFaultDetail) {
		this.warrantyFaultDetail = warrantyFaultDetail;
	}

	public List<WarrantyFaultTypeList> getWarrantyFaultTypeList() {
		return warrantyFaultTypeList;
	}

	public void setWarrantyFaultTypeList(List<WarrantyFaultTypeList> warrantyFaultTypeList) {
		this.warrantyFaultTypeList = warrantyFaultTypeList;
	}

	public List<WarrantyFaultTimeLocation> getwWarrantyFaultTimeLocation() {
		return wWarrantyFaultTimeLocation;
	}

	public void setwWarrantyFaultTimeLocation(List<WarrantyFaultTimeLocation> wWarrantyFaultTimeLocation) {
		this.wWarrantyFaultTimeLocation = wWarrantyFaultTimeLocation;
	}

	public List<CommunityFWList> getCommunityFWList() {
		return communityFWList;
	}

	public void setCommunityFWList(List<CommunityFWList> communityFWList) {
		this.communityFWList = communityFWList;
	}

	public List<Circle> getCircles() {
		return circles;
	}

	public void setCircles(List<Circle> circles) {
		this.circles = circles;
	}

	public List<HouseModel> getHouseModels() {
		return houseModels;
	}

	public void setHouseModels(List<HouseModel> houseModels) {
		this.houseModels = houseModels;
	}

	public List<CommentItem> getCommentItems() {
		return commentItems;
	}

	public void setCommentItems(List<CommentItem> commentItems) {
		this.commentItems = commentItems;
	}

	public List<CircleDetails> getCircleDetails() {
		return circleDetails;
	}

	public void setCircleDetails(List<CircleDetails> circleDetails) {
		this.circleDetails = circleDetails;
	}
}
