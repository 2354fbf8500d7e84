package com.selravik.kompis.lanleza

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The semantics tree of the Compose screen under [view], laid out as it is now. */
@OptIn(ExperimentalComposeUiApi::class)
fun composeRoot(view: View): SemanticsNode? =
    (view as? ViewRootForTest)?.run { measureAndLayoutForTest(); semanticsOwner.unmergedRootSemanticsNode } ?: (view as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) }
    }

fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }

fun findText(node: SemanticsNode, text: String) =
    find(node) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }

/** Taps the text, that is its clickable ancestor (past a text field it is the hint of). */
fun clickText(view: View, text: String) {
    var clickable = findText(composeRoot(view)!!, text)
    while (clickable != null && (clickable.config.getOrNull(SemanticsActions.OnClick) == null ||
            clickable.config.getOrNull(SemanticsProperties.EditableText) != null)) clickable = clickable.parent
    clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
}
