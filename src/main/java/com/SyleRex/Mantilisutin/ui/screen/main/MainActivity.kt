/*
 * Starts the app. On creation it builds the shared Drive service from the bundled credentials,
 * configures BeeAdmob with the banner and interstitial units, starts BeeDownloader, and then sets
 * the Compose content to MainScreen. All of these calls run before setContent, so they are in
 * place before MainScreen first composes.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.andretystudio.BeeDriveService
import com.SyleRex.Mantilisutin.ui.theme.ApplicationTheme
import com.SyleRex.Mantilisutin.utils.Constant
import com.google.gson.JsonParser
import com.zenvetra.downloader.BeeDownloader

class MainActivity : ComponentActivity() {

    /**
     * viewModels() scopes this to the activity, so the same MainViewModel outlives configuration
     * changes and is the one MainScreen reads.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Service-account credentials from assets; with the drive.url setting their token
        // endpoint moves to that server too.
        val credentials = JsonParser.parseString(assets.open("credentials.json").reader().readText()).asJsonObject
        Constant.DRIVE_URL?.let { credentials.addProperty("token_uri", it + "token") }
        BeeDriveService.fromStream(credentials.toString().byteInputStream())
            .applicationName(getString(R.string.app_name))
            .build()

        // The ad unit ids and the interstitial interval are read from resources here and handed to
        // BeeAdmob on each activity creation.
        BeeAdmob.Builder(this)
            .banner(getString(R.string.admob_banner))
            .interstitial(getString(R.string.admob_interstitial), resources.getInteger(R.integer.interstitial_interval))
            .build()

        // Opens the kept download list and resumes what was left queued.
        BeeDownloader.start(this)

        setContent {
            ApplicationTheme {
                MainScreen(viewModel)
            }
        }
    }
}
