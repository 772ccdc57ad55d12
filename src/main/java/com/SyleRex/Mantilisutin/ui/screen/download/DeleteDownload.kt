package com.SyleRex.Mantilisutin.ui.screen.download

import androidx.compose.runtime.State
import com.zenvetra.downloader.BeeDownloader
import com.zenvetra.downloader.database.DownloadItem

// Deletes the download and drops it from the list shown on screen.
internal class DeleteDownload(
    private val item: DownloadItem,
    private val downloadsState: State<ArrayList<DownloadItem>>
) : () -> Unit {
    /**
     * remove matches by equals and drops the first equal entry. If no entry matches, the list is
     * left unchanged.
     */
    override fun invoke() {
        // The downloader entry is deleted first, then the same item is removed from the list held
        // in the screen's state.
        BeeDownloader.delete(item)
        // The list is changed in place and the state keeps the same list object.
        downloadsState.value.remove(item)
    }
}
