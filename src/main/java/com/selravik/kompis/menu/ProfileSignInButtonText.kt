package com.selravik.kompis.menu

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selravik.kompis.composables.LocalizedText

import io.dorrevia.ui.R

/**
 * Renders the sign-in button's label in white, bold, 12sp Noto. It shows the logout string when
 * the user is logged in and the sign-in string otherwise.
 */
@Composable
internal fun ProfileSignInButtonText(isLoggedIn: State<Boolean>) {
    // Because isLoggedIn.value is read during composition, the label recomposes and switches text
    // whenever the state changes.
    val text =
        if (isLoggedIn.value) {
            LocalizedText(id = R.string.logout)
        } else {
            LocalizedText(id = R.string.action_sign_in)
        }
    // The family holds both regular and bold Noto faces. Since the Text asks for FontWeight.Bold,
    // the bold face is the one drawn.
    val fontFamily =
        FontFamily(Font(R.font.noto, FontWeight.Normal), Font(R.font.noto_bold, FontWeight.Bold))

    Text(
        text = text,
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
    )
}
