// Stand-in for Google's User Messaging Platform (not served here): just the classes and members the
// app calls. Consent is held for the process: the first update asks for it, the "form" grants it.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation internal constructor() {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    internal var required = false
    internal var obtained = false

    /**
     * True only after the form, whereas the SDK also allows ads when consent isn't required.
     */
    fun canRequestAds() = obtained

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        required = !obtained
        // onFailure is never called.
        onSuccess.onConsentInfoUpdateSuccess()
    }

    fun reset() {
        required = false
        obtained = false
    }
}

object ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context) = consentInformation

    // The form, when required, is taken as answered with consent.
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (consentInformation.required) {
            consentInformation.obtained = true
            consentInformation.required = false
        }
        listener.onConsentFormDismissed(null)
    }
}
