/*
 * Starts loading wallpapers on a background coroutine when created, groups them into categories
 * and exposes all images and a short slider list as read-only StateFlows. refresh cancels any
 * running load, empties every list and starts a new load, so the screen briefly sees empty lists.
 * downloadAllImages queues a given list with the downloader and opens the download screen.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.SyleRex.Mantilisutin.andretystudio.BeeDriveService
import com.SyleRex.Mantilisutin.extensions.startAct
import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.download.DownloadActivity
import com.SyleRex.Mantilisutin.utils.Utils
import com.zenvetra.downloader.BeeDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MainViewModel : ViewModel() {

    private val _wallpapers = MutableStateFlow<List<WallpaperItem>>(emptyList())
    /**
     * This list is not observable; only getWallpaper and refresh change it, and both do so on the
     * main thread.
     */
    val categories = arrayListOf<CategoryItem>()
    private val _sliders = MutableStateFlow<List<WallpaperItem>>(emptyList())

    init {
        getWallpaper()
    }

    val wallpapers: StateFlow<List<WallpaperItem>>
        get() = _wallpapers.asStateFlow()
    val sliders: StateFlow<List<WallpaperItem>>
        get() = _sliders.asStateFlow()
    /**
     * refresh cancels whatever job this holds before it starts another load.
     */
    private var loading: Job? = null
    private fun getWallpaper() {
        loading = viewModelScope.launch(Dispatchers.IO) {
            try {
                val images = ArrayList<WallpaperItem>()
                BeeDriveService.getWallpaperDirectory()?.let { allData ->
                    BeeDriveService.getCategories(allData).forEach {
                        // asReversed gives the category's images in reverse order, and the
                        // category also gets its own shuffled copy of them.
                        val data = BeeDriveService.getImagesInCategory(it).asReversed()
                        // Added on the main thread, where the screen reads the list and refresh clears
                        // it; a load that refresh cancelled adds nothing more.
                        withContext(Dispatchers.Main) { categories.add(
                            CategoryItem(
                                it.name,
                                ArrayList(data.shuffled()),
                            )
                        ) }
                        images.addAll(data)
                        // This is overwritten for each category, so the sliders come from the last
                        // one: 3 images give all 3 shuffled, and 12 give 5 chosen at random.
                        _sliders.value = if (data.size < 5) data.shuffled() else {
                            data.shuffled().subList(0, 5)
                        }
                    }
                }

                // Published once, after all categories are read; if the directory lookup returns
                // null, this is an empty list.
                _wallpapers.value = images

            } catch (e: Throwable) {
                // Failures are only printed, and any categories and sliders set before the error
                // stay as they are.
                e.printStackTrace()
            }
        }
    }

    fun downloadAllImages(context: Context, wallpapers: List<WallpaperItem>){

        // The queue is cleared first, then every item is enqueued, and start is called once before
        // the download screen opens.
        BeeDownloader.clear()
        for (mImage in wallpapers){
            BeeDownloader.enqueue(
                mImage.downloadUrl,
                Utils.downloadPath(context),
                mImage.name,
                mImage.getThumbnail(200),
                true
            )
        }

        BeeDownloader.start(context)
        context.startAct(DownloadActivity::class.java)
    }

    fun refresh() {
        loading?.cancel()
        _wallpapers.value = emptyList()
        _sliders.value = emptyList()
        categories.clear()
        getWallpaper()
    }
}
