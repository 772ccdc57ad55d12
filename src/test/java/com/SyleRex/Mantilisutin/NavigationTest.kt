/*
 * Exercises the navigation drawer, the header menu and the screens and intents they start:
 * Categories, a category's wallpaper list and its detail, Downloads, and the share, rate,
 * more-apps and privacy intents. Each screen is launched from the intent the step before started,
 * read with nextStarted. A drawer item must both close the drawer and start its intent, and both
 * are checked after every click.
 */
package com.SyleRex.Mantilisutin

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties.ContentDescription
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyNotDefined
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.categories.CategoriesActivity
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity
import com.SyleRex.Mantilisutin.ui.screen.download.DownloadActivity
import com.SyleRex.Mantilisutin.ui.screen.wallpaperlist.WallpaperListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationTest : AppTest() {

    private fun openDrawer() {
        composeRule.onNodeWithContentDescription("Open drawer").performClick()
        composeRule.waitForIdle()
    }

    /**
     * The drawer counts as closed when its Categories label lies wholly off the left edge, with
     * its right edge at or below zero.
     */
    private fun drawerClosed() = composeRule.onNodeWithText("Categories").fetchSemanticsNode().boundsInRoot.right <= 0f

    @Test
    fun categoriesListsTheFoldersAndACategoryLeadsToItsWallpapersAndTheirDetail() {
        val model = loaded()
        openDrawer()
        composeRule.onNodeWithText("Categories").performClick()
        composeRule.waitForIdle()
        // The drawer is already closed by the time the categories intent is read.
        assertTrue(drawerClosed())
        val categories = nextStarted()!!
        assertEquals(CategoriesActivity::class.java.name, categories.component!!.className)
        var list: CategoriesActivity? = null
        launch<CategoriesActivity>(categories).onActivity { list = it }
        composeRule.onNodeWithText("Sunset").assertExists()
        composeRule.onNodeWithText("Forest").performClick()
        val wallpapers = nextStarted()!!
        val forest = wallpapers.getSerializableExtra(WallpaperListActivity.CATEGORY_ITEM) as CategoryItem
        // The category handed to the list equals the model's first category, Forest.
        assertEquals(model.categories[0], forest)
        var grid: WallpaperListActivity? = null
        // The main screen's cells are still in the tree, so their ids are noted and filtered out
        // after the list launches.
        val mainCells = cells().map { it.id }
        launch<WallpaperListActivity>(wallpapers).onActivity { grid = it }
        val cells = cells().filter { it.id !in mainCells }
        assertEquals(3, cells.size)
        click(cells[0])
        waitFor { true }
        val detail = nextStarted()!!
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // The detail opened from the list must show one of Forest's wallpapers.
        assertTrue((detail.getSerializableExtra(DetailActivity.WALLPAPER_ITEM) as WallpaperItem) in forest.wallpapers)
        // Back arrows finish.
        composeRule.onAllNodes(hasContentDescription("Mantilisutin") and hasClickAction()).fetchSemanticsNodes().forEach { click(it) }
        assertTrue(grid!!.isFinishing && list!!.isFinishing)
    }

    @Test
    fun drawerItemsCloseTheDrawerAndStartTheirScreensAndIntents() {
        loaded()
        val app = composeRule.activity
        // Each label is paired with a check on the intent its click must start.
        val expected = listOf(
            "Downloads" to { i: Intent -> i.component?.className == DownloadActivity::class.java.name },
            "Share" to { i: Intent ->
                val send = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                // Share goes through a chooser that wraps a SEND intent with the app's share text.
                i.action == Intent.ACTION_CHOOSER && send.action == Intent.ACTION_SEND &&
                    send.getStringExtra(Intent.EXTRA_TEXT) == app.getString(R.string.share_text)
            },
            "Rate" to { i: Intent -> i.action == Intent.ACTION_VIEW && i.data.toString() == "https://play.google.com/store/apps/details?id=${app.packageName}" },
            "More apps" to { i: Intent -> i.action == Intent.ACTION_VIEW && i.data.toString() == app.getString(R.string.more_app) },
            "Privacy policy" to { i: Intent -> i.action == Intent.ACTION_VIEW && i.data.toString() == app.getString(R.string.privacy_policy) },
        )
        for ((label, matches) in expected) {
            openDrawer()
            // Each round reopens the drawer, since the previous item closed it.
            assertTrue(!drawerClosed())
            composeRule.onNodeWithText(label).performClick()
            composeRule.waitForIdle()
            assertTrue(label, drawerClosed())
            assertTrue(label, matches(nextStarted()!!))
        }
    }

    @Test
    fun headerTogglesTheDrawerAndTheMenuOpensAndCloses() {
        loaded()
        openDrawer()
        assertTrue(!drawerClosed())
        // The drawer's own back arrow (no description) closes it.
        composeRule.onAllNodes(hasClickAction() and keyNotDefined(ContentDescription) and keyNotDefined(Text))
            .fetchSemanticsNodes().filter { it.size.width < 100 && it.boundsInRoot.left >= 0 }.forEach { click(it) }
        composeRule.waitForIdle()
        assertTrue(drawerClosed())
        composeRule.onNodeWithContentDescription("Open menu").performClick()
        composeRule.onNodeWithText("Download All").assertExists()
        // The system back press closes the menu, so Download All leaves the tree.
        androidx.test.espresso.Espresso.pressBack()
        composeRule.waitForIdle()
        assertEquals(0, composeRule.onAllNodesWithText("Download All").fetchSemanticsNodes().size)
    }
}
