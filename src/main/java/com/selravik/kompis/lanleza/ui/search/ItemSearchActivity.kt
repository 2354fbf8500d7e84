package com.selravik.kompis.lanleza.ui.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.util.LocaleUtil
import com.selravik.kompis.lanleza.di.Di
import kotlin.Pair
import org.greenrobot.eventbus.EventBus

class ItemSearchActivity : BaseLocaleActivity() {
    lateinit var viewModel: ItemSearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleUtil.applyLocaleString(this)
        // Obtained through ViewModelProvider so the same view model survives configuration
        // changes; the lambdas below read it only after this assignment.
        viewModel = ViewModelProvider(this)[ItemSearchViewModelImpl::class.java]
        setContent {
            // Held with remember rather than rememberSaveable, so the typed text resets when the
            // activity is recreated.
            var query by remember { mutableStateOf("") }
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                snackbarHost = { ErrorView(viewModel) },
                containerColor = Color.White,
                contentWindowInsets = WindowInsets.safeDrawing
            ) { paddingValues ->
                Column(modifier = Modifier.padding(paddingValues))
                {
                    SearchPage(
                        query = query,
                        onQueryChange = {
                            query = it
                            if (it.isEmpty()) {
                                // Clearing the field hides the suggestions without sending a
                                // request; every non-empty change goes to onSearchSubmitted.
                                viewModel.setInstantSearchShow(false)
                            }else
                            onSearchSubmitted(it , viewModel, 0)
                        },
                        onSearchSubmitted = {
                            onSearchSubmitted("",  viewModel, 0)
                        },
                        onSearchClear = {
                            query = ""
                        },
                        setInstantShow = {
                            viewModel.setInstantSearchShow(false)

                        },
                        searchResult = { destination ->
                            // Hand the chosen item over to the store map and close the search
                            val posterImageName =  destination.range;
                            val itemCode =  destination.label.toString();
                            val chosenItemPair = Pair(posterImageName, itemCode)
                            EventBus.getDefault().post(chosenItemPair)

                            val bundle = Bundle()
                            bundle.putString("attribute_entityIdHL",  destination.level.toString());
                            logScreenView("lanleza_manual_selection", bundle)

                            finish()
                        })
                }
            }
        }
        // The container is white, so dark status bar icons keep them readable.
        setDarkStatusBarIcons(true)

        // Logged on each onCreate, so a recreated activity logs another visit.
        logScreenView("lanleza_search_visited", null)
    }

    override fun onResume() {
        super.onResume()
        // If either config lookup or the selected store throws, nothing is posted and onResume
        // carries on.
        try {
            val page = "www.selravik.com/" + AppConfigManager.getInstance().countryCode + "/" + AppConfigManager.getInstance().languageCode + "/"
            val screenName = "Android/" + Di.buildingManager.selectedStore + "-StoreMap/ItemSearch"
            EventBus.getDefault().post(Pair(page, screenName))
        } catch (e: Throwable) {

        }
    }

    /**
     * Left empty so the status bar background stays unchanged.
     */
    override fun showStatusBarBG(show: Boolean) {

    }

}
