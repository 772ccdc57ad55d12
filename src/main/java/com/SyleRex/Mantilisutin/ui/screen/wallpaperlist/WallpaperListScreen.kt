/*
 * Builds the Compose UI for a two-column wallpaper grid. WallpaperListScreen places a scaffold
 * holding a fixed two-column lazy grid, whose content comes from WallpaperGridContent for the
 * given category and context. HeaderView draws a centred app-name title with a back arrow that
 * calls the finish extension on the current context. WallpaperView renders one item as a rounded,
 * cropped thumbnail loaded through Coil, and reports taps through its callback. The composables
 * share no state, and each one reads LocalContext itself.
 */
package com.SyleRex.Mantilisutin.ui.screen.wallpaperlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.extensions.finish
import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import com.SyleRex.Mantilisutin.ui.theme.textPrimary

@Composable
fun WallpaperListScreen(
    categoryItem: CategoryItem,
    viewModel: WallpaperListViewModel
) {
    val interstitialInterval = integerResource(R.integer.interstitial_interval)

    val context = LocalContext.current

    // The scaffold's inner padding is applied to the box, so the grid stays inside the area the
    // scaffold reserves.
    Scaffold(
        containerColor = backgroundPrimary
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // This 16 dp horizontal padding plus each cell's 8 dp side padding puts the images 24
            // dp from each screen edge and 16 dp apart between the two columns; the 80 dp bottom
            // content padding lets the last row scroll that far clear of the bottom edge.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = 80.dp),
                content = WallpaperGridContent(categoryItem, context)
            )
        }
    }

}

@Composable
fun HeaderView(
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxWidth(),
    ) {

        RocketText(
            text = stringResource(R.string.app_name),
            style = RocketTextStyle.BOLD,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16,
        )

        // The clickable comes after size, so only the 18 dp icon responds; a tap calls finish on
        // the context read at the top of HeaderView.
        Icon(
            painter = painterResource(R.drawable.arrow_left),
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier.align(Alignment.CenterStart).padding(
                end = 0.dp,
            ).size(18.dp)
                .clickable {
                    context.finish()
                },
            tint = textPrimary
        )
    }
}

@Composable
fun WallpaperView(
    modifier: Modifier = Modifier,
    item: WallpaperItem,
    onClick: (WallpaperItem) -> Unit
) {
    // Because clickable is chained after padding, the 8 dp side margins and the 16 dp bottom
    // margin are not tappable; only the area inside them calls onClick with this item.
    Box(
        modifier = modifier
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 16.dp)
            .fillMaxWidth()
            .clickable { onClick(item) }
    ) {
        val context = LocalContext.current
        // The request passes 300 to getThumbnail, shows the placeholder drawable until the load
        // finishes, then crossfades to the result.
        val imageRequest = ImageRequest.Builder(context)
            .data(item.getThumbnail(300))
            .crossfade(true)
            .placeholder(R.drawable.placeholder)
            .build()

        // A fixed 240 dp height with Crop gives every cell the same size whatever the thumbnail's
        // aspect ratio; the overflow is trimmed before the 10 dp rounded clip.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
    }
}
