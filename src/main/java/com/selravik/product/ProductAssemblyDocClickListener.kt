package com.selravik.product

import android.widget.TextView

/**
 * Tap on an assembly document link; the link's tag holds the attachment to download.
 */
interface ProductAssemblyDocClickListener {
    fun onAssemblyDocClickListener(view: TextView)
}
