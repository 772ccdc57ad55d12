/*
 * Drives the wallpaper detail screen with the Compose and Robolectric helpers inherited from
 * AppTest. openDetail taps the first cell of the main grid, reads the intent the tap started and
 * launches DetailActivity with it. The four round buttons share one content description and are
 * addressed by index, so every test depends on their order. The tests check close and full screen,
 * setting the HD image on each wallpaper screen together with the view model's sequence of states,
 * and handing the cached file to a system chooser.
 */
package com.SyleRex.Mantilisutin

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.SyleRex.Mantilisutin.enums.StateWallpaperSet
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailViewModel
import com.SyleRex.Mantilisutin.utils.Utils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWallpaperManager

class DetailTest : AppTest() {

    /**
     * Both are set by openDetail and read only after a test has called it.
     */
    private lateinit var item: WallpaperItem
    private lateinit var detail: DetailActivity

    // Opens the first grid cell's detail screen, as a tap does.
    private fun openDetail() {
        loaded()
        resources()
        click(cells()[0])
        waitFor { true }
        val intent = nextStarted()!!
        // The tapped wallpaper arrives as a Serializable extra; it is kept to find the matching
        // sample file later.
        item = intent.getSerializableExtra(DetailActivity.WALLPAPER_ITEM) as WallpaperItem
        launch<DetailActivity>(intent).onActivity { detail = it }
    }

    private fun resources() = RuntimeEnvironment.getApplication().resources

    // The four round buttons: close, full screen, download, set wallpaper.
    private fun buttons() = composeRule.onAllNodes(hasContentDescription("Mantilisutin") and hasClickAction())

    @Test
    fun closeFinishesAndFullScreenHidesTheButtonsUntilTheImageIsTapped() {
        openDetail()
        // Close, full screen, download and set wallpaper are all shown before full screen is
        // entered.
        assertEquals(4, buttons().fetchSemanticsNodes().size)
        // Index 1 is full screen; afterwards none of the four buttons is in the tree.
        buttons()[1].performClick()
        composeRule.waitForIdle()
        assertEquals(0, buttons().fetchSemanticsNodes().size)
        // The last clickable node is taken as the image; tapping it brings the buttons back, so
        // index 0 can close.
        composeRule.onAllNodes(hasClickAction()).onLast().performClick()
        composeRule.waitForIdle()
        buttons()[0].performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun setWallpaperFetchesTheHdImageAndSetsItOnHomeLockAndBoth() {
        openDetail()
        val model = ViewModelProvider(detail)[DetailViewModel::class.java]
        val manager = WallpaperManager.getInstance(detail)
        // The expected bitmap is the sample file with the item's name, decoded the same way.
        val expected = BitmapFactory.decodeFile(File("../stubs/sample").walk().first { it.name == item.name }.path)
        val seen = ArrayList<StateWallpaperSet>()
        // Unconfined collection records every emitted state in order, starting at once in the
        // calling thread.
        CoroutineScope(Dispatchers.Unconfined).launch { model.stateWallpaperSet.collect { seen += it } }
        val (home, lock) = WallpaperManager.FLAG_SYSTEM to WallpaperManager.FLAG_LOCK
        // Each label maps to the wallpaper flags that must hold the image; the labels are matched
        // exactly as the dialog spells them.
        for ((choice, screens) in listOf("Home Screen" to listOf(home), "Lock Screen" to listOf(lock), "Booth Screen" to listOf(home, lock))) {
            // Each choice starts from cleared wallpapers and sets its screens only.
            ShadowWallpaperManager.reset()
            buttons()[3].performClick()
            composeRule.onNodeWithText(choice).performClick()
            waitFor { model.stateWallpaperSet.value == StateWallpaperSet.SUCCESS }
            val title = resources().getString(R.string.set_success_title)
            composeRule.onNodeWithText(title).assertExists()
            // Flags outside the choice must have no bitmap, which holds because reset cleared both
            // screens first.
            for (which in listOf(home, lock)) shadowOf(manager).getBitmap(which).let {
                if (which in screens) assertTrue(choice, it!!.sameAs(expected)) else assertNull(choice, it)
            }
            // A tap outside the card closes the dialog and resets it.
            composeRule.onNode(hasClickAction() and hasAnyDescendant(hasText(title)), useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
            // The next choice starts only once the dialog is hidden and the state is INIT again,
            // so its click opens a fresh dialog.
            waitFor { !model.showSetDialog.value && model.stateWallpaperSet.value == StateWallpaperSet.INIT }
        }
        assertTrue(File(Utils.cachePath(detail), item.name).exists())
        // The HD image is fetched once; later choices use the cached copy.
        val (INIT, DOWNLOAD, LOADING, SUCCESS) = StateWallpaperSet.values()
        // Only the first choice passes through DOWNLOAD, and each choice ends in INIT: 1 + 4 + 3 +
        // 3 = 11 states for three choices.
        assertEquals(listOf(INIT, DOWNLOAD, LOADING, SUCCESS, INIT, LOADING, SUCCESS, INIT, LOADING, SUCCESS, INIT), seen)
    }

    @Test
    fun withDefaultAppStartsTheSetAsChooserForTheCachedFile() {
        openDetail()
        buttons()[3].performClick()
        composeRule.onNodeWithText("With Default App").performClick()
        // The chooser starts only after the file is ready, so the test polls for it rather than
        // reading the next intent at once.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val chooser = nextStarted()!!
        // The chooser wraps an ATTACH_DATA intent whose data URI must read back exactly the bytes
        // of the cached HD file.
        val attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        assertEquals("image/*", attach.type)
        val bytes = detail.contentResolver.openInputStream(attach.data!!)!!.use { it.readBytes() }
        assertTrue(bytes.contentEquals(File(Utils.cachePath(detail), item.name).readBytes()))
    }
}
