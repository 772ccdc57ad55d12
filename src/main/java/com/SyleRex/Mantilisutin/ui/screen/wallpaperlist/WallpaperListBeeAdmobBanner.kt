/*
 * Shows the category list's adaptive banner when the enable_banner_main flag is set and BeeAdmob
 * has a banner unit.
 */
package com.SyleRex.Mantilisutin.ui.screen.wallpaperlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.booleanResource
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.components.BannerSize
import com.SyleRex.Mantilisutin.components.BeeAdmobBanner

// The category list's banner, under the main screen's banner flag.
@Composable
fun WallpaperListBeeAdmobBanner() {
    if (booleanResource(R.bool.enable_banner_main)) {
        // When the banner unit is null the let block is skipped and nothing is shown.
        BeeAdmob.adsUnit().banner?.let { BeeAdmobBanner(size = BannerSize.ADAPTIVE, value = it) }
    }
}
