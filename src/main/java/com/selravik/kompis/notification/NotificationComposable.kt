/*
 * Renders the app inbox of CleverTap messages with Jetpack Compose. AllNotifications collects the
 * view model's notification flow and, when read-more is tapped, keeps only messages whose first
 * tag is non-empty. It shows each remaining message as a NotificationItem in a lazy list, or a
 * centred empty-state text when none remain. Each row formats the message date and shows the
 * title, body and media of the first content entry. Both row taps and the trash button report
 * through one callback, whose Boolean is false for opening and true for deleting.
 */
package com.selravik.kompis.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.BidiFormatter
import androidx.core.text.TextDirectionHeuristicsCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil.compose.AsyncImage

import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.selravik.compis.theme.IkeaTheme
import com.selravik.kompis.base.AppConfigManager

import io.dorrevia.ui.R

import org.json.JSONArray
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun AllNotifications(
    viewModel: NotificationViewModel,
    isReadMoreTapped: Boolean,
    onButtonClick: (CTInboxMessage, Boolean) -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so the list reflects the flow only
    // while the screen is visible.
    val allMessages = viewModel.notifications.collectAsStateWithLifecycle()
    // Keying remember on both the list and the flag rebuilds the derived state whenever either one
    // changes, so toggling read-more refilters at once.
    val filteredList = remember(allMessages.value, isReadMoreTapped) {
        derivedStateOf {
            if (isReadMoreTapped) {
                // The emptiness check on tags must come first, because indexing an empty tag list
                // would throw. Only the first tag counts, so a message tagged ["", "x"] is
                // dropped.
                allMessages.value.filter { it.tags.isNotEmpty() && it.tags[0].isNotEmpty() }
            } else {
                allMessages.value
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The check runs on the filtered list. With read-more tapped and no tagged messages, the
        // empty text appears even though the inbox holds messages.
        if (filteredList.value.isNotEmpty()) {
            LazyColumn {
                items(filteredList.value) { message ->
                    NotificationItem(
                        message,
                        onButtonClick
                    )
                }
            }

        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.no_inbox_app_notification),
                    color = colorResource(id = R.color.color_111111),
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }

}

@Composable
fun NotificationItem(
    notification: CTInboxMessage,
    onButtonClick: (CTInboxMessage, Boolean) -> Unit
) {
    // Convert the timestamp to milliseconds by multiplying by 1000
    val timestampInMilliseconds = notification.date * 1000
    // The message date is in seconds, so 1,700,000,000 becomes 1,700,000,000,000 milliseconds
    // before it is wrapped in a Date.
    val date = Date(timestampInMilliseconds)
    // Pinning Locale.ENGLISH gives a two-digit day, an English short month name and a four-digit
    // year in every app language, including Arabic.
    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
    val formattedDate: String =  if (AppConfigManager.getInstance().languageCode == "ar") {
        val bidiFormatter: BidiFormatter =
            BidiFormatter.getInstance(Locale.getDefault())
        val dateArabic =  sdf.format(date)
        // Wrapping with ANYRTL_LTR isolates the Latin-script date, so its day, month and year keep
        // their order inside right-to-left Arabic layout.
        bidiFormatter.unicodeWrap(
            dateArabic,
            TextDirectionHeuristicsCompat.ANYRTL_LTR
        )
    } else {
        sdf.format(date)
    }
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable {
            // False tells the shared callback that the whole row was tapped to open the message,
            // not to delete it.
            onButtonClick(notification, false)
        }
        .background(colorResource(id = R.color.white))
        .focusProperties { canFocus = false }
        .padding(16.dp, 0.dp, 16.dp, 16.dp)
    ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                Text(
                    text = formattedDate,
                    color = colorResource(id = R.color.inbox_app_date),
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Normal,
                )
                // This button passes true to the same callback, which marks the tap as a delete.
                // It handles its own click, so it does not also trigger the row's open action.
                IconButton(
                    onClick = {
                        onButtonClick(notification, true)
                    },
                    modifier = Modifier
                        .wrapContentSize()
                        .focusable(
                            true
                        ),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_trash),
                            contentDescription = "Delete icon"
                        )

                    } // Delete icon
                )

            }
        // Only the first content entry is read, and an empty content list would throw here. Read
        // messages use the grey colour and unread ones the dark colour.
        Text(
            text = notification.inboxMessageContents[0].title,
            color = if (notification.isRead) { colorResource(id = R.color.inbox_grey_text)} else colorResource(
                id = R.color.color_111111
            ),
            fontSize = 16.sp,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Bold,
        )
        // The body follows the same read or unread colouring as the title and adds bottom padding
        // before the image.
        Text(
            text = notification.inboxMessageContents[0].message,
            color = if (notification.isRead) { colorResource(id = R.color.inbox_grey_text)} else colorResource(
                id = R.color.color_111111
            ),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 8.dp),
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.Normal,
        )
        val media =  notification.inboxMessageContents[0].media
        // The placeholder painter is shown while the media image loads, and the image fills the
        // row width, scaling its height to keep the aspect ratio.
        val placeHolder = painterResource(id = R.drawable.no_image_med)
        AsyncImage(
            model =  media
            , placeholder = placeHolder,
            contentDescription = "Image",
            modifier = Modifier
                .padding(top =  8.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

@Preview(showBackground = true)
@Composable
fun NotificationPreview() {
    IkeaTheme {
        // One empty content entry is given because the item reads the first content entry and
        // would throw without one.
        val notification = CTInboxMessage(
            JSONObject().put("msg", JSONObject().put("content", JSONArray().put(JSONObject())))
        )
        // The callback ignores both arguments, so taps in the preview do nothing.
        NotificationItem(
            notification = notification,
            onButtonClick = { _, _ -> }
        )
    }
}
