/*
 * Leaf of the name tree: just a name, with no childList below it.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 地址树第四级
 */
public class FloorInfoFireBean implements Serializable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
