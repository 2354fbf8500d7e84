package com.selravik.kompis.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Home screen state that outlives the fragment: the one-based index of the selected carousel tab.
 */
class HomeViewModel : ViewModel() {

    var currentTabIndex: Int = 0

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = HomeViewModel() as T
    }
}
