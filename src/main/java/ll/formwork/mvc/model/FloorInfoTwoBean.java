/*
 * Second level of the name tree: a name plus a childList of FloorInfoThreeBean nodes, stored by
 * reference and null until set.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第二级
 */
public class FloorInfoTwoBean implements Serializable {

	private String name;
	private List<FloorInfoThreeBean> childList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FloorInfoThreeBean> getChildList() {
		return childList;
	}

	public void setChildList(List<FloorInfoThreeBean> childList) {
		this.childList = childList;
	}
}
