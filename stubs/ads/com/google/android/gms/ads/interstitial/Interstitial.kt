// Stand-in for the Google Mobile Ads SDK's interstitials (see ../Ads.kt): a load succeeds on the
// main thread, and show ends at once through the dismissal callback.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: com.google.android.gms.ads.LoadAdError) {}
}

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        // Skips onAdShowedFullScreenContent, which the SDK calls before dismissal.
        shown++
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        // How many times an interstitial was "shown" in this process.
        @JvmStatic
        var shown = 0

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}
