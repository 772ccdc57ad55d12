/*
 * Builds the slide content for an image slider. Each call looks up the wallpaper at the given
 * index, so the index must be within sliders or the lookup throws. It then loads a 500-size
 * thumbnail with Coil into a full-width, 200 dp tall cropped image that uses crossfade and a
 * placeholder, and passes taps to onClick.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.models.WallpaperItem

// Renders the slide at the given index of the auto image slider
internal fun sliderPage(
    sliders: List<WallpaperItem>,
    onClick: (WallpaperItem) -> Unit
): @Composable (Int) -> Unit = { index ->
    val item: WallpaperItem = sliders[index]
    val context: Context = LocalContext.current
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(item.getThumbnail(500))
            .crossfade(true)
            .placeholder(R.drawable.placeholder)
            .build(),
        contentDescription = null,
        modifier = Modifier
            .height(200.dp)
            .fillMaxWidth()
            .clickable {
                // Passes the item looked up for this index, so a tap reports the slide that was
                // rendered.
                onClick.invoke(item)
            },
        contentScale = ContentScale.Crop,
    )
}
