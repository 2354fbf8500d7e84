/*
 * Renders a horizontally scrolling row of fixed-size profile cards, one per ProfileCardModel, each
 * colored from hex strings carried by the model. BlueProfileList hands every model to CardItemView
 * together with the shared view model, the optional dialog and the click listener. A tap first
 * forwards the card's actionUrl, the dialog and the "ProfileCard" source tag to the listener, then
 * logs a "profile_card_clicked" event through the view model with the card's localized title,
 * description and URL.
 */
package com.selravik.kompis.menu

import android.content.DialogInterface
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selravik.compis.theme.ikeaTypography
import com.selravik.kompis.menu.model.ProfileCardModel
import com.selravik.kompis.welcomescreen.WelcomeViewModel
import io.dorrevia.ui.R

/**
 * Spaces cards 8dp apart inside 16dp side padding on a white background; an empty listItems list
 * yields an empty row.
 */
@Composable
fun BlueProfileList(
    viewModel: WelcomeViewModel,
    listItems: List<ProfileCardModel>,
    dialogInterface: DialogInterface? = null,
    listener: MoreOptionAdapterClick
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Composes one card per list element lazily, so only cards scrolled into view are built.
        items(listItems) {
            CardItemView(
                viewModel = viewModel,
                item = it,
                dialogInterface = dialogInterface,
                listener = listener
            )
        }
    }
}

/**
 * Draws a single 165 by 72 dp card whose border and background share a 4dp corner radius; padding
 * comes after clickable in the chain, so the whole card area, padding included, reacts to taps.
 */
@Composable
fun CardItemView(
    viewModel: WelcomeViewModel,
    item: ProfileCardModel,
    dialogInterface: DialogInterface? = null,
    listener: MoreOptionAdapterClick
) {
    // Every color field goes through android.graphics.Color.parseColor, which accepts forms such
    // as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException otherwise, so borderColor,
    // bgColor, textColor and sutitleTextColor must hold such strings.
    Box(modifier = Modifier
        .width(165.dp)
        .clickable {
            // The listener acts before the analytics call, so the event is logged only after the
            // listener returns normally.
            listener.menuOptionAction(
                item.actionUrl,
                dialogInterface,
                "ProfileCard"
            )
            // Collects the card's title, description and URL under fixed keys as the event's
            // parameters.
            val params = HashMap<String, String>()
            params["card_title"] = item.getLocalizedTitle()
            params["card_desc"] = item.getLocalizedDesc()
            params["card_action_url"] = item.actionUrl
            viewModel.logEvent(
                "profile_card_clicked",
                "profileCardInfo",
                params
            )
        }
        .height(72.dp)
        .border(
            1.dp,
            Color(android.graphics.Color.parseColor(item.borderColor)),
            RoundedCornerShape(4.dp)
        )
        .background(
            Color(android.graphics.Color.parseColor(item.bgColor)),
            RoundedCornerShape(4.dp)
        )
        .padding(16.dp), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Shows the title on one line with an ellipsis; the explicit color and fontWeight
            // arguments take precedence over the same values in the style.
            Text(
                text = item.getLocalizedTitle(),
                modifier = Modifier.padding(0.dp),
                style = ikeaTypography.titleMedium.copy(
                    color = Color(android.graphics.Color.parseColor(item.textColor)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                ),
                color = Color(android.graphics.Color.parseColor(item.textColor)),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Shows the description on at most two lines; with no color argument here, its color
            // comes from the style alone.
            Text(
                text = item.getLocalizedDesc(),
                modifier = Modifier.padding(0.dp),
                style = ikeaTypography.displaySmall.copy(
                    color = Color(android.graphics.Color.parseColor(item.sutitleTextColor)),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                ),
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

@Composable
fun PreviewProfileRewardSection() {
}
