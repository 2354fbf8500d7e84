package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Class CatalogElement.
 */
public class CatalogElement implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8547982419580561811L;

	/**
	 * The Constant TOP_CATEGORY_ELEMENT_TYPE.
	 */
	public static final String TOP_CATEGORY_ELEMENT_TYPE = "TOP CATEGORY";

	/**
	 * The Constant TOP_CATEGORY_ELEMENT_TYPE_ARABIC.
	 */
	public static final String TOP_CATEGORY_ELEMENT_TYPE_ARABIC = "الفئة العليا";

    /**
     * These type names are compared ignoring case and only through the is... checks below.
     */
    static final String CATEGORY_SYSTEM_CHAPTER = "CATEGORY SYSTEM CHAPTER";

    static final String CHAPTER = "CHAPTER";

    static final String SUB_CATEGORY_ELEMENT_TYPE = "SUB CATEGORY";

    static final String SUB_CATEGORY_CONTAINER_ELEMENT_TYPE = "SUBCATEGORY CONTAINER";

	/**
     * catalog element id.
     */
	@Expose
	@SerializedName("CatalogElementId")
	private String mId;

	/**
	 * The element type.
	 */
	@Expose
	@SerializedName("CatalogElementType")
	private String mType;

	/**
	 * catalog element name.
	 */
	@Expose
	@SerializedName("CatalogElementName")
	private String mName;

	/**
	 * catalog element uri.
	 */
	@Expose
	@SerializedName("CatalogElementUrl")
	private String mUri;

	/**
	 * catalog element sub category tree
	 */
	@Expose
	@SerializedName("CatalogElementSubCategoryTree")
	private CatalogElementSubCategoryTree mCatalogElementSubCategoryTree;

	/**
	 * catalog element sub tree
	 */
	@Expose
	@SerializedName("CatalogElementSubTree")
	private CatalogElementSubTree mCatalogElementSubTree;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		return mId;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public String getType() {
		return mType;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Gets the uri.
	 * 
	 * @return the uri
	 */
	public String getUri() {
		return mUri;
	}

    /**
     * @return the catalog element sub category tree
     */
    public CatalogElementSubCategoryTree getCatalogElementSubCategoryTree() {
        // This is null when the JSON has no such object and for instances built with the
        // constructor.
        return mCatalogElementSubCategoryTree;
    }

	/**
	 * Instantiates a new catalog element.
	 *
	 * @param id
	 *            the id
	 * @param type
	 *            the type
	 * @param name
	 *            the name
	 * @param uri
	 *            the uri
	 */
	public CatalogElement(String id, String type, String name, String uri) {
		// Both subtrees stay null here, so their getters return null for elements built this way.
		this.mId = id;
		this.mType = type;
		this.mName = name;
		this.mUri = uri;
	}

    /**
     * @return the catalog element sub tree
     */
    public CatalogElementSubTree getCatalogElementSubTree() {
        return mCatalogElementSubTree;
    }

	/**
	 * Return true if the element type is CHAPTER
	 *
	 */
	public boolean isElementTypeChapter() {
		// A null type gives false rather than throwing.
		return mType != null && mType.equalsIgnoreCase(CHAPTER);
	}

	/**
	 * Return true if the element type is CATEGORY SYSTEM CHAPTER
	 *
	 */
	public boolean isElementTypeSystemChapter() {
        return mType != null && mType.equalsIgnoreCase(CATEGORY_SYSTEM_CHAPTER);
    }

	/**
	 * Return true if the given string is SUB CATEGORY
	 *
	 */
	public static boolean isElementTypeSubCategory(final String elementType) {
        // This is static so a raw type string can be tested without an element. A null string
        // gives false.
        return elementType != null && elementType.equalsIgnoreCase(SUB_CATEGORY_ELEMENT_TYPE);
	}

	/**
	 * Return true if the given string is SUBCATEGORY CONTAINER
	 *
	 */
	public static boolean isElementTypeSubCategoryContainer(final String elementType) {
        // "SUBCATEGORY CONTAINER" has no space after SUB, so it never matches the "SUB CATEGORY"
        // check, or the reverse.
        return elementType != null && elementType.equalsIgnoreCase(SUB_CATEGORY_CONTAINER_ELEMENT_TYPE);
	}
}
