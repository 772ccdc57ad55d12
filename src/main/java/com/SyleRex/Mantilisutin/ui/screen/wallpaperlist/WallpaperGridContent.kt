package com.SyleRex.Mantilisutin.ui.screen.wallpaperlist

import android.content.Context
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity

/**
 * Grid content for one category, given as a LazyGridScope lambda so the screen can pass it
 * straight to a LazyVerticalGrid.
 */
internal class WallpaperGridContent(
    private val categoryItem: CategoryItem,
    private val context: Context
) : (LazyGridScope) -> Unit {
    /**
     * Builds the grid content: a full-width header item first, then a full-width banner item,
     * then one cell per wallpaper.
     */
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        val wallpapers = categoryItem.wallpapers

        // Header spans both grid columns
        lazyVerticalGrid.item(span = { GridItemSpan(2) }, content = ComposableSingletonsWallpaperListScreen.header)
        // The banner row also spans two columns, so it sits alone between the header and the
        // wallpapers.
        lazyVerticalGrid.item(
            span = { GridItemSpan(2) }
        ) {
            WallpaperListBeeAdmobBanner()
        }

        // With no wallpapers the grid shows only the header and the banner.
        if (wallpapers.isNotEmpty()) {
            // Keys are list indexes, so a wallpaper's key follows its position, not the wallpaper
            // itself.
            lazyVerticalGrid.items(
                count = wallpapers.size,
                key = { it }
            ) {
                val item = wallpapers[it]
                WallpaperView(
                    item = item,
                    onClick = {
                        if (context.resources.getBoolean(R.bool.enable_interstitial_on_random_click)) {
                            // With the flag set, the detail opens from BeeAdmob's callback, after
                            // any interstitial it shows.
                            BeeAdmob.showInterstitialRandom(context) {
                                DetailActivity.start(context, item)
                            }
                        } else {
                            DetailActivity.start(context, item)
                        }
                    }
                )
            }
        }
    }

}
