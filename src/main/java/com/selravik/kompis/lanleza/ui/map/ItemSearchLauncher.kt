package com.selravik.kompis.lanleza.ui.map

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher

import com.selravik.kompis.lanleza.ui.search.ItemSearchActivity

/**
 * Launches [ItemSearchActivity] from [context] through [launcher].
 */
class ItemSearchLauncher(
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, *>,
) : () -> Unit {
    /**
     * As a () -> Unit, an instance can be passed wherever a no-argument callback is expected.
     */
    override fun invoke() {
        // An explicit intent naming the class, so only ItemSearchActivity receives it.
        val intent = Intent(context, ItemSearchActivity::class.java)
        launcher.launch(intent)
    }
}

/** Opens the item search, whose chosen category comes back to [launcher]. */
internal fun launchCategorySearch(context: Context, launcher: ManagedActivityResultLauncher<Intent, *>) =
    ItemSearchLauncher(context, launcher)()
