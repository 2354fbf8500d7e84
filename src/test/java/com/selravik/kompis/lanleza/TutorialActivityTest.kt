package com.selravik.kompis.lanleza

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.lanleza.ui.tutorial.TutorialActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TutorialActivityTest {

    @Test
    fun openingMarksTheTutorialWatchedAndGotItClosesIt() {
        AppConfigManager.init(ApplicationProvider.getApplicationContext())
        AppPreferenceManager.init(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        assertTrue(AppPreferenceManager.getBoolean("has_user_watched_tutorial"))

        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val gotIt = find(root) { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Got it" } == true
        }!!
        // The button is the text's clickable ancestor.
        var clickable: SemanticsNode? = gotIt
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(activity.isFinishing)
        assertFalse(AppPreferenceManager.getBoolean("has_user_watched_tutorial"))
    }

    private fun composeRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) }
        }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
}
