/*
 * Third level of the name tree: a name plus a childList of FloorInfoFireBean leaves, which stays
 * null until setChildList is called.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;
import java.util.List;

/**
 * 地址树第三级
 */
public class FloorInfoThreeBean implements Serializable {

	private String name;
	private List<FloorInfoFireBean> childList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FloorInfoFireBean> getChildList() {
		return childList;
	}

	public void setChildList(List<FloorInfoFireBean> childList) {
		this.childList = childList;
	}
}
