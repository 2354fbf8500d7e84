package com.selravik.kompis.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.selravik.compis.theme.IkeaTheme
import io.dorrevia.ui.R

@Composable
fun NotificationTabs(viewModel: NotificationViewModel, onButtonClick: (CTInboxMessage, Boolean) -> Unit) {
    // Kept with remember only, so the selection resets to the first tab when the composable leaves
    // composition.
    var selectedTabIndex by remember { mutableStateOf(0) }
    // Tab order is load-bearing: index 0 is "all" and index 1 is coupons, which is the index the
    // notification list checks below. The coupon label is lower-cased for the current locale.
    val tabs = listOf(stringResource(id = R.string.all), stringResource(id = R.string.coupon_code).toLowerCase(Locale.current))
    Column(
        Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Height 32dp with a 16dp corner radius makes the row a full pill. The indicator's 14dp
        // radius equals 16dp minus its 2dp inset, so its curve follows the border.
        TabRow(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp).width(240.dp).height(32.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, colorResource(id = R.color.gray), RoundedCornerShape(16.dp)),
            selectedTabIndex = selectedTabIndex,
            backgroundColor = colorResource(id = R.color.white),
            indicator = { tabPositions ->
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .fillMaxSize()
                        .padding(2.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(colorResource(id = R.color.color_111111))
                )
            },

        ) {
            // zIndex(1f) draws each tab above the dark indicator, so the label stays visible. The
            // selected label turns white to contrast with it.
            tabs.forEachIndexed { index, title ->
                Tab(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(1f),
                    selected = selectedTabIndex == index,
                    onClick = { selectedTabIndex = index },
                    text = {
                        val color =
                            if (selectedTabIndex == index) colorResource(id = R.color.white) else MaterialTheme.colorScheme.onPrimary
                        Text(title, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
                    },
                )
            }
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
        // Passes true only while the coupon tab at index 1 is selected.
        AllNotifications( viewModel, selectedTabIndex == 1, onButtonClick)
    }
}
@Preview
@Composable
fun NotificationFragmentPreview() {
    IkeaTheme {

    }
}
