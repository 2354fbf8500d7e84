package com.selravik.kompis.lanleza.ui.search

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.lanleza.R

/**
 * A chosen search result as the store map takes it: its label, its picture (range) and the
 * category to pin on the map (level).
 */
data class SearchDestination(val label: String, val range: String?, val level: String?) {
    constructor(item: InstantSearchData) : this(
        label = item.label,
        range = item.product?.mainImageUrl,
        level = item.category?.key ?: item.product?.pa_no
    )
}

/**
 * The item search: the search field, and under it the instant results while they show (a hint
 * otherwise). A chosen result is handed to the calling screen as its category, then to
 * searchResult.
 */
@Composable
fun SearchPage(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearchSubmitted: (String) -> Unit,
    onSearchClear: () -> Unit,
    setInstantShow: () -> Unit,
    searchResult: (SearchDestination) -> Unit
) {
    val activity = LocalContext.current as ItemSearchActivity
    val viewModel = activity.viewModel
    val showResults by viewModel.shouldInstantSearchShow.collectAsState()
    Column {
        SearchView(
            query = query,
            placeholder = stringResource(R.string.search),
            onQueryChange = onQueryChange,
            onSearch = onSearchSubmitted,
            onClearClick = {
                onSearchClear()
                setInstantShow()
            }
        )
        if (showResults) {
            ItemList(viewModel) { item ->
                val destination = SearchDestination(item)
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("CATEGORY_ID", destination.level))
                searchResult(destination)
            }
        } else {
            Column(modifier = Modifier.padding(horizontal = 20.dp)) { ItemSearchTryMalmText() }
        }
    }
}

/** Searches the catalog for the query and shows the results (page 0: instant search has one). */
fun onSearchSubmitted(query: String, viewModel: ItemSearchViewModel, page: Int) {
    viewModel.setInstantSearchShow(true)
    viewModel.getInstantSearch(query)
}

/** Keeps items at the results of the latest successful search. */
suspend fun loadItemList(viewModel: ItemSearchViewModel, items: MutableState<List<InstantSearchData>>) {
    viewModel.instantSearchResult.collect { event ->
        val result = event?.peekContent() ?: return@collect
        if (result.status == APIStatus.SUCCESS) {
            items.value = result.data?.result ?: emptyList()
        }
    }
}

/** The search field's leading icon; a tap clears the search. */
@Composable
fun searchViewIcon(onClearClick: () -> Unit) {
    IconButton(onClick = onClearClick) {
        Icon(painter = painterResource(R.drawable.ic_search_browse), contentDescription = null)
    }
}

/** Shown when the search found nothing. */
@Composable
fun NoDataView() {
    Text(
        text = stringResource(R.string.item_search_no_result),
        color = colorResource(R.color.color_111111),
        modifier = Modifier.padding(20.dp)
    )
}

/** One search result; a tap chooses it. */
@Composable
fun InstantSearchItemView(item: InstantSearchData, isLastItem: Boolean, onItemClick: (InstantSearchData) -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable { onItemClick(item) }) {
        Text(
            text = item.label,
            color = colorResource(R.color.color_111111),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
        )
        if (!isLastItem) HorizontalDivider()
    }
}
