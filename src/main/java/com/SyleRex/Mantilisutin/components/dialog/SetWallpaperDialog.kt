/*
 * Renders a full-screen dialog whose content follows the wallpaper-setting state held by
 * DetailViewModel: the chooser in INIT, a spinner with a setting message in LOADING, a spinner
 * with a download message in DOWNLOAD, and a confirmation card in SUCCESS. SetWallpaperDialog
 * collects that state and gives the chooser a handler built by SetWallpaperTo, so each button
 * press hands a WallpaperSetter.SetType to that handler. The dialog recomposes whenever the
 * collected state changes. The chooser and success views share one layout: a clickable full-screen
 * backdrop that calls the dismiss callback, around a 320dp card that swallows its own taps.
 */
package com.SyleRex.Mantilisutin.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.components.Spacers
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.enums.StateWallpaperSet
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailViewModel
import com.SyleRex.Mantilisutin.ui.theme.accent
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import com.SyleRex.Mantilisutin.ui.theme.textSecondary
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.utils.WallpaperSetter

/**
 * Callers control visibility with show; when it is false the function returns before collecting
 * state, so no Dialog window is created at all. A null onDismissRequest leaves Dialog with
 * IgnoreDismissRequest, and every view forwards the callback with a safe call, so backdrop taps
 * then run no caller code.
 */
@Composable
fun SetWallpaperDialog(
    show: Boolean,
    viewModel: DetailViewModel,
    wallpaperItem: WallpaperItem,
    onDismissRequest: (() -> Unit)? = null
) {
    if (!show) return

    // Without an initial value, collectAsState reads a StateFlow and stays subscribed while the
    // dialog is in composition; reading state.value below makes each new state trigger
    // recomposition.
    val state = viewModel.stateWallpaperSet.collectAsState()
    // The context is captured during composition because it is needed to build the chooser's click
    // handler.
    val context = LocalContext.current

    // Dialog requires a non-null dismiss lambda, hence the fallback. Turning off the platform
    // default width lets the content span the whole window, so the fillMaxSize backdrops cover the
    // screen and the cards set their own 320dp width instead of the platform dialog width.
    Dialog(
        onDismissRequest = onDismissRequest ?: IgnoreDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Any state not listed renders an empty window, which stays until show becomes false. For
        // example, INIT shows the chooser; if the view model then moves the flow to LOADING, this
        // branch swaps in the spinner on the next recomposition.
        when (state.value) {
            // SetWallpaperTo is evaluated on each recomposition in INIT, and its result is the
            // (SetType) -> Unit handler that the four buttons call.
            StateWallpaperSet.INIT -> SetWallpaperView(onDismissRequest, SetWallpaperTo(viewModel, context, wallpaperItem))
            StateWallpaperSet.LOADING -> SetWallpaperLoading()
            StateWallpaperSet.SUCCESS -> SetWallpaperSuccess(onDismissRequest)
            StateWallpaperSet.DOWNLOAD -> DownloadWallpaperLoading()

            else -> {}
        }
    }
}

/**
 * The confirmation card has no button, so the backdrop tap, or the Dialog's own dismissal, is how
 * the user leaves this view.
 */
@Composable
private fun SetWallpaperSuccess(onDismissRequest: (() -> Unit)? = null) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                onDismissRequest?.invoke()
            },
        contentAlignment = Alignment.Center,
    ) {
        // With a fixed 320dp column and 25dp padding inside the card, the text lines get 270dp of
        // width and wrap within it.
        Column(
            modifier = Modifier.width(320.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    // taps on the card are consumed so they don't reach the dismissing backdrop
                    .pointerInput(Unit) { detectTapGestures(onTap = SetWallpaperSuccessCardTap) }
                    .shadow(8.dp, RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(backgroundPrimary),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.padding(25.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        RocketText(
                            text = stringResource(id = R.string.set_success_title),
                            fontSize = 15,
                            style = RocketTextStyle.BOLD
                        )
                        Spacers(height = 5.dp)
                        RocketText(
                            text = stringResource(R.string.set_success_description),
                            fontSize = 13,
                            color = textSecondary,
                            style = RocketTextStyle.REGULAR
                        )
                    }
                }
            }
        }
    }
}

/**
 * This progress card for the DOWNLOAD state is non-interactive: unlike the chooser and success
 * views it has no clickable backdrop, so taps around it call nothing here.
 */
@Composable
private fun DownloadWallpaperLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // wrapContentSize makes the rounded card hug the spinner and message instead of stretching
        // to the full-screen parent.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(20.dp))
                .background(backgroundPrimary),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.padding(24.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacers(height = 5.dp)
                    CircularProgressIndicator(color = accent)
                    Spacers(height = 20.dp)
                    RocketText(
                        text = stringResource(R.string.download_hd_image),
                        fontSize = 14,
                        textAlign = TextAlign.Center,
                        style = RocketTextStyle.MEDIUM
                    )
                    Spacers(height = 5.dp)
                }
            }
        }
    }
}

/**
 * Shown for LOADING, this has the same layout as DownloadWallpaperLoading and differs only in the
 * message resource.
 */
@Composable
private fun SetWallpaperLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(20.dp))
                .background(backgroundPrimary),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.padding(24.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacers(height = 5.dp)
                    CircularProgressIndicator(color = accent)
                    Spacers(height = 20.dp)
                    RocketText(
                        text = stringResource(R.string.set_wallpaper_loading),
                        fontSize = 14,
                        textAlign = TextAlign.Center,
                        style = RocketTextStyle.MEDIUM
                    )
                    Spacers(height = 5.dp)
                }
            }
        }
    }
}

/**
 * Each of the four buttons maps to one WallpaperSetter.SetType (HOME, LOCK, BOTH, DEFAULT) and
 * passes it to onClick. The view does not close itself, so what appears next depends on the
 * handler and on the state that follows.
 */
@Composable
private fun SetWallpaperView(onDismissRequest: (() -> Unit)? = null, onClick: (type: WallpaperSetter.SetType) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                onDismissRequest?.invoke()
            },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.width(320.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    // taps on the card are consumed so they don't reach the dismissing backdrop
                    .pointerInput(Unit) { detectTapGestures(onTap = SetWallpaperViewCardTap) }
                    .shadow(8.dp, RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(backgroundPrimary),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.padding(25.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        RocketText(text = "Set Wallpaper to :",
                            fontSize = 14,
                            style = RocketTextStyle.BOLD)
                        // Spacing is 20dp under the title and 10dp between buttons, so the four
                        // buttons add 30dp of gaps between them.
                        Spacers(height = 20.dp)
                        SetWallpaperButton(
                            text = "Home Screen",
                            icon = R.drawable.homescreen
                        ) {
                            onClick(WallpaperSetter.SetType.HOME)
                        }
                        Spacers(height = 10.dp)
                        SetWallpaperButton(
                            text = "Lock Screen",
                            icon = R.drawable.lockscreen
                        ) {
                            onClick(WallpaperSetter.SetType.LOCK)
                        }
                        Spacers(height = 10.dp)
                        SetWallpaperButton(
                            text = "Booth Screen",
                            icon = R.drawable.bothscreen
                        ) {
                            onClick(WallpaperSetter.SetType.BOTH)
                        }
                        Spacers(height = 10.dp)
                        SetWallpaperButton(
                            text = "With Default App",
                            icon = R.drawable.app
                        ) {
                            onClick(WallpaperSetter.SetType.DEFAULT)
                        }
                    }
                }
            }
        }
    }
}

/**
 * This full-width pill button forces the icon to 20x20dp and tints it white, so any drawable
 * resource matches the white label.
 */
@Composable
private fun SetWallpaperButton(
    text: String,
    icon: Int,
    onClick: () -> Unit,
) {
    // clip comes before clickable so the press ripple is cut to the rounded shape. The content is
    // at least 44dp tall (12dp padding twice plus the 20dp icon), and a 50dp corner radius larger
    // than half that height renders as fully rounded ends.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50.dp))
            .background(accent)
            .fillMaxWidth()
            .clickable {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Content starts at the left after 20dp of padding: the 20dp icon, a 10dp gap, then
            // the label, so the label begins 50dp in from the button's edge.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = stringResource(id = R.string.app_name),
                    modifier = Modifier
                        .height(20.dp)
                        .width(20.dp),
                    tint = Color.White,
                )
                Spacers(width = 10.dp)
                RocketText(
                    text = text,
                    color = Color.White,
                    fontSize = 13,
                    style = RocketTextStyle.MEDIUM
                )
            }
        }
    }
}
