/*
 * Keeps one app-wide notice list in a static field.
 */
package ll.formwork.util;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.mvc.model.PeopleInfoBean;

/**
 * 物业公告列表，首页的滚动条共用
 */
public class DataList {
	private static List<PeopleInfoBean> peopleInfoBean = new ArrayList<PeopleInfoBean>();

	public static List<PeopleInfoBean> getPeopleInfoBean() {
		return peopleInfoBean;
	}

	public static void initPeopleInfoBean() {
		// Replaces the list object, so a list fetched earlier by getPeopleInfoBean keeps its old
		// items.
		peopleInfoBean = new ArrayList<PeopleInfoBean>();
	}

	public static void setPeopleInfoBean(List<PeopleInfoBean> list) {
		// Appends rather than replaces: setting the same three items twice without
		// initPeopleInfoBean leaves six, and a null list throws.
		peopleInfoBean.addAll(list);
	}
}
