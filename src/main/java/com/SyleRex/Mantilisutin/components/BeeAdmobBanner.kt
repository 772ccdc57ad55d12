/*
 * Shows an AdMob banner in Compose by wrapping an AdView in AndroidView. The banner's size comes
 * from BannerSize and the screen width, and the view requests its first ad as soon as it is built.
 */
package com.SyleRex.Mantilisutin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * ADAPTIVE is the only size, so the exhaustive when in BeeAdmobBanner must gain a branch for any
 * constant added here.
 */
enum class BannerSize { ADAPTIVE }

/**
 * A banner of the given ad unit; the adaptive size takes the full screen width.
 */
@Composable
fun BeeAdmobBanner(modifier: Modifier = Modifier, size: BannerSize = BannerSize.ADAPTIVE, value: String) {
    // Read during composition in dp, the unit the adaptive size call takes; for example, a
    // 400dp-wide screen asks for a 400dp anchored banner.
    val width = LocalConfiguration.current.screenWidthDp
    // The factory runs once, when the view is created. There is no update block, so a later change
    // of value or size does not reach an AdView that already exists.
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context ->
            AdView(context).apply {
                // The size and adUnitId are both set before loadAd, because the AdView needs both
                // before it can make a request.
                setAdSize(
                    when (size) {
                        BannerSize.ADAPTIVE -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, width)
                    }
                )
                adUnitId = value
                loadAd(AdRequest.Builder().build())
            }
        }
    )
}
