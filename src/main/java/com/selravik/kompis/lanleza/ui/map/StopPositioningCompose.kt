/*
 * Draws a full-screen white completion screen with a bold title, a centred description and a
 * full-width rounded Done button, stacked and centred vertically. The screen's only behaviour is
 * the onDoneClick callback, which the button calls on each tap, so the caller decides what happens
 * next. All text and colours come from resources, so changes to wording or palette go in the
 * resource files rather than here. The preview passes an empty callback so the layout can render
 * without a host.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selravik.compis.theme.natoFontFamily
import com.selravik.kompis.lanleza.R

@Composable
fun StopPositioningView(onDoneClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .padding(50.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title sets no textAlign, so if it wraps it keeps the default start alignment, unlike
        // the centred description below.
        Text(
            text = stringResource(R.string.title_you_did_it),
            color = colorResource(R.color.color_111111),
            fontSize = 24.sp,
            fontWeight = FontWeight(700),
            fontFamily = natoFontFamily,
            style = MaterialTheme.typography.bodyMedium,
        )

        // With Arrangement.Center and no spacing set, the 16dp and 56dp spacers are the only gaps
        // between the items.
        Spacer(Modifier.height(16.dp))

        // A 32sp line height on a 24sp font adds extra space between lines when the description
        // wraps.
        Text(
            text = stringResource(id = R.string.desc_you_did_it),
            color = colorResource(R.color.color_desc_you_did_it),
            fontSize = 24.sp,
            fontWeight = FontWeight(700),
            fontFamily = natoFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 32.sp,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(Modifier.height(56.dp))

        // The 32dp corner radius is more than half of the 56dp height, so the ends are drawn fully
        // rounded.
        Button(
            onClick = { onDoneClick() }, modifier = Modifier
                .height(56.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(32.dp),
            colors = ButtonColors(
                containerColor = colorResource(R.color.badge_color),
                contentColor = colorResource(R.color.white),
                disabledContainerColor = colorResource(R.color.color_767676),
                disabledContentColor = colorResource(R.color.gray)
            )
        ) {
            // Only the font family is set here; size and colour come from the button's defaults
            // and its contentColor.
            Text(
                text = stringResource(R.string.done),
                fontFamily = natoFontFamily
            )
        }
    }
}

@Preview
@Composable
fun StopPositioningComposePreview() {
    StopPositioningView(onDoneClick = {})
}
