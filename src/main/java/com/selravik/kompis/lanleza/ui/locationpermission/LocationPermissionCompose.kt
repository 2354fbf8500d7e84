/*
 * Shows a full-screen prompt that asks the user to grant location access through the system
 * settings page for this app, with an option to skip. LocationAccessScreen puts three layers in
 * one Box, each placed with its own alignment: a header at the top centre, an instruction card
 * with a settings button and footnote in the middle, and a skip action at the bottom. The four
 * string builders put together instruction text from string resources, some with bold spans.
 * Because they call stringResource, they must run inside composition. Before it opens settings,
 * the button sets the view model's doesUserTriggeredCurrentLocationButton flag.
 */
package com.selravik.kompis.lanleza.ui.locationpermission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selravik.kompis.lanleza.R

/**
 * Normal weight maps to the regular Noto resource and bold to the bold one, so text styled with
 * FontWeight.Bold in this family uses the bold font file.
 */
val NotoFontFamily = FontFamily(
    Font(R.font.noto, FontWeight.Normal),
    Font(R.font.noto_bold, FontWeight.Bold)
)

@Composable
fun LocationAccessScreen(
    viewModel: LocationPermissionViewModel,
    onSkipClick: () -> Unit
) {

    val context = LocalContext.current

    // safeDrawingPadding keeps the children clear of system bars and display cutouts before the
    // 16dp inner padding is added, and each child sets its own place with align.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(16.dp)
    ) {
        // Header
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = stringResource(R.string.location_permission_screen_title),
                style = TextStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = NotoFontFamily,
                    color = Color.Black,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.location_permission_screen_subtitle),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = NotoFontFamily,
                    color = Color.Gray,
                    textAlign = TextAlign.Center
                )
            )
        }

        // Main Content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .align(Alignment.Center),
            horizontalAlignment = Alignment.Start
        ) {
            // The card holds two instruction lines. The second line has no top padding, so the gap
            // between them comes only from the first line's 16dp bottom padding.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 0.dp),
                shape = RoundedCornerShape(4.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
            ) {
                Text(getTapLocationString(), Modifier.padding(16.dp))
                Text(getChooseAlwaysString(), Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp))
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Marks the request and opens the app's system settings page
            val onClick = remember(viewModel, context) {
                {
                    // The flag is set before startActivity, so it is already true when the
                    // settings page opens. Because remember is keyed on viewModel and context, the
                    // same lambda is reused across recompositions and rebuilt only when either key
                    // changes.
                    viewModel.doesUserTriggeredCurrentLocationButton.value = true

                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The "package" scheme with this app's package name makes
                        // ACTION_APPLICATION_DETAILS_SETTINGS open the details page for this app.
                        data = Uri.fromParts("package", context.packageName, null)
                    }
                    context.startActivity(intent)
                }
            }

            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1565C0))
            ) {
                Text(getButtonString())
            }

            Spacer(modifier = Modifier.height(16.dp))
            // This TextStyle sets gray, centred, 12sp text for the whole footnote. The span inside
            // getWhileUsing only adds bold to its middle piece.
            Text(
                text = getWhileUsing(),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = NotoFontFamily,
                    color = Color.Gray,
                    textAlign = TextAlign.Center
                )
            )
        }

        // Skip Button
        val onSkip = remember(onSkipClick) {
            {
                // remember keyed on onSkipClick gives TextButton the same wrapper lambda across
                // recompositions, and a new one is made only when the caller passes a different
                // callback.
                onSkipClick()
            }
        }

        TextButton(
            onClick = onSkip,
            modifier = Modifier
                .align(Alignment.BottomCenter)
        ) {
            Text(stringResource(R.string.autologin_not_now))
        }
    }
}

/**
 * Wraps the button label resource in an AnnotatedString with no styling, so the label goes through
 * the same Text overload as the other builders.
 */
@Composable
fun getButtonString(): AnnotatedString {
    return buildAnnotatedString {
        append(stringResource(R.string.button1_text))
    }
}

/**
 * Joins three resources as plain text1, then bold black text2, then plain text3. A space is added
 * after each of the first two pieces, so the bold span also covers the space after text2.
 */
@Composable
fun getChooseAlwaysString(): AnnotatedString {
    return buildAnnotatedString {
        append(stringResource(R.string.button3_text1) + " ")
        withStyle(
            SpanStyle(
                color = Color.Black,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(stringResource(R.string.button3_text2) + " ") // Bold black text
        }
        append(stringResource(R.string.button3_text3))
    }
}

/**
 * Same pattern with two pieces: plain text1 followed by a space, then text2 in bold black with no
 * space after it.
 */
@Composable
fun getTapLocationString(): AnnotatedString {
    return buildAnnotatedString {
        append(stringResource(R.string.button2_text1) + " ")
        withStyle(
            SpanStyle(
                color = Color.Black,
                fontWeight = FontWeight.Bold
            )
        ) {
            append(stringResource(R.string.button2_text2))  // Bold black text
        }
    }
}

/**
 * The middle piece stays gray to match the footnote colour set by the caller and only changes to
 * bold. A space is added after text1 and after text2, so the three resources read as one sentence.
 */
@Composable
fun getWhileUsing(): AnnotatedString {
    return buildAnnotatedString {
        append(stringResource(R.string.instruction_text1) + " ")
        withStyle(SpanStyle(color = Color.Gray, fontWeight = FontWeight.Bold)) {
            append(stringResource(R.string.instruction_text2) + " ")  // Bold gray text
        }
        append(
            stringResource(R.string.instruction_text3)
        )
    }
}
