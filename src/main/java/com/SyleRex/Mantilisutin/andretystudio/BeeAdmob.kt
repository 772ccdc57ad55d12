/*
 * Sets up interstitial ads: Builder.build stores the configured unit IDs in adsUnit and asks the
 * consent manager for consent. Once ads may be requested, it starts the Mobile Ads SDK on a
 * background thread, which loads the first interstitial when it finishes. The loaded ad is kept in
 * the shared interstitialAd field. showInterstitial displays that ad and loads the next one after
 * it closes, while showInterstitialRandom shows it only on every interval-th call. build must run
 * first, because adsUnit and googleMobileAdsConsentManager are lateinit.
 */
package com.SyleRex.Mantilisutin.andretystudio

import android.app.Activity
import android.content.Context
import com.SyleRex.Mantilisutin.utils.Constant
import com.SyleRex.Mantilisutin.utils.GoogleMobileAdsConsentManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.FormError
import java.util.concurrent.atomic.AtomicBoolean

object BeeAdmob {
    /**
     * Holds the single ready ad; a successful load sets it and a failed load clears it.
     */
    internal var interstitialAd: InterstitialAd? = null
    private val adRequest = AdRequest.Builder().build()
    private lateinit var adsUnit: AdsUnit
    /**
     * Ensures the SDK is started at most once, even when both consent paths in initConsent reach
     * it.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    internal lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    fun adsUnit() = adsUnit

    data class AdsUnit(
        var banner: String? = null, var interstitial: String? = null,
        var reward: String? = null, var open: String? = null,
        var native: String? = null, var interval: Int? = null
    )

    private fun initConsent(builder: Builder) {
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(builder.activity)
        googleMobileAdsConsentManager.gatherConsent(
            builder.activity,
            object : GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
                override fun consentGatheringComplete(error: FormError?) {
                    if (googleMobileAdsConsentManager.canRequestAds) initializeMobileAdsSdk(builder)
                }
            }
        )

        /**
         * Also checked right away, so the SDK can start without waiting for the callback when
         * requests are already allowed; the guard makes a second call harmless.
         */
        if (googleMobileAdsConsentManager.canRequestAds) initializeMobileAdsSdk(builder)
    }

    internal fun initializeMobileAdsSdk(builder: Builder) {
        // getAndSet returns the previous value, so only the first caller sees false and continues.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        // Initialize the Google Mobile Ads SDK on a background thread.
        Thread {
            MobileAds.initialize(builder.activity) { loadInterstitial(builder.activity) }
        }.start()
    }

    internal fun loadInterstitial(context: Context) {
        if (!googleMobileAdsConsentManager.canRequestAds) return

        // Nothing is loaded when no interstitial unit was configured.
        adsUnit.interstitial?.let {
            InterstitialAd.load(
                context, it,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                    }
                }
            )
        }
    }

    fun showInterstitialRandom(context: Context, callback: (() -> Unit)? = null) {
        // With a null interval nothing runs, not even the callback. For interval 3, the first and
        // second calls only run the callback; the third resets the counter to 0 and tries to show
        // the ad.
        adsUnit.interval?.let {
            Constant.INTERSTITIAL_COUNTER++
            if (Constant.INTERSTITIAL_COUNTER == it) {
                Constant.INTERSTITIAL_COUNTER = 0; showInterstitial(
                    context,
                    callback
                )
            } else callback?.invoke()
        }
    }

    fun showInterstitial(context: Context, callback: (() -> Unit)? = null) {
        // If the context is not an Activity, or the consent manager has not been set by build, an
        // exception is thrown here and the failure handler still runs the callback.
        kotlin.runCatching {
            val activity = context as Activity
            // When ads cannot be requested, the callback runs at once with no ad.
            if (!googleMobileAdsConsentManager.canRequestAds) { callback?.invoke(); return }
            // With no ad ready, a load is started and the callback runs without an ad this time.
            if (interstitialAd == null) {
                loadInterstitial(activity)
                callback?.invoke()
                return
            }
            interstitialAd?.apply {
                // The callback waits until the ad is closed or fails to show, and then a new ad is
                // loaded.
                fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        callback?.invoke(); loadInterstitial(activity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        callback?.invoke(); loadInterstitial(activity)
                    }
                }
                show(activity)
            }
        }.onFailure { callback?.invoke() }
    }

    private fun create(builder: Builder) {
        adsUnit = AdsUnit(
            builder.banner,
            builder.interstitial,
            builder.reward,
            builder.open,
            builder.native,
            builder.interval
        )
        initConsent(builder)
    }

    class Builder(activity: Activity) : BeeAdmobBuilder(activity) {
        override fun build() = create(this)
    }
}
