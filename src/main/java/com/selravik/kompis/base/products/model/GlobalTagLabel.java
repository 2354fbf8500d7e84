/*
 * Gson model for a label text and its color, read from the keys article_label and
 * article_label_color, with a getter and a setter for each.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("CanBeFinal")
/**
 * Class for GlobalTagLabels
 */
public class GlobalTagLabel implements Serializable {

	@SerializedName("article_label")
	private String mArticle_label;

	/**
	 * Kept as the raw string from JSON; nothing in this class parses it.
	 */
	@SerializedName("article_label_color")
	private String mArticle_label_color;

	public String getmArticle_label() {
		return mArticle_label;
	}

	public void setmArticle_label(String mArticle_label) {
		this.mArticle_label = mArticle_label;
	}

	public String getmArticle_label_color() {
		return mArticle_label_color;
	}

	public void setmArticle_label_color(String mArticle_label_color) {
		this.mArticle_label_color = mArticle_label_color;
	}
	
}
