// Stand-in for the Google Mobile Ads SDK (not served here; ad servers can't be reached): just the
// classes and members the app calls, so its code runs. No ad is fetched or shown.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

object MobileAds {
    // Initialization completes at once.
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) =
        listener.onInitializationComplete(InitializationStatus())
}

class AdSize(val width: Int, val height: Int) {
    fun getHeightInPixels(context: Context) = (height * context.resources.displayMetrics.density).toInt()

    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}

// A banner is a plain grey box of the ad size, marked "Ad".
class AdView(context: Context) : View(context) {
    private var adSize: AdSize? = null
    var adUnitId: String? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /**
     * Unlike the SDK, which requests an ad over the network, this stub ignores the request and
     * only redraws the grey box.
     */
    fun loadAd(request: AdRequest) = invalidate()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), adSize?.getHeightInPixels(context) ?: 0)

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.DKGRAY
        paint.textSize = height / 2f
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText("Ad", width / 2f, height * 0.68f, paint)
    }
}
