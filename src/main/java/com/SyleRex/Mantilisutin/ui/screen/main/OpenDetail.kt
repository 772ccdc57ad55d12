/*
 * Builds a click callback that opens DetailActivity for a wallpaper, capturing the context and
 * item when it is built.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import android.content.Context

import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity

internal fun openDetail(context: Context, item: WallpaperItem): () -> Unit = {
    DetailActivity.start(context, item)
}
