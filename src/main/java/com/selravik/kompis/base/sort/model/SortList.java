/*
 * Gson wrapper around the Sort array of sort orders. A missing key gives an empty immutable list
 * rather than null.
 */
package com.selravik.kompis.base.sort.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SortList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Sort")
    private List<SortRelevance> mSortRelevanceList;

    public List<SortRelevance> getSortRelevanceList() {
        return mSortRelevanceList != null ? mSortRelevanceList : Collections.emptyList();
    }
}
