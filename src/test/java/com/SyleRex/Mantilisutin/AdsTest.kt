/*
 * Checks ad behavior in the running app. The first test confirms that the main screen, the detail
 * screen and the category list each show one banner. The second confirms that
 * BeeAdmob.showInterstitial calls back at once without consent or a loaded ad, and shows a loaded
 * ad before calling back. The banner helpers walk the view tree to find AdViews, and the tests
 * reach the other screens through the intents the app starts.
 */
package com.SyleRex.Mantilisutin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity
import com.SyleRex.Mantilisutin.ui.screen.wallpaperlist.WallpaperListActivity
import com.SyleRex.Mantilisutin.utils.GoogleMobileAdsConsentManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdsTest : AppTest() {

    /**
     * Walks the view tree depth-first and collects every AdView, including those Compose hosts
     * through AndroidView.
     */
    private fun View.banners(): List<AdView> = when (this) {
        is AdView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).banners() }
        else -> emptyList()
    }

    private fun <A : Activity> ActivityScenario<A>.banners(): List<AdView> {
        var found = emptyList<AdView>()
        // onActivity runs the block on the main thread with the live activity, and the result
        // leaves the block through found.
        onActivity { found = it.window.decorView.banners() }
        return found
    }

    @Test
    fun bannersShowOnTheMainScreenTheDetailAndTheCategoryList() {
        val model = loaded()
        // single fails the test unless exactly one AdView is in the main window.
        val main = composeRule.activity.window.decorView.banners().single()
        assertEquals(composeRule.activity.getString(R.string.admob_banner), main.adUnitId)
        // A height above zero shows the banner was given its adaptive size and laid out.
        assertTrue(main.height > 0)
        // start only records the intent; nextStarted takes it, and launch starts the activity as
        // the system would.
        DetailActivity.start(composeRule.activity, model.wallpapers.value[0])
        assertEquals(1, launch<DetailActivity>(nextStarted()!!).banners().size)
        WallpaperListActivity.start(composeRule.activity, model.categories[0])
        assertEquals(1, launch<WallpaperListActivity>(nextStarted()!!).banners().size)
    }

    @Test
    fun showInterstitialWithoutConsentOrALoadedAdCallsBackAtOnceAndALoadedAdShowsFirst() {
        loaded()
        val activity = composeRule.activity
        // The count is taken before any call, so each later assert measures only the shows from
        // this test.
        val shown = InterstitialAd.shown
        var called = 0
        // Resetting consent makes the first call run the action without showing an ad.
        UserMessagingPlatform.getConsentInformation(activity).reset()
        BeeAdmob.showInterstitial(activity) { called++ }
        assertEquals(1, called)
        assertEquals(shown, InterstitialAd.shown)
        // With consent but no ad loaded yet, the action goes on and a load starts.
        GoogleMobileAdsConsentManager.getInstance(activity).gatherConsent(activity) {}
        // Cleared so the next call finds no ad, even if one had loaded in the meantime.
        BeeAdmob.interstitialAd = null
        BeeAdmob.showInterstitial(activity) { called++ }
        assertEquals(2, called)
        assertEquals(shown, InterstitialAd.shown)
        // Once it is loaded the same call shows the ad, then calls back.
        waitFor { BeeAdmob.interstitialAd != null }
        BeeAdmob.showInterstitial(activity) { called++ }
        assertEquals(3, called)
        assertEquals(shown + 1, InterstitialAd.shown)
    }
}
