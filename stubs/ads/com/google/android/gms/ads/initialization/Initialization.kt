// Stand-in for the Google Mobile Ads SDK's initialization types (see ../Ads.kt).
package com.google.android.gms.ads.initialization

/**
 * Empty here, while the SDK's InitializationStatus is an interface that reports each adapter's
 * status.
 */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
