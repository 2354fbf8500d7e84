/*
 * Shows the item search screen: a text field whose edits drive instant search through the view
 * model, a result list, and a snackbar for failed searches. The activity keeps the query string as
 * Compose state inside setContent and passes it, the view model and the callbacks to SearchPage.
 * Results and errors come back through the view model's instantSearchResult flow, which ErrorView
 * collects to show error messages. Choosing an item posts a Pair of its range and label on the
 * EventBus, logs the selection and finishes the activity, while onResume posts a page and screen
 * name pair the same way.
 */
package com.selravik.kompis.lanleza.ui.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.LocaleUtil
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.ui.SnackbarView
import kotlin.Pair
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ItemSearchActivity : BaseLocaleActivity() {
    lateinit var viewModel: ItemSearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleUtil.applyLocaleString(this)
        // The view model is scoped to this activity, so it survives configuration changes; the
        // instance is the Impl class, but the composables see it only through the
        // ItemSearchViewModel interface.
        viewModel = ViewModelProvider(this)[ItemSearchViewModelImpl::class.java]
        setContent {
            // The query lives in remembered state, so it survives recomposition but not activity
            // recreation, because plain remember is not saved across configuration changes.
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
                                // Clearing the text hides instant search instead of querying with
                                // an empty string; any non-empty text, even a single character,
                                // calls onSearchSubmitted with 0 as its third argument.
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

                            val eventData = mapOf("attribute_entityIdHL" to destination.level.toString())
                            logScreenView("lanleza_manual_selection", eventData)

                            finish()
                        })
                }
            }
        }
        setDarkStatusBarIcons(true)

        // The visit is logged on every onCreate, including after recreation, with no extra event
        // data.
        logScreenView("lanleza_search_visited", null)
    }

    override fun onResume() {
        super.onResume()
        // Any Throwable while building the names, for example from the config manager or the store
        // lookup, is swallowed so resuming never fails here; nothing is posted in that case.
        try {
            // The page is the fixed site prefix followed by the country code and the language
            // code, each ending with a slash; the screen name puts the selected store before the
            // StoreMap/ItemSearch suffix.
            val page = "www.selravik.com/" + AppConfigManager.getInstance().countryCode + "/" + AppConfigManager.getInstance().languageCode + "/"
            val screenName = "Android/" + Di.buildingManager.selectedStore + "-StoreMap/ItemSearch"
            // The pair is posted on every resume, so coming back to this screen reports it again.
            EventBus.getDefault().post(Pair(page, screenName))
        } catch (e: Throwable) {

        }
    }

    /**
     * Left empty, so the base class's own status bar background handling does not run for this
     * screen.
     */
    override fun showStatusBarBG(show: Boolean) {

    }

}

/**
 * Draws a rounded search field that takes focus when first shown and forwards each edit and the
 * keyboard search key to the caller; it keeps no text of its own, so callers must store the query
 * and pass it back in.
 */
@Composable
fun SearchView(
    query: String,
    modifier: Modifier = Modifier,
    placeholder: String = "Search ",
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit = {},
    onClearClick: () -> Unit = {}
) {

    val focusRequester = remember { FocusRequester() }

// Request focus when the composable is first created
    LaunchedEffect(Unit) {
        // LaunchedEffect runs after the first composition, when the focusRequester modifier below
        // is already attached, so the field gets focus and typing can start at once; keyed on
        // Unit, it does not run again on recomposition.
        focusRequester.requestFocus()
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp)
            .clickable(onClick = {}),
        contentAlignment = Alignment.TopStart
    ) {

        val disabledText = Color.LightGray
        val focusedIndicator = Color.Transparent
        val unfocusedIndicator = Color.Transparent
        val disabledIndicator = Color.Transparent
        val unfocusedContainer = Color.Transparent
        val focusedContainer = Color.Transparent

        // Indicators and containers are all transparent, so the material outline and fill do not
        // show; the visible edge comes only from the gray border modifier.
        val colors = TextFieldDefaults.colors(
            disabledTextColor = disabledText,
            focusedContainerColor = focusedContainer,
            unfocusedContainerColor = unfocusedContainer,
            focusedIndicatorColor = focusedIndicator,
            unfocusedIndicatorColor = unfocusedIndicator,
            disabledIndicatorColor = disabledIndicator,
        )

        // The border is drawn before the clip with the same 40dp rounded shape, and the height is
        // fixed at 52dp for a single line; the IME action is Search, and pressing it passes the
        // current query to onSearch.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .focusRequester(focusRequester)
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.gray),
                    shape = RoundedCornerShape(40.dp)
                )
                .clip(shape = RoundedCornerShape(40.dp)),
            value = query,
            onValueChange = { data -> onQueryChange(data) },
            singleLine = true,
            placeholder = { Text(text = "Search") },
            leadingIcon = { searchViewIcon(onClearClick) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = { onSearch(query) }
            ),
            colors = colors
        )
    }

}

/**
 * Shows search results in a lazy list that starts empty; the items state is handed to
 * loadItemList, which is launched once when the composable enters composition.
 */
@Composable
fun ItemList(
    viewModel: ItemSearchViewModel,
    onItemClick: (InstantSearchData) -> Unit = {},
) {
    val items = remember { mutableStateOf(listOf<InstantSearchData>()) }
    val errorMessage = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        launch {
            loadItemList(
                viewModel,
                items
            )
        }
    }

        LazyColumn(
        ) {
            // An item whose trimmed label is "No result found" gets content type 1 and every other
            // item gets type 2, so the lazy list reuses row compositions only between items of the
            // same kind.
            itemsIndexed(
                items = items.value,
                contentType = { index, item ->
                   when(item.label.trim()) {
                       "No result found" -> 1
                       else -> 2
                   }
                }
            ) { index, item ->

                if(items.value.size == 1 && item.label.trim() == "No result found") {
                    // A single "No result found" element is shown as NoDataView instead of an item row.
                    return@itemsIndexed NoDataView()
                }
                // Rows are drawn here unless the list is exactly one no-result entry; for example,
                // a two-item list that contains the no-result label still shows both entries as
                // item rows. isLastItem is true only at the final index.
                InstantSearchItemView(
                    item = item,
                    isLastItem = index == items.value.lastIndex,
                    onItemClick = onItemClick
                )
            }
        }


}

/**
 * Collects instantSearchResult for as long as it stays composed and shows a snackbar for each
 * unhandled error result.
 */
@Composable
private fun ErrorView(viewModel: ItemSearchViewModel) {
    val errorMessage = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        viewModel.instantSearchResult.collect {
            when (val result = it?.getContentIfNotHandled()) {
                // The initial null value, events already handled, and any status other than ERROR
                // are all passed over without a message.
                null -> Unit
                else -> if (result.status == APIStatus.ERROR) coroutineScope.launch {
                    // An error result with a null message still shows a fallback message.
                    errorMessage.value = result.message ?: "Something went wrong!!"
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine and the collector keeps receiving results in the meantime.
                    snackbarHostState.showSnackbar(errorMessage.value)
                }
            }
        }
    }
    // errorMessage is state, so setting it recomposes SnackbarView with the new text.
    SnackbarView(errorMessage.value, snackbarHostState)
}


/**
 * Previews SearchView alone with local state, so typing updates the field and the search key
 * prints the query.
 */
@Composable
@Preview()
fun ScreenPreview() {

    val query = remember { mutableStateOf("") }

    Column {
        SearchView(query = query.value, onQueryChange = { query.value = it },
            onSearch = { value -> println("Searching for $value") })
    }

}
