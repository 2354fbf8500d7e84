/*
 * Triggers paging for a RecyclerView: on every scroll it finds the last visible adapter position
 * and, once that position comes within visibleThreshold of the item count, calls onLoadMore with
 * the next page number. The loading flag blocks further calls until getItemCount grows past the
 * count stored in previousTotalItemCount, so one request is made per batch of added items. A
 * shrinking count resets the page, and resetState does the same when called directly.
 */
package com.selravik.kompis.util

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener {
    private var previousTotalItemCount = 0
    private var loading = true
    private var visibleThreshold = 5
    private var startingPageIndex = 0
    private var currentPage = 0
    var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: GridLayoutManager) {
        mLayoutManager = layoutManager
        // Grids show several items per row, so the threshold is scaled by the span count: 3 spans
        // turn 5 into 15.
        visibleThreshold *= layoutManager.getSpanCount()
    }

    constructor(layoutManager: LinearLayoutManager) {
        mLayoutManager = layoutManager
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.getSpanCount()
    }

    /**
     * Staggered grids report one last position per span, and the largest of them is returned; an
     * empty array yields 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize)
                maxSize = lastVisibleItemPositions[i]
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        var lastVisibleItemPosition = 0
        val totalItemCount = mLayoutManager.getItemCount()

        if (mLayoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = (mLayoutManager as StaggeredGridLayoutManager)
                .findLastVisibleItemPositions(null)
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions!!)
        } else if (mLayoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as GridLayoutManager)
                .findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (mLayoutManager as LinearLayoutManager)
                .findLastVisibleItemPosition()
        }

        // The list was cleared or replaced, so paging restarts from startingPageIndex; an empty
        // list also re-arms loading so the first items added are only counted.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                this.loading = true
            }
        }

        // loading starts true, so the first scroll that sees items only records their count and
        // arms the trigger for later scrolls.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // Example: threshold 5, 20 items, last visible position 16 gives 21 > 20, so page 1 is
        // requested and loading stays true until the count rises.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    /**
     * Call when the data set is replaced so paging starts over from the first page.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }
}
