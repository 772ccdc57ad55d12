/*
 * Renders the wallpaper detail screen: a full-bleed image, a column of round action buttons, an
 * optional bottom banner ad, and two dialogs whose visibility comes from the view model's state
 * flows. A local boolean toggles full-screen mode. That mode hides the buttons and banner and
 * removes the scaffold's bottom inset, and the image tap receives a callback built from the same
 * flag. Button actions and dialog dismissals are built by helper functions that take the view
 * model, context, item or flag. A separate pill-shaped composable renders the localized set label.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.components.BannerSize
import com.SyleRex.Mantilisutin.components.BeeAdmobBanner
import com.SyleRex.Mantilisutin.components.CircleButton
import com.SyleRex.Mantilisutin.components.Spacers
import com.SyleRex.Mantilisutin.components.dialog.DownloadSuccessDialog
import com.SyleRex.Mantilisutin.components.dialog.SetWallpaperDialog
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.accent
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary

@Composable
fun DetailScreens(
    wallpaperItem: WallpaperItem,
    viewModel: DetailViewModel,
) {
    val ctx = LocalContext.current
    // collectAsState without an initial value works only on StateFlows, so both dialogs recompose
    // whenever the view model changes these values.
    val downloadSuccessState = viewModel.downloadSuccess.collectAsState()
    val showSetDialogState = viewModel.showSetDialog.collectAsState()
    // Full-screen flag, kept for as long as this screen stays composed; true hides the overlay
    // controls and drops the bottom inset.
    val fullScreenButtonState = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // The key is the scope from rememberCoroutineScope, which stays the same across
    // recompositions, so the effect runs once. The helper must return the DisposableEffectResult
    // whose disposal runs when the screen leaves composition.
    DisposableEffect(coroutineScope) {
        CancelScopeOnDispose(coroutineScope)
    }


    Scaffold(
        containerColor = backgroundPrimary,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    bottom = if (!fullScreenButtonState.value) innerPadding.calculateBottomPadding() else 0.dp
                )
        ) {
            // Drawn first, so the buttons, banner and dialogs that follow in the Box stack above
            // it. The callback is remembered with the flag object as key, so the same lambda is
            // reused across recompositions.
            BigImage(
                wallpaperItem,
                remember(fullScreenButtonState) { ExitFullScreen(fullScreenButtonState) }
            )

            if (!fullScreenButtonState.value) {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 100.dp)
                ) {
                }
                // Both conditions must hold, the resource flag and a non-null banner from the ads
                // unit; otherwise nothing is drawn here.
                if (booleanResource(id = R.bool.enable_banner_detail)) BeeAdmob.adsUnit().banner?.let { banner ->
                    BeeAdmobBanner(
                        Modifier.align(Alignment.BottomCenter),
                        size = BannerSize.ADAPTIVE,
                        value = banner
                    )
                }
                // With fillMaxWidth and Alignment.End, the buttons stack in the top-right corner,
                // and statusBarsPadding keeps them below the status bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(20.dp),
                    horizontalAlignment = Alignment.End,
                ) {
                    CircleButton(
                        icon = R.drawable.cross,
                        iconSize = 14.dp,
                        onClick = CloseDetail(ctx)
                    )
                    Spacers(height = 10.dp)
                    CircleButton(
                        icon = R.drawable.fullscreen,
                        iconSize = 16.dp,
                        onClick = remember(fullScreenButtonState) {
                            EnterFullScreen(fullScreenButtonState)
                        }
                    )
                    Spacers(height = 10.dp)
                    CircleButton(
                        icon = R.drawable.download,
                        iconSize = 16.dp,
                        onClick = DownloadWallpaper(viewModel, ctx, wallpaperItem)
                    )
                    Spacers(height = 20.dp)
                    CircleButton(
                        icon = R.drawable.baseline_wallpaper_24,
                        size = 50.dp,
                        iconSize = 16.dp,
                        onClick = ShowSetDialog(viewModel)
                    )
                }
            }

            // Both dialogs sit outside the full-screen check, so they can still appear while the
            // controls are hidden; their visibility depends only on the collected flags.
            DownloadSuccessDialog(
                showDialog = downloadSuccessState.value,
                onDismissRequest = DismissDownloadSuccess(viewModel)
            )

            SetWallpaperDialog(
                show = showSetDialogState.value,
                viewModel = viewModel,
                wallpaperItem = wallpaperItem,
                onDismissRequest = DismissSetDialog(viewModel)
            )

        }
    }

}

// Image iggi thi dekhauxi jasle wallpaer heryxa
@Composable
fun BigImage(
    item: WallpaperItem,
    callback: () -> Unit,
) {
    val context = LocalContext.current
    // The thumbnail fetched with 800 is the main request and crossfades in, while a painter for
    // the 300 thumbnail serves as the placeholder until it arrives. Crop scales the image to cover
    // the whole screen and cuts off any overflow.
    AsyncImage(
        model = ImageRequest.Builder(context).data(item.getThumbnail(800)).crossfade(true).build(),
        placeholder = rememberAsyncImagePainter(item.getThumbnail(300)),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // In DetailScreens this is the handler built from the full-screen flag, so a tap
                // anywhere on the image reaches it.
                callback()
            },
        contentScale = ContentScale.Crop
    )
}

@Composable
fun SetWallpaperButton(onClick: () -> Unit) {
    // Modifier order matters: clip comes before background and clickable, so both the 60%-alpha
    // accent fill and the click ripple follow the rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(accent.copy(0.6F))
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        // The padding sits on the inner box, so the outer clickable area includes it and the pill
        // grows around the text.
        Box(
            modifier = Modifier
                .padding(horizontal = 30.dp, vertical = 12.dp)
        ) {
            RocketText(
                text = stringResource(R.string.set_button),
                color = Color.White,
                fontSize = 14,
                style = RocketTextStyle.MEDIUM
            )
        }
    }
}
