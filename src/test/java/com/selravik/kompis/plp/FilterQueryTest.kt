/*
 * Builds filter lists from JSON shaped like the search answer's facets and checks how
 * FilterProductViewModel turns them into the request's filter query. It also checks the sort id it
 * picks from the first entry and its judgement of whether any filter is applied. The helper's
 * arguments mark which values are selected, so one fixture gives both a fully chosen state and an
 * empty one.
 */
package com.selravik.kompis.plp

import android.app.Application
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selravik.kompis.base.model.Filter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The filter and sort the product list sends with each request, built from the facets of the
 * search answer as the filter drawer holds them (the sort entry first).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterQueryTest {

    /**
     * A category value is selected when its key occurs as a substring of category, so "so001
     * ch002" selects both values and "" selects neither. The price value is always selected, and
     * the Sort entry has titles but no key.
     */
    private fun filters(sort: String, category: String, colour: String, fresh: Boolean): ArrayList<Filter> =
        Gson().fromJson(
            """[{"title":"Sort","values":[{"id":"RELEVANCE","selected":${sort == "RELEVANCE"}},
                  {"id":"PRICE_LOW_TO_HIGH","selected":${sort == "PRICE_LOW_TO_HIGH"}}]},
                {"key":"category","facetType":"MULTI","values":[
                  {"key":"so001","selected":${"so001" in category}},{"key":"ch002","selected":${"ch002" in category}}]},
                {"key":"colour","facetType":"COLOR","values":[{"key":"101","selected":${colour == "101"}}]},
                {"key":"price","facetType":"RANGE","values":[{"key":"0-100","selected":true}]},
                {"key":"new","facetType":"single","values":[{"key":"true","selected":$fresh}]}]""",
            object : TypeToken<ArrayList<Filter>>() {}.type
        )

    @Test
    fun selectedFacetsBecomeTheQueryAndAnyChoiceCountsAsApplied() {
        val viewModel = FilterProductViewModel()

        val chosen = filters("PRICE_LOW_TO_HIGH", "so001 ch002", "101", true)
        // Keyed facets are joined by ':' in list order, each as key=its selected keys joined by
        // ','. The price range stays out although its value is selected, and the Sort entry adds
        // nothing.
        assertEquals("category=so001,ch002:colour=101:new=true", viewModel.getFilterQuery(chosen))
        assertEquals("PRICE_LOW_TO_HIGH", viewModel.getSelectedSortId(chosen[0]))
        assertTrue(viewModel.isFilterApplied(chosen))

        val none = filters("RELEVANCE", "", "", false)
        assertEquals("", viewModel.getFilterQuery(none))
        assertFalse(viewModel.isFilterApplied(none))
        // Besides returning false, isFilterApplied must leave its observable property holding
        // false after the empty case.
        assertEquals(false, viewModel.isFilterApplied.value)

        // A relevance sort with one facet value chosen still counts as a filter.
        assertTrue(viewModel.isFilterApplied(filters("RELEVANCE", "ch002", "", false)))
        // An empty list, with no Sort entry at all, counts as no filter.
        assertFalse(viewModel.isFilterApplied(ArrayList()))
    }
}
