/*
 * Base class for the app tests. One DriveServer serves the sample data to every test class, and
 * each test launches MainActivity through the compose rule. The helpers wait for data, find and
 * click wallpaper cells, and start the activities the app asks for. The Drive address reaches the
 * app through the drive.url system property, which Constant.DRIVE_URL reads on each access.
 */
package com.SyleRex.Mantilisutin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.SyleRex.Mantilisutin.ui.screen.main.MainActivity
import com.SyleRex.Mantilisutin.ui.screen.main.MainViewModel
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.DriveServer

/**
 * The app from its launcher activity, against the Drive stand-in serving stubs/sample (two
 * categories of three images).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
abstract class AppTest {
    companion object {
        lateinit var drive: DriveServer

        @JvmStatic
        @BeforeClass
        fun startDrive() {
            // The server starts once per JVM and later test classes reuse it, while the property
            // is set again for every class.
            if (!::drive.isInitialized) drive = DriveServer(File("../stubs/sample"))
            System.setProperty("drive.url", drive.url)
        }
    }

    /**
     * Launches MainActivity before each test, so its onCreate reads the drive.url that startDrive
     * set.
     */
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * Each check first advances the main looper by 20ms, so work posted to it runs. waitUntil
     * fails the test after millis, which defaults to 20 seconds.
     */
    fun waitFor(millis: Long = 20_000, condition: () -> Boolean) = composeRule.waitUntil(millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        condition()
    }

    // The main screen's view model, once every category has arrived.
    fun loaded(): MainViewModel =
        ViewModelProvider(composeRule.activity)[MainViewModel::class.java].also { model ->
            waitFor { model.wallpapers.value.size == 6 }
            // waitForIdle lets composition settle after the last list arrives, so later assertions
            // see the drawn cells.
            composeRule.waitForIdle()
        }

    // Wallpaper cells on screen: the clickable nodes taller than wide.
    fun cells() = composeRule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.size.height > it.size.width && it.boundsInRoot.left >= 0 && it.boundsInRoot.bottom > 0 }

    /**
     * Clicks through a matcher on the node id, because a fetched SemanticsNode is a snapshot and
     * cannot be clicked itself.
     */
    fun click(node: SemanticsNode) =
        composeRule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    /**
     * Pops the next intent the app passed to startActivity, or null when none is left.
     */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    // Starts an activity the app asked for, as the system would.
    fun <A : Activity> launch(intent: Intent): ActivityScenario<A> =
        ActivityScenario.launch<A>(intent).also { composeRule.waitForIdle() }
}
