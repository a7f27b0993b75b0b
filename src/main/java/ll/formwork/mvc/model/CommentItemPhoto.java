/*
 * Wraps a single picImage String for one reply image; CommentItem keeps these in pList.
 */
package ll.formwork.mvc.model;

import java.io.Serializable;

/**
 * 回复中的图片
 */
public class CommentItemPhoto implements Serializable {

	private String picImage;

	public String getPicImage() {
		return picImage;
	}

	public void setPicImage(String picImage) {
		this.picImage = picImage;
	}
}
