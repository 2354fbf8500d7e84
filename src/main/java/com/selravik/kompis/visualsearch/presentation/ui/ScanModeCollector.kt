/*
 * Reacts to each scan mode emitted by the flow it collects, starting the matching camera source on
 * the fragment or handing gallery mode to its presenter; idle changes nothing.
 */
package com.selravik.kompis.visualsearch.presentation.ui

import com.selravik.kompis.utils.SCAN_MODE
import kotlinx.coroutines.flow.FlowCollector

/** Switches the search screen's camera to each scan mode chosen. */
internal class ScanModeCollector(private val fragment: DorreviaSearchFragment) : FlowCollector<SCAN_MODE> {
    override suspend fun emit(value: SCAN_MODE) {
        when (value) {
            SCAN_MODE.BARCODE, SCAN_MODE.SCAN_COLLECT -> fragment.startBarcodeSource()
            SCAN_MODE.IMAGE -> fragment.startCameraSource()
            SCAN_MODE.GALLERY -> fragment.presenter.onGalleryMode()
            SCAN_MODE.IDLE -> Unit
        }
    }
}
