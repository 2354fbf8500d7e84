/*
 * Starts the app as a returning user and drives the home screen's campaign pager. It waits for the
 * adapter to hold two campaigns plus a see-all page, opens the first campaign and comes back,
 * jumps to the last page and opens the list, then opens the second campaign from the list. Each
 * step is followed by AppStart.follow so started screens and fragment transactions settle before
 * the content fragment is checked.
 */
package com.selravik.kompis.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend.awaitMain
import com.selravik.kompis.FromTheStart
import com.selravik.kompis.campaign.CampaignFragment
import com.selravik.kompis.campaign.CampaignListFragment
import com.selravik.kompis.campaign.CampaignViewFragment
import com.selravik.kompis.fragments.HomeFragment
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The home carousel's first tab in the UAE, which has no store offers (app J2): the country's campaigns, one opening its
 * view, and "see all" listing them.
 */
class CampaignsTest : FromTheStart() {

    @Before
    fun returningUser() = AppStart.returningUser()

    @Test
    fun theOffersTabShowsTheCampaignsOneOpensAndSeeAllListsThem() {
        val front = AppStart.launch(Intent()) as WelcomeActivity
        // The content container holds the fragment on show, which is how each step checks which
        // screen is current.
        fun content() = front.supportFragmentManager.findFragmentById(io.dorrevia.ui.R.id.content)
        // The pager is looked up on every call rather than held, so it always comes from the home
        // fragment currently in the content container.
        fun pager() = (content() as HomeFragment).childFragmentManager.fragments.first { it is CampaignFragment }
            .requireView().findViewById<ViewPager>(io.dorrevia.ui.R.id.view_pager)
        // the two campaigns, then "see all"; the first shows its headline
        awaitMain("the campaigns") { pager().adapter!!.count == 3 }
        AppStart.follow(front)
        val first = AppStart.screen(front)
        assertTrue(first, first.contains("Storage week: boxes from AED 5") && !first.contains("Summer living"))

        pager().getChildAt(0).performClick()
        AppStart.follow(front)
        assertTrue(content() is CampaignViewFragment)
        assertTrue(AppStart.screen(front), AppStart.screen(front).contains("Storage week: boxes from AED 5"))
        front.onBackPressedDispatcher.onBackPressed()
        AppStart.follow(front)

        awaitMain("the campaigns again") { pager().adapter!!.count == 3 }
        // Index 2 is the see-all page after the two campaigns, and passing false makes the jump
        // immediate.
        pager().setCurrentItem(2, false)
        AppStart.follow(front)
        (AppStart.views(pager()).filterIsInstance<TextView>().first { it.text == "See all" }.parent as View).performClick()
        AppStart.follow(front)
        val list = (content() as CampaignListFragment).requireView().findViewById<RecyclerView>(R.id.campaign_list)
        // both campaigns, the second below the first
        awaitMain("the list") { list.adapter!!.itemCount == 2 }
        // The second row is scrolled into view first so that its view holder exists for the click.
        list.scrollToPosition(1)
        AppStart.follow(front)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppStart.follow(front)
        assertTrue(content() is CampaignViewFragment)
    }
}
