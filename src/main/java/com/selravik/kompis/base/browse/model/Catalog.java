package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Class Catalog.
 */
public class Catalog implements Serializable {

	/**
	 * The catalog id's.
	 */
    @Expose
	@SerializedName(value = "CatalogId", alternate = {"categoryId"})
	private String mCatalogId;

	/**
	 * The catalog name.
	 */
	@SerializedName(value = "CatalogName", alternate = {"categoryName"})
	private String mCatalogName;

	/**
	 * The catalog uri.
	 */
	@SerializedName("CatalogUrl")
	private String mCatalogURI;

	/**
	 * Gets the catalog id.
	 * 
	 * @return the mCatalogId
	 */
	public String getmCatalogId() {
		return mCatalogId;
	}

	/**
	 * Sets the catalog id.
	 * 
	 * @param catalogId
	 *            the catalog id
	 */
	public void setmCatalogId(String catalogId) {
		this.mCatalogId = catalogId;
	}

	/**
	 * Gets the catalog name.
	 * 
	 * @return the mCatalogName
	 */
	public String getmCatalogName() {
		// This field and mCatalogURI lack @Expose, so a Gson that only reads exposed fields leaves
		// them null.
		return mCatalogName;
	}

	/**
	 * Sets the catalog name.
	 * 
	 * @param catalogName
	 *            the catalog name
	 */
	public void setmCatalogName(String catalogName) {
		this.mCatalogName = catalogName;
	}

	/**
	 * Gets the catalog uri.
	 * 
	 * @return the mCatalogURI
	 */
	public String getmCatalogURI() {
		return mCatalogURI;
	}

	/**
	 * Sets the catalog uri.
	 * 
	 * @param catalogURI
	 *            the catalog uri
	 */
	public void setmCatalogURI(String catalogURI) {
		this.mCatalogURI = catalogURI;
	}

    /**
     * This method returns catalog id
     * @return a <code>String</code> for catalog id.
     */
    public String getCatalogId() {
        // This returns the same field as getmCatalogId; both accessors stay in step.
        return mCatalogId;
    }
}
