/*
 * Adds a String porder to the Purl image fields, for ImageTitle's imgItems list.
 */
package ll.formwork.mvc.model;

/**
 * 轮播条目下的图片：话题图片的字段加上排序
 */
public class ImgItem extends Purl {

	private String porder;

	public String getPorder() {
		return porder;
	}

	public void setPorder(String porder) {
		this.porder = porder;
	}
}
