/*
 * Shows a swipeable tutorial screen: horizontal drags over the upper area step through slide
 * images, a row of dots marks the current slide, and a button records that the tutorial was seen
 * and closes the hosting activity. Two remembered state values drive everything. The drag
 * callbacks add up each gesture into dragOffset. When the gesture ends, they turn that total into
 * at most one page change and then reset it. Changing currentPage recomposes the image and the
 * dots.
 */
package com.selravik.kompis.lanleza.ui.tutorial

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.lanleza.R

/**
 * Registers both weights in one family, so styles asking for FontWeight.Bold resolve to the
 * noto_bold file rather than a synthesized bold of the normal face.
 */
val NotoFontFamily = FontFamily(
    Font(R.font.noto, FontWeight.Normal),
    Font(R.font.noto_bold, FontWeight.Bold)
)

@Composable
fun IntroSlider() {
    // Captured for the close button, which finishes this context as an Activity.
    val context = LocalContext.current
    // The list size sets both the last reachable page index and the number of indicator dots; here
    // it holds four identical entries, so only the dots and content description visibly change
    // between pages.
    val slides = listOf(
        R.drawable.image_tutorial,
        R.drawable.image_tutorial,
        R.drawable.image_tutorial,
        R.drawable.image_tutorial,
    )


    // Stays within 0 until slides.size - 1 because the drag-end checks refuse to move past either
    // end; remember keeps it across recompositions.
    var currentPage by remember { mutableIntStateOf(0) }
    // Signed running sum of horizontal drag in pixels for the current gesture, negative for
    // leftward movement.
    var dragOffset by remember { mutableFloatStateOf(0f) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {


        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(650.dp)
                .pointerInput(Unit) {
                    // The decision waits for the end of the drag, so one gesture moves at most one
                    // page. Example: deltas of -30 and -40 sum to -70, below -50, so page 1
                    // becomes 2; on page 3 the same swipe is ignored. A total between -50 and 50
                    // changes nothing. The threshold is in pixels, not dp.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            if (dragOffset < -50f && currentPage < slides.size - 1) {
                                currentPage++
                            } else if (dragOffset > 50f && currentPage > 0) {
                                currentPage--
                            }
                            dragOffset = 0f
                        },
                        onHorizontalDrag = { _, dragAmount ->
                            dragOffset += dragAmount
                        }
                    )
                },
            contentAlignment = Alignment.TopStart // Align to top-left
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // Indexing is in range because currentPage is bounded by the drag checks; the
                // description is 1-based, so page 0 reads "Slide 1".
                Image(
                    painter = painterResource(id = slides[currentPage]),
                    contentDescription = "Slide ${currentPage + 1}",
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(300.dp)
                            .padding(16.dp)
                )

                // Title and body text are fixed strings, so they stay the same on every page; only
                // the image follows currentPage.
                Text(
                    text = "Save time with store maps",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 80.dp, end = 80.dp, top = 16.dp, bottom = 16.dp),
                    maxLines = 2,
                    style = TextStyle(
                        color = colorResource(R.color.color_484848),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = NotoFontFamily,
                        textAlign = TextAlign.Center,
                    )
                )

                Text(
                    text = "We now have indoor maps that can help you find items.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 50.dp, end = 50.dp, top = 10.dp, bottom = 10.dp),
                    maxLines = 2,
                    style = TextStyle(
                        color = colorResource(R.color.color_343538),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = NotoFontFamily,
                        textAlign = TextAlign.Center,
                    )
                )
            }
        }


        // Arrangement.SpaceBetween in the outer column pushes this group to the bottom, below the
        // fixed 650dp slide area. Its button stores has_user_watched_tutorial as true before
        // finishing the activity, so the flag is written before the screen closes.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Page indicator
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one 8dp dot per slide and paints blue only the dot whose index equals
                // currentPage, so the dots track swipes through recomposition.
                slides.forEachIndexed { index, _ ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .size(8.dp)
                            .background(
                                if (index == currentPage) Color.Blue else Color.Gray,
                                shape = CircleShape
                            )
                    )
                }
            }

            // Button that closes the tutorial
            TextButton(
                onClick = {
                    AppPreferenceManager.putBoolean("has_user_watched_tutorial", true)
                    (context as Activity?)?.finish()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // The label comes from a string resource, unlike the hardcoded slide texts above.
                Text(
                    text = stringResource(id = R.string.iu_got_it),
                    style = TextStyle(
                        color = colorResource(R.color.base_frb57a),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = NotoFontFamily,
                        textAlign = TextAlign.Center,
                    ),
                    modifier = Modifier.padding(10.dp)
                )
            }
        }
    }
}
