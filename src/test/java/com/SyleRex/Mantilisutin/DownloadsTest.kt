/*
 * Follows downloads end to end: from the detail's download button and the menu's Download All,
 * through BeeDownloader's queue, to files in the app's download folder and rows on the downloads
 * screen. A landed file must match the sample file of the same name, and its path must also reach
 * the media scanner. Two tests run their own DriveServer over a temporary folder to control which
 * files exist and to record requests. The order of enqueue, start and clear calls decides which
 * rows end Completed, Failed or Cancelled.
 */
package com.SyleRex.Mantilisutin

import android.content.Intent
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
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.Base64
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaScannerConnection
import standin.DriveServer

class DownloadsTest : AppTest() {

    /**
     * Walks the stubs folder for the first file of that name; first throws if none matches.
     */
    private fun sample(name: String) = File("../stubs/sample").walk().first { it.name == name }

    /**
     * Where a finished download of the item is expected to be.
     */
    private fun landed(item: WallpaperItem) = File(Utils.downloadPath(composeRule.activity), item.name)

    @Test
    fun downloadFromTheDetailQueuesTheWallpaperOpensTheDownloadsAndTheFileLands() {
        loaded()
        click(cells()[1])
        waitFor { true }
        val intent = nextStarted()!!
        val item = intent.getSerializableExtra(DetailActivity.WALLPAPER_ITEM) as WallpaperItem
        launch<DetailActivity>(intent)
        // Index 2 of the round buttons is download; the tap also starts the downloads screen.
        composeRule.onAllNodes(hasContentDescription("Mantilisutin") and hasClickAction())[2].performClick()
        assertEquals(DownloadActivity::class.java.name, nextStarted()!!.component!!.className)
        // Content must equal the sample, so a partly written file does not pass.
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
        // Equal length stands for a complete file here; every wallpaper in the model must land.
        waitFor { model.wallpapers.value.all { landed(it).exists() && landed(it).length() == sample(it.name).length() } }
        launch<DownloadActivity>(downloads)
        // At least six Completed rows, one for each of the six wallpapers the main screen loads.
        waitFor { composeRule.onAllNodesWithText("Completed").fetchSemanticsNodes().size >= 6 }
        model.wallpapers.value.forEach { assertTrue(composeRule.onAllNodesWithText(it.name).fetchSemanticsNodes().isNotEmpty()) }
        // DELETE drops a finished row.
        val rows = composeRule.onAllNodesWithText("DELETE").fetchSemanticsNodes().size
        composeRule.onAllNodesWithText("DELETE")[0].performClick()
        waitFor { composeRule.onAllNodesWithText("DELETE").fetchSemanticsNodes().size == rows - 1 }
    }

    @Test
    fun aQueuedItemCancelsAFailedOneShowsRetryAndRetryBringsBothDown() {
        loaded()
        val folder = Files.createTempDirectory("drive").toFile()
        // use closes the server when the block ends, also when an assertion fails.
        DriveServer(folder).use { other ->
            val directory = Utils.downloadPath(composeRule.activity)
            launch<DownloadActivity>(Intent(composeRule.activity, DownloadActivity::class.java))
            // Queued, not started: CANCEL.
            BeeDownloader.enqueue("${other.url}uc?export=download&id=cXVldWVkLnBuZw", directory, "queued.png", "", false)
            waitFor { composeRule.onAllNodesWithText("CANCEL").fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNodeWithText("CANCEL").performClick()
            waitFor { composeRule.onAllNodesWithText("Cancelled").fetchSemanticsNodes().isNotEmpty() }
            // A file the server doesn't have: Failed.
            BeeDownloader.enqueue("${other.url}uc?export=download&id=bGF0ZXIucG5n", directory, "later.png", "", false)
            // Only start sets the worker going; the server's folder is still empty, so the row
            // turns Failed.
            BeeDownloader.start(composeRule.activity)
            waitFor { composeRule.onAllNodesWithText("Failed").fetchSemanticsNodes().isNotEmpty() }
            // A failed download leaves nothing behind in the download folder.
            assertEquals(emptyList<String>(), File(directory).list()!!.toList())
            // Both files are written before the retries, so either retried row can now succeed.
            listOf("queued.png", "later.png").forEach { File(folder, it).writeText(it) }
            composeRule.onAllNodesWithText("RETRY")[0].performClick()
            // Two RETRY buttons show at first, one on the cancelled row and one on the failed row;
            // one fewer means the first retry was taken up.
            waitFor { composeRule.onAllNodesWithText("RETRY").fetchSemanticsNodes().size == 1 }
            composeRule.onNodeWithText("RETRY").performClick()
            // Each file must hold its own name, exactly as written on the server.
            waitFor { listOf("queued.png", "later.png").all { File(directory, it).readTextOrNull() == it } }
        }
    }

    @Test
    fun aDownloadQueuedWhileAnotherRunsFetchesEachFileOnceAndWhatClearDropsStaysCancelled() {
        val folder = Files.createTempDirectory("drive").toFile()
        // setLength makes the file 100 << 20 = 104,857,600 bytes without writing them, which keeps
        // the first download running while the queue is changed.
        RandomAccessFile(File(folder, "large.png"), "rw").use { it.setLength(100L shl 20) }
        listOf("dropped.png", "small.png").forEach { File(folder, it).writeText(it) }
        DriveServer(folder).use { other ->
            val directory = Utils.downloadPath(composeRule.activity)
            // URL-safe Base64 of the name without padding, matching the id form of the other
            // tests.
            val id = { name: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(name.toByteArray()) }
            val enqueue = { name: String -> BeeDownloader.enqueue("${other.url}uc?export=download&id=${id(name)}", directory, name, "", false) }
            enqueue("large.png")
            BeeDownloader.start(composeRule.activity)
            // Spins until large.png is the current item and is no longer Downloading at zero
            // progress, so it is under way before anything else is queued.
            while (BeeDownloader.state().value.run { item.filename != "large.png" || status == "Downloading" && progress == 0 }) Thread.sleep(1)
            enqueue("dropped.png")
            // clear runs while large.png downloads and dropped.png waits; large.png must still
            // complete and dropped.png end Cancelled.
            BeeDownloader.clear()
            enqueue("small.png")
            BeeDownloader.start(composeRule.activity)
            // The worker takes the queue in order, so nothing follows small.png.
            // The state says Completed just before the kept list does: wait for the list.
            val rows = { runBlocking { BeeDownloader.getAllDownload().first() }.filter { it.url.startsWith(other.url) } }
            waitFor { rows().any { it.filename == "small.png" && it.status == "Completed" } }
            assertEquals(mapOf("large.png" to "Completed", "dropped.png" to "Cancelled", "small.png" to "Completed"), rows().associate { it.filename to it.status })
            // The server saw exactly one request for large.png and one for small.png, in that
            // order, and none for dropped.png.
            assertEquals(listOf("large.png", "small.png").map { "/uc?export=download&id=${id(it)}" }, other.requests)
        }
    }

    private fun File.readTextOrNull() = if (exists()) readText() else null
}
