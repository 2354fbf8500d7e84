package com.selravik.kompis.util

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration for a RecyclerView; customDrawable is optional and defaults to null.
 */
class SimpleDividerItemDecoration(
    private val context: Context,
    orientation: Int,
    private val margin: Int,
    private val customDrawable: Int? = null
) : RecyclerView.ItemDecoration()
