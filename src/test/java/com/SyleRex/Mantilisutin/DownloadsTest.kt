package com.SyleRex.Mantilisutin

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity
import com.SyleRex.Mantilisutin.ui.screen.download.DownloadActivity
import com.SyleRex.Mantilisutin.utils.Utils
import com.zenvetra.downloader.BeeDownloader
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaScannerConnection
import standin.DriveServer

class DownloadsTest : AppTest() {

    private fun sample(name: String) = File("../stubs/sample").walk().first { it.name == name }

    private fun landed(item: WallpaperItem) = File(Utils.downloadPath(composeRule.activity), item.name)

    @Test
    fun downloadFromTheDetailQueuesTheWallpaperOpensTheDownloadsAndTheFileLands() {
        loaded()
        click(cells()[1])
        waitFor { true }
        val intent = nextStarted()!!
        val item = intent.getSerializableExtra(DetailActivity.WALLPAPER_ITEM) as WallpaperItem
        launch<DetailActivity>(intent)
        composeRule.onAllNodes(hasContentDescription("Mantilisutin") and hasClickAction())[2].performClick()
        assertEquals(DownloadActivity::class.java.name, nextStarted()!!.component!!.className)
        waitFor { landed(item).exists() && landed(item).readBytes().contentEquals(sample(item.name).readBytes()) }
        waitFor { landed(item).path in ShadowMediaScannerConnection.getSavedPaths() }
    }

    @Test
    fun downloadAllQueuesEveryWallpaperAndTheDownloadsScreenListsThem() {
        val model = loaded()
        composeRule.onNodeWithContentDescription("Open menu").performClick()
        composeRule.onNodeWithText("Download All").performClick()
        val downloads = nextStarted()!!
        assertEquals(DownloadActivity::class.java.name, downloads.component!!.className)
        waitFor { model.wallpapers.value.all { landed(it).exists() && landed(it).length() == sample(it.name).length() } }
        launch<DownloadActivity>(downloads)
        waitFor { composeRule.onAllNodesWithText("Completed").fetchSemanticsNodes().size >= 6 }
        model.wallpapers.value.forEach { assertTrue(composeRule.onAllNodesWithText(it.name).fetchSemanticsNodes().isNotEmpty()) }
        // DELETE drops a finished row.
        val rows = composeRule.onAllNodesWithText("DELETE").fetchSemanticsNodes().size
        composeRule.onAllNodesWithText("DELETE")[0].performClick()
        waitFor { composeRule.onAllNodesWithText("DELETE").fetchSemanticsNodes().size == rows - 1 }
    }

    @Test
    fun aQueuedItemCancelsAndRetriesAndAFailedOneShowsRetry() {
        loaded()
        val folder = Files.createTempDirectory("drive").toFile()
        DriveServer(folder).use { other ->
            val directory = Utils.downloadPath(composeRule.activity)
            // A file the server doesn't have yet: the download fails.
            BeeDownloader.enqueue("${other.url}uc?export=download&id=bGF0ZXIucG5n", directory, "later.png", "", false)
            BeeDownloader.start(composeRule.activity)
            launch<DownloadActivity>(android.content.Intent(composeRule.activity, DownloadActivity::class.java))
            waitFor { composeRule.onAllNodesWithText("Failed").fetchSemanticsNodes().isNotEmpty() }
            File(folder, "later.png").writeBytes(sample("forest-1.png").readBytes())
            composeRule.onNodeWithText("RETRY").performClick()
            waitFor { File(directory, "later.png").exists() }
            // Queued but not started: CANCEL, then RETRY brings it down.
            BeeDownloader.enqueue("${drive.url}uc?export=download&id=QWVzdGhldGljIFBhbmRhIFdhbGxwYXBlci9Gb3Jlc3QvZm9yZXN0LTIucG5n", directory, "queued.png", "", false)
            waitFor { composeRule.onAllNodesWithText("CANCEL").fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNodeWithText("CANCEL").performClick()
            waitFor { composeRule.onAllNodesWithText("Cancelled").fetchSemanticsNodes().isNotEmpty() }
            assertTrue(!File(directory, "queued.png").exists())
            composeRule.onNodeWithText("RETRY").performClick()
            waitFor { File(directory, "queued.png").length() == sample("forest-2.png").length() }
        }
    }
}
