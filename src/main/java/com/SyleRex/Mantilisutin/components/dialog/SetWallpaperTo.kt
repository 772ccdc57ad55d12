package com.SyleRex.Mantilisutin.components.dialog

import android.content.Context

import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailViewModel
import com.SyleRex.Mantilisutin.utils.WallpaperSetter

/**
 * Passes the chosen set type on to the view model together with the wallpaper item.
 */
internal class SetWallpaperTo(
    private val viewModel: DetailViewModel,
    private val context: Context,
    private val wallpaperItem: WallpaperItem
): (WallpaperSetter.SetType) -> Unit {
    /**
     * Each instance captures one view model, context and item, so the chosen set type is the only
     * input that varies per call.
     */
    override fun invoke(setType: WallpaperSetter.SetType) {
        // The context is passed through because setting a wallpaper needs one; holding it here
        // ties its lifetime to this callback.
        viewModel.setWallpaper(context, wallpaperItem, setType)
    }
}
