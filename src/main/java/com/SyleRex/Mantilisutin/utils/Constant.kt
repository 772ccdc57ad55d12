package com.SyleRex.Mantilisutin.utils

/**
 * Process-wide values; INTERSTITIAL_COUNTER is shared by every screen for the life of the process.
 */
object Constant {
    // Opens counted by BeeAdmob.showInterstitialRandom since the last interstitial.
    var INTERSTITIAL_COUNTER = 0

    /**
     * Setting: the Java system property "drive.url" (e.g. http://127.0.0.1:8080/) points the Drive
     * API, its token endpoint and the download links at another server; unset, Google's own.
     */
    val DRIVE_URL: String?
        get() = System.getProperty("drive.url")
}
