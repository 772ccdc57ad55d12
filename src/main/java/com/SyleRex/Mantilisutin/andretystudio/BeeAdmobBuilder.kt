/*
 * Collects ad unit IDs through chained calls that each return the builder, while the properties
 * stay read-only outside it. A subclass's build turns the collected values into the running ad
 * setup.
 */
package com.SyleRex.Mantilisutin.andretystudio

import android.app.Activity
import android.app.Application

abstract class BeeAdmobBuilder(val activity: Activity) {
    var banner: String? = null
        private set
    var native: String? = null
        private set
    var reward: String? = null
        private set
    var open: String? = null
        private set
    var interstitial: String? = null
        private set
    var interval: Int? = null
        private set
    var application: Application? = null
        private set

    fun banner(banner: String) = apply { this.banner = banner }
    fun native(native: String) = apply { this.native = native }
    fun reward(reward: String) = apply { this.reward = reward }
    /**
     * The open unit is always stored together with an Application.
     */
    fun open(open: String, application: Application) = apply {
        this.open = open
        this.application = application
    }

    /**
     * interval sets how many showInterstitialRandom calls pass for each shown ad; null leaves it
     * unset.
     */
    fun interstitial(interstitial: String, interval: Int?) = apply {
        this.interstitial = interstitial
        this.interval = interval
    }

    abstract fun build()
}
