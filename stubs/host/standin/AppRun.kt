// The app's start, for a person: the Drive stand-in serves the folder given in -Dapp.wallpapers, the
// launcher activity runs in Robolectric (the host stand-in) against it, and the texts the main screen
// shows once loaded are printed and a screenshot is saved. Run by stubs/run.sh, not by the tests.
package standin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.SyleRex.Mantilisutin.ui.screen.main.MainActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class AppRun {
    companion object {
        private lateinit var drive: DriveServer

        @JvmStatic
        @BeforeClass
        fun startDrive() {
            drive = DriveServer(File(System.getProperty("app.wallpapers", "../stubs/sample")))
            System.setProperty("drive.url", drive.url)
        }

        @JvmStatic
        @AfterClass
        fun stopDrive() = drive.close()

        // Texts and descriptions (in brackets) of the nodes on screen, in screen order.
        fun texts(node: SemanticsNode, width: Float): List<String> =
            (if (node.boundsInWindow.right <= 0f || node.boundsInWindow.left >= width) emptyList()
            else (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                (node.config.getOrNull(SemanticsProperties.ContentDescription)?.map { "[$it]" } ?: emptyList())) +
                node.children.flatMap { texts(it, width) }

        fun screenshot(activity: android.app.Activity, name: String): File {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
            return File(dir, "$name.png").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
    }

    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        composeRule.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idle()
            composeRule.onAllNodesWithText("Loading…").fetchSemanticsNodes().isEmpty()
        }
        // Images are requested once something draws; draw, let them arrive, draw again.
        screenshot(composeRule.activity, "main")
        composeRule.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            drive.requests.count { it.startsWith("/thumbnail/") } >= 3
        }
        // Each draw moves the images' crossfade on.
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            composeRule.waitForIdle()
            screenshot(composeRule.activity, "main")
        }
        val file = screenshot(composeRule.activity, "main")
        val root = composeRule.onRoot(useUnmergedTree = true).fetchSemanticsNode()
        println("Screen texts: " + texts(root, root.size.width.toFloat()))
        println("Screenshot: ${file.absolutePath}")
    }
}
