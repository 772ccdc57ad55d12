package com.zenvetra.downloader

import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import com.zenvetra.database.ExistMode
import com.zenvetra.downloader.database.DownloadItem
import com.zenvetra.downloader.database.DownloadTable
import com.zenvetra.downloader.utils.getUniqueId
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * A download queue: one file at a time over HTTP into directory/filename. Every item ever queued is
 * kept in a BeeTable, so the list survives a restart.
 */
object BeeDownloader {

    /**
     * One snapshot for the progress flow; progress runs 0 to 100.
     */
    data class State(val item: DownloadItem, val progress: Int, val status: String)

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; IO suits the blocking
     * network and file work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Null until start; before that, enqueued items live only in the queue.
     */
    private var table: DownloadTable? = null
    private var context: Context? = null
    private val queue = ArrayDeque<DownloadItem>()
    /**
     * Ids whose files go to the media scanner on completion; entries are never removed.
     */
    private val scanned = HashSet<String>()
    private var worker: Job? = null
    /**
     * The item the worker is on; clearing it is how cancel and delete stop a running download.
     */
    private var active: DownloadItem? = null
    private val downloads = MutableStateFlow(ArrayList<DownloadItem>())
    /**
     * Placeholder with an empty item until the first report.
     */
    private val state = MutableStateFlow(State(DownloadItem(null, "", "", "", ""), 0, ""))

    fun state(): StateFlow<State> = state.asStateFlow()

    // The kept list, read anew after every change.
    fun getAllDownload(): Flow<ArrayList<DownloadItem>> = downloads.asStateFlow()

    // Drops what is waiting and not yet started; its rows say Cancelled, so RETRY can bring them back.
    @Synchronized
    fun clear() {
        queue.forEach { report(it, it.progress, "Cancelled") }
        queue.clear()
    }

    // Queues a file; with scan, it is handed to the gallery once it lands.
    @Synchronized
    fun enqueue(url: String, directory: String, filename: String, thumbnail: String, scan: Boolean) {
        // The id comes from url, directory and filename, so queuing the same file again replaces
        // the copy still waiting.
        val item = DownloadItem(getUniqueId(url, directory, filename), url, directory, filename, thumbnail)
        if (scan) scanned.add(item.id!!)
        queue.removeAll { it.id == item.id }
        queue.addLast(item)
        // Before start, table is null and this write is skipped; start writes queued items later.
        table?.insert(item, ExistMode.REPLACE)
        changed()
    }

    // Opens the kept list, the first time takes back the items a restart left unfinished, and works
    // through the queue.
    @Synchronized
    fun start(context: Context) {
        // Setup runs once per application context; later calls only resume the worker.
        if (this.context != context.applicationContext) {
            this.context = context.applicationContext
            // Rows a restart left Queued or Downloading are queued again from zero, skipping any
            // already in memory.
            table = DownloadTable(context.applicationContext).also { table ->
                table.filter { it.status == "Queued" || it.status == "Downloading" }
                    .filter { kept -> queue.none { it.id == kept.id } }
                    .forEach { queue.addLast(it.apply { status = "Queued"; progress = 0 }) }
            }
        }
        val table = table!!
        // Also covers items enqueued before start, when there was no table yet.
        queue.forEach { table.insert(it, ExistMode.REPLACE) }
        changed()
        // Only one worker runs at a time; a worker returns once the queue is empty, and the next
        // start launches a new one.
        if (worker?.isActive != true && queue.isNotEmpty()) worker = scope.launch { work() }
    }

    private fun work() {
        while (true) {
            // Takes the next item and marks it active under the same lock, so cancel and delete
            // see it at once.
            val item = synchronized(this) { queue.removeFirstOrNull().also { active = it } } ?: return
            download(item)
        }
    }

    private fun download(item: DownloadItem) {
        report(item, 0, "Downloading")
        val target = File(item.directory, item.filename)
        try {
            target.parentFile?.mkdirs()
            val connection = URL(item.url).openConnection() as HttpURLConnection
            // A non-2xx answer takes the Failed path, which deletes the target file.
            if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP ${connection.responseCode}")
            val length = connection.contentLengthLong
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var done = 0L
                    while (true) {
                        // Checked before each read: once cancel or delete clears active, the
                        // download stops at the next buffer.
                        if (active !== item) throw InterruptedException()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // Skipped when the server sends no length (-1). Example: 30,000 of 120,000
                        // bytes reports 25.
                        if (length > 0) report(item, (done * 100 / length).toInt(), "Downloading")
                    }
                }
            }
            report(item, 100, "Completed")
            // Scans only after Completed, and only once start has set the context.
            if (item.id in scanned) context?.let { MediaScannerConnection.scanFile(it, arrayOf(target.absolutePath), null, null) }
        } catch (e: InterruptedException) {
            // The partial file is removed; progress stays where it stopped.
            target.delete()
            report(item, item.progress, "Cancelled")
        } catch (e: Exception) {
            target.delete()
            report(item, item.progress, "Failed")
        }
    }

    private fun report(item: DownloadItem, progress: Int, status: String) {
        // Table and list change only on a status change; progress ticks reach the state flow
        // alone, sparing a database write per buffer.
        val statusChanged = item.status != status
        item.progress = progress
        item.status = status
        state.value = State(item, progress, status)
        if (statusChanged) {
            table?.update(item)
            changed()
        }
    }

    private fun changed() {
        // Empty list until start has opened the table.
        downloads.value = table?.get() ?: arrayListOf()
    }

    // Stops the active download and everything waiting.
    @Synchronized
    fun cancel() {
        clear()
        // Only a download in progress is stopped; an active item with any other status is left
        // alone.
        active?.let { if (it.status == "Downloading") active = null }
    }

    // Queues a failed or cancelled item again.
    @Synchronized
    fun retry(item: DownloadItem) {
        // A fresh copy, Queued at 0, with the same id, so start's REPLACE overwrites the old row.
        queue.addLast(DownloadItem(item.id, item.url, item.directory, item.filename, item.thumbnail))
        // start keeps the queued copy in the table and sends the list.
        context?.let { start(it) }
    }

    @Synchronized
    fun delete(id: String) {
        queue.removeAll { it.id == id }
        // Clearing active also stops the download mid-transfer.
        if (active?.id == id) active = null
        table?.delete(id)
        changed()
    }

    /**
     * Items without an id are ignored.
     */
    fun delete(item: DownloadItem) = item.id?.let { delete(it) }

    /**
     * The screens read the downloader through flows that end with their composition, and the
     * downloader keeps only the application context, so a screen leaving holds nothing here.
     */
    fun removeObserver(activity: Activity) {}
}
