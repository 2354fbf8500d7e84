package com.selravik.kompis.visualsearch.presentation.viewmodal

import androidx.lifecycle.ViewModel
import com.selravik.kompis.utils.SCAN_MODE
import com.selravik.kompis.visualsearch.domain.usecase.GetSkuFromProducts
import io.dorrevia.ui.models.OfferUiModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 *
 * To hold UI related logic
 * Bridge between UI (activity/fragment) and repository
 *
 */
class DorreviaSearchViewModel @Inject constructor(
    private val getSkuList: GetSkuFromProducts
) : ViewModel() {

    private val _scanMode: MutableStateFlow<SCAN_MODE> = MutableStateFlow(SCAN_MODE.IDLE)
    val scanMode: StateFlow<SCAN_MODE> = _scanMode.asStateFlow()

    val currentScanMode: SCAN_MODE
        get() = _scanMode.value

    /**
     * Set the scan mode
     *
     * @param scanModeValue the new value
     */
    fun setScanMode(scanModeValue: SCAN_MODE) {
        // Re-selecting the current mode goes through IDLE first, because a StateFlow drops an
        // equal value. Slow collectors may still see only the final mode because values are
        // conflated.
        if (currentScanMode == scanModeValue) _scanMode.update { SCAN_MODE.IDLE }
        _scanMode.update { scanModeValue }
    }

    /**
     * @param offers product results
     * @return array of ids
     */
    fun getProductIdsFromOffers(offers: List<OfferUiModel>): Array<String> {
        return getSkuList.execute(offers)
    }

}
