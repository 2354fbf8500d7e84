/*
 * Gson model that refers to an item by type, number and URL, together with its image list. equals
 * and hashCode use only the item number, so two refs with the same number count as one in sets and
 * maps even when their type, URL or images differ.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *         Response model for ItemRef
 */
@SuppressWarnings("CanBeFinal")
public class ItemRef implements Serializable {
	
	@SerializedName("ItemType")
	private String mItemType;
	@SerializedName("ItemNo")
	private String mItemNo;
	@SerializedName("ItemUrl")
	private String mItemURI;
	@SerializedName("RetailItemImageList")
	private RetailItemImageList RetailItemImageList;
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Compares getClass rather than using instanceof, so an instance of a subclass never
		// equals a plain ItemRef.
		if (o == null || getClass() != o.getClass()) return false;
		
		ItemRef itemRef = (ItemRef) o;
		
		// Two refs that both have a null number are equal.
		return (mItemNo != null) ? mItemNo.equals(itemRef.mItemNo) : (itemRef.mItemNo == null);
	}

	@Override
	public int hashCode() {
		// Matches equals: a null number hashes to 0.
		return (mItemNo != null) ? mItemNo.hashCode() : 0;
	}

	public RetailItemImageList getRetailItemImageList(){
		return RetailItemImageList;
	}

	@Override
	public String toString() {
		return "ItemRef [mItemType=" + mItemType + ", mItemNo=" + mItemNo + ", mItemURI=" + mItemURI + ", RetailItemImageList=" + RetailItemImageList + "]";
	}

	public String getItemType() {
		return mItemType;
	}

	public String getItemNo() {
		return mItemNo;
	}

}
