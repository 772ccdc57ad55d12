/*
 * Hosts the download screen: on creation it draws edge to edge and sets Compose content that wraps
 * DownloadScreen in the app theme and a background surface, passing the activity's view model.
 * Pause, stop and destroy each detach this activity from BeeDownloader as an observer.
 */
package com.SyleRex.Mantilisutin.ui.screen.download

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.Surface
import com.SyleRex.Mantilisutin.ui.theme.ApplicationTheme
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import com.zenvetra.downloader.BeeDownloader

class DownloadActivity : ComponentActivity() {
    /**
     * The viewModels delegate creates this lazily on first access and keeps it across
     * configuration changes.
     */
    val viewModel by viewModels<DownloadViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ApplicationTheme {
                Surface(
                    color = backgroundPrimary
                ) {
                    DownloadScreen(viewModel)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        BeeDownloader.removeObserver(this)
    }

    override fun onStop() {
        super.onStop()
        BeeDownloader.removeObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BeeDownloader.removeObserver(this)
    }
}
