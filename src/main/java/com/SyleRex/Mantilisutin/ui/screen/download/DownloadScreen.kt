/*
 * Shows the download list kept by BeeDownloader as one card per item, under a toolbar whose back
 * arrow closes the current context. DownloadScreen collects two streams: the list of all downloads
 * and the state of the active download. Before drawing each card, it copies progress and status
 * from that state onto the list entry whose filename matches. DownloadView draws one card and maps
 * the item's status string to a button. "Downloading" and "Queued" cancel, "Failed" and
 * "Cancelled" reset to "Queued" and retry, and any other status deletes through the onDeleted
 * callback the screen supplies.
 */
package com.SyleRex.Mantilisutin.ui.screen.download

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.components.BeeProgressBar
import com.SyleRex.Mantilisutin.components.Spacers
import com.SyleRex.Mantilisutin.extensions.finish
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.accent
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import com.SyleRex.Mantilisutin.ui.theme.backgroundSecondary
import com.SyleRex.Mantilisutin.ui.theme.textPrimary
import com.zenvetra.downloader.BeeDownloader
import com.zenvetra.downloader.database.DownloadItem

@Composable
fun DownloadScreen(viewModel: DownloadViewModel) {
    // getAllDownload is collected as a Flow with an empty ArrayList as the initial value, so no
    // cards are drawn until its first emission.
    val downloadsList = BeeDownloader.getAllDownload().collectAsState(initial = arrayListOf())
    // Collected with no initial value, so state() must expose a current value as a StateFlow; each
    // emission recomposes the list, which drives the progress mirroring below.
    val downloadState = BeeDownloader.state().collectAsState()

    Scaffold(
        containerColor = backgroundPrimary
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // ToolBar sits outside the scrolling column, so it stays fixed while the cards scroll.
            Column {
                ToolBar()

                // verticalScroll on a plain Column composes every card at once rather than lazily,
                // so all items are laid out on each recomposition.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // index and item refer to the same entry; index is used only for the filename
                    // comparison and the two writes below.
                    downloadsList.value.forEachIndexed { index, item ->
                        // Mirror the live progress of the active download into its list entry
                        if (downloadsList.value[index].filename == downloadState.value.item.filename) {
                            // Matching is by filename alone, so entries sharing a filename all
                            // receive the active download's values; for example, two rows named
                            // "a.mp4" both show 40 while one of them is at 40.
                            downloadsList.value[index].progress = downloadState.value.progress
                            downloadsList.value[index].status = downloadState.value.status
                        }
                        // The trailing lambda is onDeleted: it asks the downloader to delete the
                        // record when the item has an id, then removes the entry from the
                        // in-memory list either way.
                        DownloadView(item) {
                            // A null id skips the downloader call, so such an item is only dropped
                            // from the displayed list.
                            item.id?.let { BeeDownloader.delete(id = it) }
                            downloadsList.value.remove(item)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ToolBar() {
    // Read during composition because LocalContext is a composition local and cannot be read
    // inside the click lambda.
    val context = LocalContext.current
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(backgroundPrimary)) {
        Row(modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp), verticalAlignment = Alignment.CenterVertically) {
            // Tapping the arrow passes the captured context to the project's finish extension; the
            // null content description leaves the icon unlabelled for accessibility services.
            Icon(painter = painterResource(id = R.drawable.arrow_left), contentDescription = null, modifier = Modifier.size(22.dp).clickable { context.finish() }, tint = textPrimary)
            Spacer(modifier = Modifier.width(20.dp))
            RocketText(text = "Download", style = RocketTextStyle.MEDIUM_ITALIC, fontSize = 16)
        }
    }
}

@Composable
fun DownloadView(
    item: DownloadItem,
    onDeleted: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp))
                .background(backgroundSecondary)
        ) {
            Row(modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp), verticalAlignment = Alignment.Top) {
                val context = LocalContext.current
                // The request is rebuilt on each recomposition of the card; the placeholder
                // drawable shows until the thumbnail loads, and crossfade animates the swap.
                val imageReq = ImageRequest.Builder(context)
                    .data(item.thumbnail)
                    .crossfade(true)
                    .placeholder(R.drawable.placeholder)
                    .build()
                // ContentScale.Crop fills the 60 by 100 dp box and cuts off whatever of the
                // thumbnail falls outside that aspect ratio.
                AsyncImage(
                    model = imageReq,
                    contentDescription = null,
                    modifier = Modifier
                        .width(60.dp)
                        .height(100.dp)
                        .clip(
                            RoundedCornerShape(5.dp)
                        ),
                    contentScale = ContentScale.Crop
                )
                Spacers(width = 15.dp)
                Column() {
                    Spacer(modifier = Modifier.height(5.dp))
                    RocketText(text = item.filename, style = RocketTextStyle.MEDIUM, fontSize = 11)
                    // The status is shown as the raw string, the same value the button logic below
                    // compares against.
                    RocketText(text = item.status, style = RocketTextStyle.REGULAR, fontSize = 11)
                    Spacer(modifier = Modifier.height(10.dp))
                    BeeProgressBar(modifier = Modifier.height(15.dp), item.progress)
                    Spacer(modifier = Modifier.height(10.dp))
                    Box(modifier =
                    Modifier
                        .align(Alignment.End)
                        .clip(
                            RoundedCornerShape(5.dp)
                        )
                        .background(accent)
                        .clickable {
                            // Comparisons are exact and case-sensitive string matches; any status
                            // other than these four falls through to onDeleted.
                            when (item.status) {
                                "Downloading" -> {
                                    // cancel is called without the item, so which download it
                                    // stops is decided inside BeeDownloader rather than by this
                                    // card.
                                    BeeDownloader.cancel()
                                }
                                "Queued" -> {
                                    BeeDownloader.cancel()
                                }
                                "Failed" -> {
                                    // The status is set to "Queued" before retry, so the item
                                    // passed to retry already carries the queued status.
                                    item.status = "Queued"
                                    BeeDownloader.retry(item)
                                }
                                "Cancelled" -> {
                                    item.status = "Queued"
                                    BeeDownloader.retry(item)
                                }
                                else -> {
                                    onDeleted()
                                }
                            }
                        }
                        , contentAlignment = Alignment.Center) {
                        Box(modifier = Modifier.padding(horizontal = 30.dp, vertical = 8.dp)) {
                            // The label mirrors the click branches: CANCEL for "Queued" and
                            // "Downloading", RETRY for "Failed" and "Cancelled", and DELETE
                            // otherwise, so both when blocks must change together.
                            RocketText(text = when (item.status) {
                                "Queued" -> {
                                    "CANCEL"
                                }
                                "Downloading" -> {
                                    "CANCEL"
                                }
                                "Failed" -> {
                                    "RETRY"
                                }
                                "Cancelled" -> {
                                    "RETRY"
                                }
                                else -> {
                                    "DELETE"
                                }
                            },
                                color = Color.White,
                                style = RocketTextStyle.REGULAR,
                                fontSize = 11)
                        }
                    }
                }
            }
        }
    }
}
