/*
 * Renders one menu row: it casts the entry at index to MenuOptions, shows it through
 * ProfileOption, and then draws a grey divider under the row unless it is the last one.
 */
package com.selravik.kompis.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.selravik.kompis.menu.model.MenuOptions

import io.dorrevia.ui.R

@Composable
internal fun LazyItemScope.MenuOptionItem(
    items: List<Any>,
    adapterEventListener: MoreOptionAdapterClick,
    onButtonClick: (String) -> Unit,
    menuList: List<Any>,
    index: Int,
) {
    // Elements of items must be MenuOptions, or the cast throws ClassCastException.
    val menuOption = items[index] as MenuOptions
    ProfileOption(
        menuOption,
        adapterEventListener = adapterEventListener,
        onButtonClick = onButtonClick,
    )
    // The divider check uses menuList's size, not items'. With size 3, indices 0 and 1 get a
    // divider and index 2 does not.
    if (index < menuList.size - 1) {
        Divider(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            color = colorResource(R.color.color_dfdfdf),
            thickness = 1.dp,
        )
    }
}
