/*
 * Shows the profile rewards list in BlueProfileList, passing in the view model and the click
 * listener.
 */
package com.selravik.kompis.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.menu.model.ProfileCardResponse
import com.selravik.kompis.welcomescreen.WelcomeViewModel

@Composable
internal fun LazyItemScope.ProfileRewardsItem(
    model: WelcomeViewModel,
    profileCards: Resource<ProfileCardResponse?>,
    adapterEventListener: MoreOptionAdapterClick,
) {
    // Callers must compose this only when profileCards has data with non-null profileRewards.
    // Otherwise the !! throws NullPointerException.
    val list = profileCards.data?.profileRewards!!
    BlueProfileList(viewModel = model, listItems = list, listener = adapterEventListener)
}
