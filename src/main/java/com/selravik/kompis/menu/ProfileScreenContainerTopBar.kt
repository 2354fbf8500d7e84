/*
 * Lays out two 40dp white circular buttons side by side, settings then notifications, and each one
 * reports its click to the caller through onButtonClick with a fixed string tag. The notifications
 * button first copies the current progress value into welcomeViewModel and then fires the
 * callback. A small dot over the notification icon is drawn only while notificationCount holds
 * false. That state is read during composition, so flipping it adds or removes the dot on the next
 * recomposition.
 */
package com.selravik.kompis.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selravik.kompis.welcomescreen.WelcomeViewModel

/**
 * Top app bar action row (settings + notifications) for the profile screen.
 */
internal class ProfileScreenContainerTopBar(
    private val onButtonClick: (String) -> Unit,
    private val welcomeViewModel: WelcomeViewModel,
    private val progress: State<Float>,
    private val notificationCount: State<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // The two 40dp buttons and the 8dp spacer between them make this row 88dp wide.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The background is painted before clip and clickable, so the clip keeps the press
            // ripple inside the circle. Keying remember on onButtonClick keeps the same click
            // lambda across recompositions until a new callback is passed.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = Color.White,
                        shape = CircleShape
                    )
                    .clip(CircleShape)
                    .clickable(onClick = remember(onButtonClick) { { onButtonClick("setting_click") } }),
                contentAlignment = Alignment.Center
            ) {
                // With a null description the icon is treated as decorative by accessibility
                // services, and wrap-content sizing lets it keep its own size, centered by the
                // Box.
                Image(
                    painter = painterResource(id = com.selravik.alfuttaim.store.R.drawable.ic_settings_en),
                    contentDescription = null,
                    modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(color = Color.White, shape = CircleShape)
                    .clip(CircleShape)
                    .clickable(
                        onClick = remember(welcomeViewModel, onButtonClick) {
                            {
                                // progress is read when the click happens, not when the lambda was
                                // remembered, so the stored value is the bar's progress at that
                                // moment. It is written before the callback, so anything the
                                // callback triggers sees it.
                                welcomeViewModel.progress = progress.value
                                onButtonClick("notification_click")
                            }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = com.selravik.alfuttaim.store.R.drawable.ic_notification_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.Crop
                )
                // Unread indicator dot in the top-end corner
                if (!notificationCount.value) {
                    // The 8dp dot sits 10dp in from the top and end edges of the button. A 2dp
                    // white border rings it, and the color resource fills the area left after a
                    // 1dp inset.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 10.dp, end = 10.dp)
                            .size(8.dp)
                            .border(2.dp, Color.White, CircleShape)
                            .padding(1.dp)
                            .clip(CircleShape)
                            .background(
                                colorResource(id = io.dorrevia.ui.R.color.color_notification_dot),
                                CircleShape
                            )
                    )
                }
            }
        }
    }
}
