/*
 * Shows the try_malm string resource as text in a colour taken from the base module's resources,
 * using the theme's bodyMedium style. The explicit font family, taken from displaySmall, and the
 * 14 sp size take precedence over the values in that style.
 */
package com.selravik.kompis.lanleza.ui.search

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selravik.compis.theme.ikeaTypography
import com.selravik.kompis.lanleza.R

@Composable
fun ItemSearchTryMalmText() {

    Text(
        text = stringResource(R.string.try_malm),
        color = colorResource(com.selravik.kompis.base.R.color.color_484848),
        style = MaterialTheme.typography.bodyMedium,
        fontFamily = ikeaTypography.displaySmall.fontFamily,
        fontSize = 14.sp
    )
}
