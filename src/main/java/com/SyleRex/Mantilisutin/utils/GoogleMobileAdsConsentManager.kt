/*
 * Wraps the User Messaging Platform consent flow in one shared instance. gatherConsent refreshes
 * the stored consent state, shows the consent form if the platform requires one, and reports the
 * outcome to a listener. canRequestAds then tells callers whether ads may be requested.
 */
package com.SyleRex.Mantilisutin.utils

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers the user's consent through the User Messaging Platform before ads are requested.
 */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    /**
     * Built from the context of the first getInstance call; later calls get this same object
     * whatever context they pass.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    fun interface OnConsentGatheringCompleteListener {
        // error is null when consent gathering finished without a form or request error.
        fun consentGatheringComplete(error: FormError?)
    }

    /**
     * Read live on every access, so it reflects the latest consent update.
     */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    // Updates the consent information, shows the form when one is required, then reports back.
    fun gatherConsent(activity: Activity, listener: OnConsentGatheringCompleteListener) {
        // Either the update succeeds and the form step reports its result, or the update fails and
        // its error is reported to the same listener.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    listener.consentGatheringComplete(formError)
                }
            },
            { requestConsentError -> listener.consentGatheringComplete(requestConsentError) }
        )
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads from both building an
                // instance, and @Volatile makes the stored instance visible to other threads.
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
