/*
 * Builds the Compose UI for a list of wallpaper categories. CategoriesScreen puts a LazyColumn
 * inside a Scaffold and applies the inner padding to the Box that holds it; CategoriesListContent
 * supplies the rows. CategoriesItemView draws one category as a cropped 120 dp thumbnail banner
 * with a translucent blue layer and the name on top, and a tap hands the item to
 * WallpaperListActivity.start. ToolBar shows a centered title and a back arrow that calls the
 * finish extension on the current context.
 */
package com.SyleRex.Mantilisutin.ui.screen.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.extensions.finish
import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.ui.screen.wallpaperlist.WallpaperListActivity
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import com.SyleRex.Mantilisutin.ui.theme.textPrimary

@Composable
fun CategoriesScreen(
    categories: ArrayList<CategoryItem>,
    viewModel: CategoriesViewModel
) {
    Scaffold(containerColor = backgroundPrimary) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {

            // The LazyListScope builder comes from CategoriesListContent(categories) rather than
            // being written inline, so any change to how each category row is emitted belongs
            // there.
            LazyColumn(content = CategoriesListContent(categories))

        }
    }
}

@Composable
fun CategoriesItemView(item: CategoryItem, modifier: Modifier = Modifier) {
    // The context is read here during composition because the click lambda runs outside
    // composition, where LocalContext.current cannot be read.
    val appContext = LocalContext.current
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .padding(bottom = 16.dp)
            .fillMaxWidth()
            .clickable {
                WallpaperListActivity.start(appContext, item)
            },
        contentAlignment = Alignment.Center
    ) {

        // Falls back to a fixed placeholder image when the category has no wallpapers
        val imageRequest = ImageRequest.Builder(appContext)
            .data(if (item.wallpapers.isNotEmpty()) item.wallpapers[0].getThumbnail(500) else "https://akornas.ac.id/wp-content/uploads/2021/12/placeholder.png")
            .crossfade(true)
            .placeholder(R.drawable.placeholder)
            .build()

        // Only the image has a fixed height, 120 dp, and it is clipped to 10 dp rounded corners;
        // ContentScale.Crop fills that box without letterboxing.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
        // A Box stacks its children in declaration order, so this 0.6-alpha blue layer is drawn
        // after the image and before the text.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.Blue.copy(alpha = 0.6F)
            ))

        // Being the last child, the white name is drawn above both the image and the blue layer.
        RocketText(
            modifier = Modifier.align(Alignment.Center),
            text = item.name, color = Color.White,
            fontSize = 18,
            style = RocketTextStyle.BOLD
        )
    }
}

@Composable
fun ToolBar(modifier: Modifier = Modifier) {
    val appContext = LocalContext.current
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .fillMaxWidth()
    ) {
        RocketText(
            modifier = Modifier.align(Alignment.Center),
            text = "Categories",
            style = RocketTextStyle.BOLD,
            fontSize = 16
        )

        // The arrow is aligned to the start of the same Box as the centered title, so the two
        // share one row without a Row layout.
        Icon(
            painter = painterResource(id = R.drawable.arrow_left),
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(end = 0.dp)
                .size(18.dp)
                .clickable {
                    appContext.finish()
                },
            tint = textPrimary
        )
    }
}
