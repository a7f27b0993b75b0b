/*
 * Turns a server JSON reply, held in a Jresp's message text, into a Commonality object whose list
 * field depends on the request type passed in. A lazily created shared instance exposes one
 * method, toJsonParse. It reads the common code, msg and updatetime header, then walks a chain of
 * type checks against Static constants and fills one typed list from the items array. Some
 * branches also write process-wide state: the login-style branches set Static.logID and the
 * address branch sets four MainActivity string fields. A JSONException, or a type that no branch
 * handles, yields null instead of a Commonality.
 */
package ll.formwork.parse;

import android.util.Log;

import com.evlenia.sqapp.qjgy.MainActivity;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.mvc.model.Circle;
import ll.formwork.mvc.model.CircleDetails;
import ll.formwork.mvc.model.CommentItem;
import ll.formwork.mvc.model.CommentItemPhoto;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.CommunityFWList;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.FloorInfoFireBean;
import ll.formwork.mvc.model.FloorInfoThreeBean;
import ll.formwork.mvc.model.FloorInfoTwoBean;
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.mvc.model.ImageTitle;
import ll.formwork.mvc.model.ImgItem;
import ll.formwork.mvc.model.LoginReturn;
import ll.formwork.mvc.model.PeopleInfoBean;
import ll.formwork.mvc.model.Purl;
import ll.formwork.mvc.model.WarrantyFaultDetail;
import ll.formwork.mvc.model.WarrantyFaultList;
import ll.formwork.mvc.model.WarrantyFaultTimeLocation;
import ll.formwork.mvc.model.WarrantyFaultTypeList;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.Static;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields besides the shared instance, so each toJsonParse call works only on objects it
 * creates, apart from the Static and MainActivity fields that some branches write.
 */
public class JsonParse {

	/**
	 * Stays null until the first getInstance call creates it, and is reused from then on.
	 */
	private static JsonParse jsonParse = null;

	/**
	 * Synchronized on the class, so two threads that both arrive before the instance exists cannot
	 * each create one; every later call returns the same object.
	 */
	public static synchronized JsonParse getInstance() {
		if (jsonParse == null) {
			jsonParse = new JsonParse();
		}
		return jsonParse;
	}

	/**
	 * Returns a Commonality, typed as Object so callers must cast, for each typeID that has a
	 * branch below. Returns null when typeID matches none of them, or when any JSONException is
	 * thrown along the way: malformed text, a missing code or msg, or a required key that is
	 * absent or of the wrong type. Branches are tried top to bottom, so if two Static constants
	 * share a value the earlier branch wins.
	 */
	public Object toJsonParse(Jresp response, int typeID) {
		try {
			// The raw reply goes both to standard output and to the Android log under the tag
			// "data" before parsing, so a reply that then fails to parse can still be inspected.
			System.out.println(response.message);
			Log.d("data","shuju---"+ response.message);
			// Throws JSONException when the text is not a JSON object; the catch at the end then
			// makes the method return null.
			JSONObject jsonObj = new JSONObject(response.message);
			// Each handled branch returns this same object. Only the header fields are set in
			// every case, and at most one list field is filled, chosen by typeID.
			Commonality commonality = new Commonality();
			// code and msg are required: getString throws when either key is missing, so such a
			// reply yields null even for the types that use nothing but the header.
			commonality.setCode(jsonObj.getString("code"));
			commonality.setMsg(jsonObj.getString("msg"));
			// optString gives an empty string when updatetime is absent, so this header field is
			// optional.
			commonality.setUpdatetime(jsonObj.optString("updatetime"));


			/**
			 * 弹框、新闻图片、天气
			 */
			if (typeID == Static.IMAGE) {
				// get throws when items is absent, so a response without the key returns null
				// rather than an empty result. A JSON null turns into the text "null", which the
				// check below treats as "no list", as it does an empty string: imageTitles is then
				// left unset.
				String strItem = ""+ jsonObj.get("items");
				// The string form of an empty array is "[]", so an empty items array passes this
				// check and produces an empty list rather than leaving the field unset.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<ImageTitle> lists = new ArrayList<ImageTitle>();
					// items must be an array. An object or a non-empty string here throws, and the
					// whole call returns null.
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					ImageTitle weatherItem = new ImageTitle();
					weatherItem.setPid("");
					weatherItem.setPpic("pic**");
					weatherItem.setPintroduct("");
					weatherItem.setPtitle("weather**");
					weatherItem.setPstate("");
					weatherItem.setPcreatetime("");
					weatherItem.setOwer("");
					// Each element must be a JSON object, because getJSONObject throws otherwise
					// and the whole parse returns null. Fields are copied with optString, so a
					// missing one becomes an empty string.
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						ImageTitle imageTitle = new ImageTitle();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						imageTitle.setPid(jsonItem.optString("pid"));
						imageTitle.setPpic(jsonItem.optString("ppic"));
						imageTitle.setPintroduct(jsonItem.optString("pintroduct"));
						imageTitle.setPtitle(jsonItem.optString("ptitle"));
						imageTitle.setPstate(jsonItem.optString("pstate"));
						imageTitle.setPcreatetime(jsonItem.optString("pcreatetime"));
						imageTitle.setOwer(jsonItem.optString("ower"));
						imageTitle.setPlinkaddr(jsonItem.optString("plinkaddr"));

						// Unlike the item fields, pList is read with get, so each item must carry
						// the key (a JSON null is accepted). An item without it makes the whole
						// call return null.
						String stritemList = "" + jsonItem.get("pList");
						// Both paths add the item exactly once. The only difference is whether
						// setImgItems is called, so an item whose pList is null or empty text is
						// added without an image list being set.
						if (!"".equals(stritemList) && !"null".equals(stritemList)) {
							ArrayList<ImgItem> imgIList = new ArrayList<ImgItem>();
							// A pList that is present but is an object or a non-empty string
							// rather than an array throws here.
							JSONArray jsonArraYtemList = jsonItem.getJSONArray("pList");

							// Images are copied in array order; an empty pList array still yields
							// an empty list that is set on the item.
							for (int j = 0; j < jsonArraYtemList.length(); j++) {
								ImgItem imgItem = new ImgItem();
								JSONObject imgJson = jsonArraYtemList.getJSONObject(j);
								imgItem.setPid(imgJson.optString("pid"));
								imgItem.setPurl(imgJson.optString("purl"));
								imgItem.setPfkid(imgJson.optString("pfkid"));
								imgItem.setPwidth(imgJson.optString("pwidth"));
								imgItem.setPorder(imgJson.optString("porder"));
								imgItem.setPheight(imgJson.optString("pheight"));
								imgIList.add(imgItem);
							}
							imageTitle.setImgItems(imgIList);
							lists.add(imageTitle);
						} else {
							lists.add(imageTitle);
						}
					}
					// Set only after every item has parsed. If any element throws, the method
					// returns null instead of a partly filled result.
					commonality.setImageTitles(lists);
				}
				return commonality;
		/**
		 * 业主通知(urlnoticelistCode)
		 */
			}else if (typeID == Static.urlnoticelistCode){
				// Uses the same presence and null check on items as the image branch.
				String strItem = ""+ jsonObj.get("items");
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<PeopleInfoBean> infolist = new ArrayList<PeopleInfoBean>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					// Elements are fetched with optJSONObject here and in the next four branches,
					// while most other branches use getJSONObject.
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						// Each item field is read from the key of the same name.
						JSONObject jsonItem = jsonArrayItem.optJSONObject(i);
						PeopleInfoBean info = new PeopleInfoBean();
						info.setnTitle(jsonItem.optString("nTitle"));
						info.setnContent(jsonItem.optString("nContent"));
						info.setForwardTo(jsonItem.optString("forwardTo"));
						info.setShopsign(jsonItem.optString("shopsign"));
						info.setnUrl(jsonItem.optString("nUrl"));
						info.setnId(jsonItem.optString("nId"));
						infolist.add(info);
					}
					commonality.setPeopleInfoBeanlist(infolist);
				}
				return commonality;
		/**
		 * 物业服务（取）（urlpropertyServicesCode）
		 */
			}else if (typeID == Static.urlpropertyServicesCode){
				// Uses the same items check as above. Each element becomes an ImageTitle carrying
				// only a picture, a name and a link.
				String strItem = ""+ jsonObj.get("items");
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<ImageTitle> hdlist = new ArrayList<ImageTitle>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						JSONObject jsonItem = jsonArrayItem.optJSONObject(i);
						ImageTitle imageTitle = new ImageTitle();
						imageTitle.setPpic(jsonItem.optString("pic"));
						imageTitle.setPtitle(jsonItem.optString("pname"));
						// The purl value is stored in the pid field, so code reading this list
						// finds the link there.
						imageTitle.setPid(jsonItem.optString("purl"));
						hdlist.add(imageTitle);
					}
					commonality.setHdlist(hdlist);
				}
				return commonality;
				/**
				 * 物业服务（取）（urlpropertyServicesCode1）
				 */
			}else if (typeID == Static.urlpropertyServicesCode1){
				// Parses exactly as the urlpropertyServicesCode branch above and fills the same
				// hdlist field, so its result cannot be told apart from that branch's.
				String strItem = ""+ jsonObj.get("items");
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<ImageTitle> hdlist = new ArrayList<ImageTitle>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						JSONObject jsonItem = jsonArrayItem.optJSONObject(i);
						ImageTitle imageTitle = new ImageTitle();
						imageTitle.setPpic(jsonItem.optString("pic"));
						imageTitle.setPtitle(jsonItem.optString("pname"));
						imageTitle.setPid(jsonItem.optString("purl"));
						hdlist.add(imageTitle);
					}
					commonality.setHdlist(hdlist);
				}
				return commonality;
		/**
		 * 首页底部信息（取）（urlfootInfoCode）
		 */
			}else if (typeID == Static.urlfootInfoCode){
				// Same mapping as the service branches, with fiurl added.
				String strItem = ""+ jsonObj.get("items");
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<ImageTitle> hdlist = new ArrayList<ImageTitle>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						JSONObject jsonItem = jsonArrayItem.optJSONObject(i);
						ImageTitle imageTitle = new ImageTitle();
						imageTitle.setPpic(jsonItem.optString("pic"));
						imageTitle.setPtitle(jsonItem.optString("pname"));
						imageTitle.setPid(jsonItem.optString("purl"));
						imageTitle.setFiurl(jsonItem.optString("fiurl"));
						hdlist.add(imageTitle);
					}
					commonality.setHdlist(hdlist);
				}
				return commonality;
		/**
		 * 首页顶部分类列表（取）(urlsecondeCode)
		 */
			}else if (typeID ==Static.urlsecondeCode){
				// This category list takes its picture from andro and its title from cname, rather
				// than from the pic and pname keys the service branches use.
				String strItem = ""+ jsonObj.get("items");
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<ImageTitle> hdlist = new ArrayList<ImageTitle>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						JSONObject jsonItem = jsonArrayItem.optJSONObject(i);
						ImageTitle imageTitle = new ImageTitle();
						imageTitle.setPpic(jsonItem.optString("andro"));
						imageTitle.setPtitle(jsonItem.optString("cname"));
						imageTitle.setPid(jsonItem.optString("purl"));
						// cid and cmoudle are copied through unchanged alongside the display
						// fields.
						imageTitle.setCid(jsonItem.optString("cid"));
						imageTitle.setCmoudle(jsonItem.optString("cmoudle"));
						hdlist.add(imageTitle);
					}
					commonality.setHdlist(hdlist);
				}
				return commonality;
			} else if (typeID == Static.ADDRESS) {
				// msg is the same value already stored in the header. Comparing it with "0"
				// chooses between two reply shapes: a flat set of option lists, or a four-level
				// tree.
				if (jsonObj.getString("msg").equals("0")) {
					// msg 为 "0" 时返回楼号、单元、房号等选项
					String strItem = ""+ jsonObj.get("items");
					// When items is null or empty text in this mode, nothing is written to
					// MainActivity and the returned Commonality carries no list.
					if(!"".equals(strItem) && !"null".equals(strItem)){
						JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
						// Only the first element is read. An empty items array makes
						// getJSONObject(0) throw, so the whole call returns null.
						JSONObject jsonItem = jsonArrayItem.getJSONObject(0);
						// An empty first object ({}) skips all four assignments and leaves the
						// MainActivity fields at their earlier values.
						if(jsonItem.length() > 0){
							// Each list becomes comma-separated text by serialising the array and
							// deleting brackets and double quotes. For example, ["1","2","3"]
							// becomes 1,2,3, and any bracket or quote inside a value is removed as
							// well. If one of flist, slist, ulist or hlist is missing,
							// getJSONArray throws, and fields assigned before that point keep
							// their new values.
							MainActivity.strFloor = jsonItem.getJSONArray("flist").toString().replace("[", "").replace("]", "").replace("\"", "");
							MainActivity.strSlist = jsonItem.getJSONArray("slist").toString().replace("[", "").replace("]", "").replace("\"", "");
							MainActivity.strUnit = jsonItem.getJSONArray("ulist").toString().replace("[", "").replace("]", "").replace("\"", "");
							MainActivity.strHomeNum = jsonItem.getJSONArray("hlist").toString().replace("[", "").replace("]", "").replace("\"", "");

						}
					}
				} else {
					// 否则返回四级地址树
					String strItem = ""+ jsonObj.get("items");
					// The tree is copied level by level into FloorInfoBean, FloorInfoTwoBean,
					// FloorInfoThreeBean and FloorInfoFireBean lists, keeping array order at each
					// level.
					if(!"".equals(strItem) && !"null".equals(strItem)){
						List<FloorInfoBean> lists = new ArrayList<FloorInfoBean>();
						JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
						for (int i = 0; i < jsonArrayItem.length(); i++) {
							FloorInfoBean level1Bean = new FloorInfoBean();
							JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
							level1Bean.setName(jsonItem.optString("name"));
							// Nodes on the first three levels must each have a childList array,
							// even if it is empty, because getJSONArray throws when it is missing.
							// Fourth-level nodes are read for their name only.
							JSONArray level2Array = jsonItem.getJSONArray("childList");
							List<FloorInfoTwoBean> level2List = new ArrayList<FloorInfoTwoBean>();
							for (int j = 0; j < level2Array.length(); j++) {
								FloorInfoTwoBean level2Bean = new FloorInfoTwoBean();
								JSONObject level2Json = level2Array.getJSONObject(j);
								level2Bean.setName(level2Json.optString("name"));
								JSONArray level3Array = level2Json.getJSONArray("childList");
								List<FloorInfoThreeBean> level3List = new ArrayList<FloorInfoThreeBean>();
								for (int k = 0; k < level3Array.length(); k++) {
									FloorInfoThreeBean level3Bean = new FloorInfoThreeBean();
									JSONObject level3Json = level3Array.getJSONObject(k);
									level3Bean.setName(level3Json.optString("name"));
									JSONArray level4Array = level3Json.getJSONArray("childList");
									List<FloorInfoFireBean> level4List = new ArrayList<FloorInfoFireBean>();
									// Example: items
									// [{"name":"A","childList":[{"name":"B","childList":[{"name":"C","childList":[{"name":"D"}]}]}]}]
									// yields one top bean A whose only descendant chain is B, then
									// C, then D.
									for (int m = 0; m < level4Array.length(); m++) {
										FloorInfoFireBean level4Bean = new FloorInfoFireBean();
										JSONObject level4Json = level4Array.getJSONObject(m);
										level4Bean.setName(level4Json.optString("name"));
										level4List.add(level4Bean);
									}
									// Each child list is attached only after it has been fully
									// filled, so the tree is built from the leaves upward.
									level3Bean.setChildList(level4List);
									level3List.add(level3Bean);
								}
								level2Bean.setChildList(level3List);
								level2List.add(level2Bean);
							}
							level1Bean.setChildList(level2List);
							lists.add(level1Bean);
						}
						// The tree goes into the floorInfoBean field, not into the MainActivity
						// strings used by the other mode.
						commonality.setFloorInfoBean(lists);
					}
				}
				return commonality;
			} else if (typeID == Static.AUTH) {
				// Only the header is kept. items is not read, so unlike the list branches, a reply
				// without items still returns a Commonality.
				return commonality;
			} else if (typeID == Static.REGISTER) {
				String strItem = ""+ jsonObj.get("items");
				// Each element becomes a LoginReturn. The same shape is parsed again by the login,
				// profile-update and user-info branches, with small differences in keys.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<LoginReturn> lists = new ArrayList<LoginReturn>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						LoginReturn loginReturn = new LoginReturn();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						// Static.logID is overwritten for each item, so after the loop it holds
						// the last item's yhlsh, or an empty string if that item lacks the key.
						// With no items it keeps its earlier value.
						Static.logID =jsonItem.optString("yhlsh");
						loginReturn.setYhlsh(jsonItem.optString("yhlsh"));
						loginReturn.setYhnc(jsonItem.optString("yhnc"));
						loginReturn.setYhmc(jsonItem.optString("yhmc"));
						loginReturn.setPhone(jsonItem.optString("phone"));
						loginReturn.setHead(jsonItem.optString("head"));
						// This branch reads the address from wyfaddress, while the login, update
						// and user-info branches read it from address.
						loginReturn.setAddress(jsonItem.optString("wyfaddress"));
						loginReturn.setPnum(jsonItem.optString("pnum"));
						loginReturn.setIshxuser(jsonItem.optString("ishxuser"));
						lists.add(loginReturn);
					}
					commonality.setLoginReturns(lists);
				}
				return commonality;
			} else if (typeID == Static.LOGINID) {
				// Same as the registration branch, except that the address comes from address and
				// lastlogintime is also copied.
				String strItem = ""+ jsonObj.get("items");
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<LoginReturn> lists = new ArrayList<LoginReturn>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						LoginReturn loginReturn = new LoginReturn();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						// Sets Static.logID in the same way as registration: the last item's yhlsh
						// wins.
						Static.logID =jsonItem.optString("yhlsh");
						loginReturn.setYhlsh(jsonItem.optString("yhlsh"));
						loginReturn.setYhnc(jsonItem.optString("yhnc"));
						loginReturn.setYhmc(jsonItem.optString("yhmc"));
						loginReturn.setPhone(jsonItem.optString("phone"));
						loginReturn.setHead(jsonItem.optString("head"));
						loginReturn.setAddress(jsonItem.optString("address"));
						loginReturn.setPnum(jsonItem.optString("pnum"));
						loginReturn.setLastlogintime(jsonItem.optString("lastlogintime"));
						loginReturn.setIshxuser(jsonItem.optString("ishxuser"));
						lists.add(loginReturn);
					}
					commonality.setLoginReturns(lists);
				}
				return commonality;
			} else if (typeID == Static.GZBXLB) {
				/**
				 * 故障报修列表*/
				String strItem = ""+ jsonObj.get("items");
				// Each element becomes a WarrantyFaultList. Every field is optional and defaults
				// to an empty string.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<WarrantyFaultList> lists = new ArrayList<WarrantyFaultList>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						WarrantyFaultList fault = new WarrantyFaultList();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						fault.setFid(jsonItem.optString("fid"));
						fault.setFtitle(jsonItem.optString("ftitle"));
						fault.setFcontent(jsonItem.optString("fcontent"));
						fault.setFcreatetime(jsonItem.optString("fcreatetime"));
						fault.setFstate(jsonItem.optString("fstate"));
						fault.setFdeal(jsonItem.optString("fdeal"));
						fault.setFpic(jsonItem.optString("fpic"));
						fault.setFphone(jsonItem.optString("fphone"));
						fault.setFlinkman(jsonItem.optString("flinkman"));
						fault.setOrginCode(jsonItem.optString("orginCode"));
						fault.setFtid(jsonItem.optString("ftid"));
						fault.setFaddress(jsonItem.optString("faddress"));
						fault.setDisposetime(jsonItem.optString("disposetime"));
						fault.setEvaluation(jsonItem.optString("evaluation"));
						fault.setYhlsh(jsonItem.optString("yhlsh"));
						fault.setCompletetime(jsonItem.optString("completetime"));
						fault.setEvaluationtime(jsonItem.optString("evaluationtime"));
						fault.setStar(jsonItem.optString("star"));
						fault.setYhmc(jsonItem.optString("yhmc"));
						fault.setFtname(jsonItem.optString("ftname"));
						lists.add(fault);
					}
					commonality.setWarrantyFaultList(lists);
					// Prints the filled Commonality to standard output; what appears depends on
					// Commonality's toString.
					System.out.println("commonality"+commonality);
				}
				return commonality;
			} else if (typeID == Static.GZBXXQ) {
				/**
				 * 故障报修详情*/
				String strItem = ""+ jsonObj.get("items");
				// Reads the same keys as the fault list branch except yhmc, and adds dealDesc,
				// icount, praise and isPraise.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<WarrantyFaultDetail> lists = new ArrayList<WarrantyFaultDetail>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						WarrantyFaultDetail faultDetail = new WarrantyFaultDetail();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						faultDetail.setFid(jsonItem.optString("fid"));
						faultDetail.setFtitle(jsonItem.optString("ftitle"));
						faultDetail.setFcontent(jsonItem.optString("fcontent"));
						faultDetail.setFcreatetime(jsonItem.optString("fcreatetime"));
						faultDetail.setFstate(jsonItem.optString("fstate"));
						faultDetail.setFdeal(jsonItem.optString("fdeal"));
						faultDetail.setFpic(jsonItem.optString("fpic"));
						faultDetail.setFphone(jsonItem.optString("fphone"));
						faultDetail.setFlinkman(jsonItem.optString("flinkman"));
						faultDetail.setOrginCode(jsonItem.optString("orginCode"));
						faultDetail.setFtid(jsonItem.optString("ftid"));
						faultDetail.setFaddress(jsonItem.optString("faddress"));
						faultDetail.setDisposetime(jsonItem.optString("disposetime"));
						faultDetail.setEvaluation(jsonItem.optString("evaluation"));
						faultDetail.setYhlsh(jsonItem.optString("yhlsh"));
						faultDetail.setCompletetime(jsonItem.optString("completetime"));
						faultDetail.setEvaluationtime(jsonItem.optString("evaluationtime"));
						faultDetail.setStar(jsonItem.optString("star"));
						faultDetail.setFtname(jsonItem.optString("ftname"));
						faultDetail.setDealDesc(jsonItem.optString("dealDesc"));
						faultDetail.setIcount(jsonItem.optString("icount"));
						faultDetail.setPraise(jsonItem.optString("praise"));
						faultDetail.setIsPraise(jsonItem.optString("isPraise"));
						lists.add(faultDetail);
					}
					commonality.setWarrantyFaultDetail(lists);
				}
				return commonality;
			} else if (typeID == Static.GZBXLXLB) {
				/**
				 * 故障报修类型列表*/
				String strItem = ""+ jsonObj.get("items");
				// Each fault type keeps only its id, name, content, state and orginCode.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<WarrantyFaultTypeList> lists = new ArrayList<WarrantyFaultTypeList>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						WarrantyFaultTypeList faultType = new WarrantyFaultTypeList();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						faultType.setFtid(jsonItem.optString("ftid"));
						faultType.setFtname(jsonItem.optString("ftname"));
						faultType.setFcontent(jsonItem.optString("fcontent"));
						faultType.setFstate(jsonItem.optString("fstate"));
						faultType.setOrginCode(jsonItem.optString("orginCode"));
						lists.add(faultType);
					}
					commonality.setWarrantyFaultTypeList(lists);
				}
				return commonality;
			} else if (typeID == Static.GZBXSJ) {
				/**
				 * 故障报修页面，时间范围和地址范围*/
				String strItem = ""+ jsonObj.get("items");
				// Each element is a generic code, name and kind triple. Time options and location
				// options arrive in the same list.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<WarrantyFaultTimeLocation> lists = new ArrayList<WarrantyFaultTimeLocation>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						WarrantyFaultTimeLocation timeLocation = new WarrantyFaultTimeLocation();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						timeLocation.setType_code(jsonItem.optString("type_code"));
						timeLocation.setType_name(jsonItem.optString("type_name"));
						timeLocation.setKind_name(jsonItem.optString("kind_name"));
						lists.add(timeLocation);
					}
					commonality.setwWarrantyFaultTimeLocation(lists);
				}
				return commonality;
			} else if (typeID == Static.query_propertyServices4) {
				/**
				 * 社区服务列表*/
				String strItem = ""+ jsonObj.get("items");
				// Each service entry keeps its link, name, order, icon and the islogin, ismodule
				// and cornerSign values as text, without checking them.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<CommunityFWList> lists = new ArrayList<CommunityFWList>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						CommunityFWList service = new CommunityFWList();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						service.setOperDate(jsonItem.optString("operDate"));
						service.setStatus(jsonItem.optString("status"));
						service.setPurl(jsonItem.optString("purl"));
						service.setPname(jsonItem.optString("pname"));
						service.setPorder(jsonItem.optString("porder"));
						service.setPid(jsonItem.optString("pid"));
						service.setPic(jsonItem.optString("pic"));
						service.setIslogin(jsonItem.optString("islogin"));
						service.setOrginCode(jsonItem.optString("orginCode"));
						service.setIsmodule(jsonItem.optString("ismodule"));
						service.setCornerSign(jsonItem.optString("cornerSign"));
						lists.add(service);
					}
					commonality.setCommunityFWList(lists);
				}
				return commonality;
				/**
				 * 圈子分类目录*/
			}else if (typeID ==Static.CIRCLE){
				String strItem = ""+ jsonObj.get("items");
				// Each circle category keeps its ids, names, ordering, both picture keys (andro
				// and cpic), redPoint and cmoudle.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<Circle> lists = new ArrayList<Circle>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						Circle circle = new Circle();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						circle.setCid(jsonItem.optString("cid"));
						circle.setCname(jsonItem.optString("cname"));
						circle.setCstate(jsonItem.optString("cstate"));
						circle.setCorder(jsonItem.optString("corder"));
						circle.setCower(jsonItem.optString("cower"));
						circle.setCtype(jsonItem.optString("ctype"));
						circle.setAndro(jsonItem.optString("andro"));
						circle.setCpic(jsonItem.optString("cpic"));
						circle.setRedPoint(jsonItem.optString("redPoint"));
						circle.setCmoudle(jsonItem.optString("cmoudle"));
						lists.add(circle);
					}
					commonality.setCircles(lists);
				}
				return commonality;
			}else if(typeID ==Static.CXHJN){
				// Only the header is kept; items is not read.
				return commonality;
				/**
				 * 圈子明细（取全部）*/
			}else if(typeID ==Static.CIRCLEITEM){
				String strItem = ""+ jsonObj.get("items");
				// Each element becomes a HouseModel, including the seven extra fields.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<HouseModel> lists = new ArrayList<HouseModel>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						HouseModel houseModel = new HouseModel();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						houseModel.setTid(jsonItem.optString("tid"));
						houseModel.setTtitle(jsonItem.optString("ttitle"));
						houseModel.setTstate(jsonItem.optString("tstate"));
						houseModel.setTorder(jsonItem.optString("torder"));
						houseModel.setTower(jsonItem.optString("tower"));
						houseModel.setTcreatetime(jsonItem.optString("tcreatetime"));
						houseModel.setTcircle(jsonItem.optString("tcircle"));
						houseModel.setiDetails(jsonItem.optString("iDetails"));
						houseModel.setiCount(jsonItem.optString("iCount"));
						// The post picture comes from the tpic key but is stored through setIpic.
						houseModel.setIpic(jsonItem.optString("tpic"));
						houseModel.setYhnc(jsonItem.optString("yhnc"));
						houseModel.setExtra1(jsonItem.optString("extra1"));
						houseModel.setExtra2(jsonItem.optString("extra2"));
						houseModel.setExtra3(jsonItem.optString("extra3"));
						houseModel.setExtra4(jsonItem.optString("extra4"));
						houseModel.setExtra5(jsonItem.optString("extra5"));
						houseModel.setExtra6(jsonItem.optString("extra6"));
						houseModel.setExtra7(jsonItem.optString("extra7"));

						lists.add(houseModel);
					}
					commonality.setHouseModels(lists);
				}

				return commonality;
			}else if(typeID ==Static.COMMENT){
				String strItem = ""+ jsonObj.get("items");
				// Each element becomes a CommentItem with its own photo list.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<CommentItem> lists = new ArrayList<CommentItem>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						CommentItem commentItem = new CommentItem();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						commentItem.setRid(jsonItem.optString("rid"));
						commentItem.setPpid(jsonItem.optString("ppid"));
						commentItem.setRcreatetime(jsonItem.optString("rcreatetime"));
						commentItem.setRstate(jsonItem.optString("rstate"));
						commentItem.setRfloor(jsonItem.optString("rfloor"));
						commentItem.setRower(jsonItem.optString("rower"));
						commentItem.setRname(jsonItem.optString("rname"));
						commentItem.setRcontent(jsonItem.optString("rcontent"));
						commentItem.setRroot(jsonItem.optString("rroot"));
						commentItem.setRpic(jsonItem.optString("rpic"));
						commentItem.setIshxuser(jsonItem.optString("ishxuser"));
						// The key here is tCircle with a capital C, unlike tcircle in the circle
						// branches.
						commentItem.setTcircle(jsonItem.optString("tCircle"));

						// pList is read with getJSONArray and no null check, unlike in the image
						// branch. Every comment therefore needs pList as an array; a missing key
						// or a JSON null throws, and the whole call returns null.
						JSONArray photoArray = jsonItem.getJSONArray("pList");
						List<CommentItemPhoto> photoList = new ArrayList<CommentItemPhoto>();
						for (int j = 0; j < photoArray.length(); j++) {
							CommentItemPhoto  commentItemPhoto = new CommentItemPhoto();
							JSONObject photoJson = photoArray.getJSONObject(j);
							// Only each photo's purl is kept, stored as its picture.
							commentItemPhoto.setPicImage(photoJson.optString("purl"));

							photoList.add(commentItemPhoto);

						}
						commentItem.setpList(photoList);
						lists.add(commentItem);
					}
					commonality.setCommentItems(lists);
				}

				return commonality;
			}else if (typeID ==Static.CLICKZAN || typeID ==Static.CLICKCANCELZAN || typeID ==Static.urlfaultPraiseCode
					|| typeID ==Static.urlfaultPraiseCode1 || typeID ==Static.EVALUATE){
				// None of these types reads items, so a reply with only code and msg is enough.
				return commonality;
			}else if (typeID ==Static.COMMENTSUBMIT){
				// 仅要求 items 字段存在，缺失时抛出 JSONException
				jsonObj.get("items");
				return commonality;
			}else if (typeID ==Static.MALFUNCTION || typeID ==Static.DELETETHEME){
				// Only the header is kept for these two types.
				return commonality;
			}else if (typeID == Static.CIRCLEDETAILS) {
				String strItem = ""+ jsonObj.get("items");
				// Each element becomes a CircleDetails with an optional list of pictures.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<CircleDetails> lists = new ArrayList<CircleDetails>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						CircleDetails circleDetails = new CircleDetails();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						circleDetails.setTid(jsonItem.optString("tid"));
						circleDetails.setYhlsh(jsonItem.optString("yhlsh"));
						circleDetails.setTtitle(jsonItem.optString("ttitle"));
						circleDetails.setTstate(jsonItem.optString("tstate"));
						circleDetails.setTorder(jsonItem.optString("torder"));
						circleDetails.setTower(jsonItem.optString("tower"));
						circleDetails.setTcreatetime(jsonItem.optString("tcreatetime"));
						circleDetails.setTcircle(jsonItem.optString("tcircle"));
						circleDetails.setiDetails(jsonItem.optString("iDetails"));
						circleDetails.setiCount(jsonItem.optString("iCount"));
						circleDetails.setYhnc(jsonItem.optString("yhnc"));
						circleDetails.setTpic(jsonItem.optString("tpic"));
						circleDetails.setPraise(jsonItem.optString("praise"));
						circleDetails.setIsPraise(jsonItem.optString("isPraise"));
						circleDetails.setIshxuser(jsonItem.optString("ishxuser"));

						circleDetails.setExtra1(jsonItem.optString("extra1"));
						circleDetails.setExtra2(jsonItem.optString("extra2"));
						circleDetails.setExtra3(jsonItem.optString("extra3"));
						circleDetails.setExtra4(jsonItem.optString("extra4"));
						circleDetails.setExtra5(jsonItem.optString("extra5"));
						circleDetails.setExtra6(jsonItem.optString("extra6"));
						circleDetails.setExtra7(jsonItem.optString("extra7"));
						// picchild follows the same rule as pList in the image branch. The key
						// must be present in every item, and a null or empty value means no
						// picture list is set.
						String stritemList = ""+ jsonItem.get("picchild");
						if (!"".equals(stritemList) && !"null".equals(stritemList)) {
							List<Purl> purls = new ArrayList<Purl>();
							JSONArray jsonArraYtemList = jsonItem.getJSONArray("picchild");

							// Picture entries keep their size and parent-id fields as text.
							for (int j = 0; j < jsonArraYtemList.length(); j++) {
								Purl purl = new Purl();
								JSONObject picJson = jsonArraYtemList.getJSONObject(j);
								purl.setPid(picJson.optString("pid"));
								purl.setPurl(picJson.optString("purl"));
								purl.setPfkid(picJson.optString("pfkid"));
								purl.setPwidth(picJson.optString("pwidth"));
								purl.setPheight(picJson.optString("pheight"));
								purls.add(purl);
							}
							circleDetails.setPurls(purls);
							// Both paths add the detail once, so the result keeps one entry per
							// item in reply order.
							lists.add(circleDetails);
						} else {
							lists.add(circleDetails);
						}
					}
					commonality.setCircleDetails(lists);
				}
				return commonality;
			}else if (typeID ==Static.JUBAO || typeID ==Static.THEME || typeID ==Static.save_theme){
				// Only the header is kept; items is not read.
				return commonality;
			}else if (typeID ==Static.SUGGEST || typeID ==Static.ALTERPASS){
				// Only the header is kept for these two types.
				return commonality;
			}
			/* 修改个人信息 */
			else if ( typeID ==Static.UPDATEINFO){
				String strItem = ""+ jsonObj.get("items");
				// Same LoginReturn shape as login, but neither lastlogintime nor ishxuser is
				// copied.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<LoginReturn> lists = new ArrayList<LoginReturn>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						LoginReturn loginReturn = new LoginReturn();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						// Overwrites Static.logID in the same way as the login branches.
						Static.logID =jsonItem.optString("yhlsh");
						loginReturn.setYhlsh(jsonItem.optString("yhlsh"));
						loginReturn.setYhnc(jsonItem.optString("yhnc"));
						loginReturn.setYhmc(jsonItem.optString("yhmc"));
						loginReturn.setPhone(jsonItem.optString("phone"));
						loginReturn.setHead(jsonItem.optString("head"));
						loginReturn.setAddress(jsonItem.optString("address"));
						loginReturn.setPnum(jsonItem.optString("pnum"));

						lists.add(loginReturn);
					}
					commonality.setLoginReturns(lists);
				}
				return commonality;
				// 获取用户信息
			}else if (typeID ==Static.GETUSER){
				String strItem = ""+ jsonObj.get("items");
				// Unlike the other LoginReturn branches, this one copies sex and skips pnum.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<LoginReturn> lists = new ArrayList<LoginReturn>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						LoginReturn loginReturn = new LoginReturn();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						// Static.logID again ends up holding the last item's yhlsh.
						Static.logID =jsonItem.optString("yhlsh");
						loginReturn.setYhlsh(jsonItem.optString("yhlsh"));
						loginReturn.setYhnc(jsonItem.optString("yhnc"));
						loginReturn.setYhmc(jsonItem.optString("yhmc"));
						loginReturn.setPhone(jsonItem.optString("phone"));
						loginReturn.setHead(jsonItem.optString("head"));
						loginReturn.setSex(jsonItem.optString("sex"));
						loginReturn.setAddress(jsonItem.optString("address"));

						lists.add(loginReturn);
					}
					commonality.setLoginReturns(lists);
				}
				return commonality;

			}
			else if (typeID ==Static.FORGETPASSSUBMIT || typeID ==Static.urlsaveusersuggestCode){
				// Only the header is kept for these two types.
				return commonality;
			}else if (typeID ==Static.MYCONMENT){
				String strItem = ""+ jsonObj.get("items");
				// Parses like the circle item branch, and also copies redPoint.
				if(!"".equals(strItem) && !"null".equals(strItem)){
					List<HouseModel> lists = new ArrayList<HouseModel>();
					JSONArray jsonArrayItem = jsonObj.getJSONArray("items");
					for (int i = 0; i < jsonArrayItem.length(); i++) {
						HouseModel houseModel = new HouseModel();
						JSONObject jsonItem = jsonArrayItem.getJSONObject(i);
						houseModel.setTid(jsonItem.optString("tid"));
						houseModel.setTtitle(jsonItem.optString("ttitle"));
						houseModel.setTstate(jsonItem.optString("tstate"));
						houseModel.setTorder(jsonItem.optString("torder"));
						houseModel.setTower(jsonItem.optString("tower"));
						houseModel.setTcreatetime(jsonItem.optString("tcreatetime"));
						houseModel.setTcircle(jsonItem.optString("tcircle"));
						houseModel.setiDetails(jsonItem.optString("iDetails"));
						houseModel.setiCount(jsonItem.optString("iCount"));
						// As in the circle item branch, the picture is read from tpic.
						houseModel.setIpic(jsonItem.optString("tpic"));
						houseModel.setYhnc(jsonItem.optString("yhnc"));
						houseModel.setRedPoint(jsonItem.optString("redPoint"));
						houseModel.setExtra1(jsonItem.optString("extra1"));
						houseModel.setExtra2(jsonItem.optString("extra2"));
						houseModel.setExtra3(jsonItem.optString("extra3"));
						houseModel.setExtra4(jsonItem.optString("extra4"));
						houseModel.setExtra5(jsonItem.optString("extra5"));
						houseModel.setExtra6(jsonItem.optString("extra6"));
						houseModel.setExtra7(jsonItem.optString("extra7"));
						lists.add(houseModel);
					}
					commonality.setHouseModels(lists);
				}

				return commonality;
			}

		} catch (JSONException e) {
			// Only JSONException is caught. Its stack trace is printed, and control falls through
			// to return null.
			e.printStackTrace();
		}
		// Reached both after a caught JSONException and when typeID matched no branch, so a null
		// result does not tell the caller which of the two happened.
		return null;
	}
}
