/*
 * Holds the child catalog elements that Gson reads from a "CatalogElement" JSON array, and hands
 * callers a list that is never null.
 */
package com.selravik.kompis.base.browse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CatalogElementSubTree implements Serializable {

    private static final long serialVersionUID = 1695440486333980991L;

    /**{@link CatalogElement} catalog element list.*/
    @SerializedName("CatalogElement")
    @Expose
    private List<CatalogElement> mCatalogElementList;

    /**
     * gets the {@linkplain CatalogElement}.
     *
     * @return the <code>List</code>
     */
    public List<CatalogElement> getCatalogElementList() {
        // When the JSON has no "CatalogElement" key, the field stays null and callers get the
        // shared immutable empty list, which they must not modify.
        if (mCatalogElementList != null) {
            return mCatalogElementList;
        }
        return Collections.<CatalogElement> emptyList();
    }
}
