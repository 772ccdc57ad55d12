/*
 * Callback that holds a view model, context and wallpaper item from construction, and passes all
 * three to downloadFile on each call.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import android.content.Context
import com.SyleRex.Mantilisutin.models.WallpaperItem

internal class DownloadWallpaper(
    private val viewModel: DetailViewModel,
    private val context: Context,
    private val wallpaperItem: WallpaperItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.downloadFile(context, wallpaperItem)
    }
}
