package com.zenvetra.downloader.database

import android.content.Context
import com.zenvetra.database.BeeModel
import com.zenvetra.database.BeeTable

/**
 * One queued download; status is one of Queued, Downloading, Completed, Failed, Cancelled. Equal only
 * to itself: the screen edits the rows it holds, so every list read anew must count as changed.
 */
class DownloadItem(
    override var id: String?,
    val url: String,
    val directory: String,
    val filename: String,
    val thumbnail: String,
    var progress: Int = 0,
    var status: String = "Queued"
) : BeeModel

/**
 * Only the downloader opens this table, once per application context.
 */
internal class DownloadTable(context: Context) : BeeTable<DownloadItem>(context)
