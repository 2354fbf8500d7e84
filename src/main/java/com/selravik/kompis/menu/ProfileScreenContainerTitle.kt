/*
 * Draws a one-line greeting, the hello string followed directly by the user name, in a color
 * blended from white to the color_111111 resource by the shared progress fraction. The state is
 * read during composition, so each change to it recomposes the title with a new color.
 */
package com.selravik.kompis.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Greeting title for the profile top app bar; its color moves from white towards the dark text color
 * as [progress] grows.
 */
internal class ProfileScreenContainerTitle(
    private val userName: String,
    private val progress: State<Float>
) : @Composable () -> Unit {
    /**
     * Because lerp uses progress.value as the fraction, 0 gives white, 1 gives the resource color
     * and 0.5 a color halfway between the two.
     */
    @Composable
    override fun invoke() {
        // A long name is cut to one line ending in an ellipsis, and the bold weight picks the
        // noto_bold face from the two-font family.
        Text(
            text = stringResource(io.dorrevia.ui.R.string.hello) + userName,
            modifier = Modifier.padding(end = 8.dp),
            color = lerp(
                Color.White,
                colorResource(id = io.dorrevia.ui.R.color.color_111111),
                progress.value
            ),
            fontSize = 24.sp,
            fontFamily = FontFamily(
                Font(io.dorrevia.ui.R.font.noto, FontWeight.Normal),
                Font(io.dorrevia.ui.R.font.noto_bold, FontWeight.Bold)
            ),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
