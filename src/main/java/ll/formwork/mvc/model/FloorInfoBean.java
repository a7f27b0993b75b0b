/*
 * Top node of a four-level name tree: each node has a name, and childList leads to
 * FloorInfoTwoBean, then FloorInfoThreeBean, then FloorInfoFireBean.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第一级
 */
public class FloorInfoBean implements Serializable {

	private String name;
	private List<FloorInfoTwoBean> childList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FloorInfoTwoBean> getChildList() {
		return childList;
	}

	public void setChildList(List<FloorInfoTwoBean> childList) {
		this.childList = childList;
	}
}
