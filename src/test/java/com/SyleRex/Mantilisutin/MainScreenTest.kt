/*
 * Covers the main screen after loading: the header buttons, the categories and slider the view
 * model holds, the wallpaper grid's two columns, pull to refresh, and the interstitial counted by
 * InterstitialAd.shown when a detail is opened.
 */
package com.SyleRex.Mantilisutin

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity
import com.SyleRex.Mantilisutin.utils.Constant
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainScreenTest : AppTest() {

    @Test
    fun startShowsHeaderSliderAndEveryWallpaperInTwoColumns() {
        val model = loaded()
        composeRule.onNodeWithContentDescription("Open drawer").assertExists()
        composeRule.onNodeWithContentDescription("Open menu").assertExists()
        assertTrue(composeRule.onAllNodesWithText("Loading…").fetchSemanticsNodes().isEmpty())
        // Forest and Sunset are the two categories; the slider's three items all come from the
        // second, Sunset.
        assertEquals(listOf("Forest", "Sunset"), model.categories.map { it.name })
        assertEquals(3, model.sliders.value.size)
        assertTrue(model.sliders.value.all { it in model.categories[1].wallpapers })
        val cells = cells()
        // Two columns means exactly two distinct left edges among all the grid cells.
        assertEquals(2, cells.map { it.boundsInRoot.left }.distinct().size)
    }

    @Test
    fun pullToRefreshReloadsEverything() {
        val model = loaded()
        val before = drive.requests.size
        // Swiping the first scrollable node from its top to its bottom starts the refresh.
        composeRule.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown(startY = top, endY = bottom) }
        // A reload shows as new server requests plus all six wallpapers back in the model.
        waitFor { drive.requests.size > before && model.wallpapers.value.size == 6 }
        assertEquals(2, model.categories.size)
    }

    @Test
    fun everyIntervalthOpenGoesThroughTheInterstitialAndStillReachesTheDetail() {
        loaded()
        // With the counter at zero, only the third open, i == 2, must raise shown by one; the
        // first two leave it unchanged.
        Constant.INTERSTITIAL_COUNTER = 0
        val shown = InterstitialAd.shown
        val opened = (0 until 3).map { i ->
            click(cells()[i % 2])
            waitFor { true }
            assertEquals(shown + if (i == 2) 1 else 0, InterstitialAd.shown)
            nextStarted()!!
        }
        // Each open, including the one that showed the interstitial, still starts the detail with
        // a wallpaper extra.
        assertTrue(opened.all { it.component?.className == DetailActivity::class.java.name })
        assertTrue(opened.all { it.getSerializableExtra(DetailActivity.WALLPAPER_ITEM) is WallpaperItem })
    }
}
