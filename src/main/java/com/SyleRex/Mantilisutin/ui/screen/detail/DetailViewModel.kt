/*
 * Fetches a wallpaper either for saving or for setting as the device wallpaper, and reports
 * progress to the screen through state flows. downloadFile queues the file with BeeDownloader and
 * opens DownloadActivity. setWallpaper fetches the file into the cache folder through
 * BeeDriveService and hands it to WallpaperSetter. stateWallpaperSet goes to DOWNLOAD when no
 * cached copy exists, then to LOADING in the fetch callback, then ends at INIT or SUCCESS
 * depending on the set type. A boolean resource decides whether an interstitial is also shown.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.andretystudio.BeeDriveService
import com.SyleRex.Mantilisutin.enums.StateWallpaperSet
import com.SyleRex.Mantilisutin.extensions.startAct
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.download.DownloadActivity
import com.SyleRex.Mantilisutin.utils.Utils
import com.SyleRex.Mantilisutin.utils.WallpaperSetter
import com.SyleRex.Mantilisutin.utils.WallpaperSetter.SetType
import com.zenvetra.downloader.BeeDownloader
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DetailViewModel : ViewModel() {

    var stateWallpaperSet = MutableStateFlow(StateWallpaperSet.INIT)
    var downloadSuccess = MutableStateFlow(false)
    var showSetDialog = MutableStateFlow(false)

    fun downloadFile(
        context: Context,
        item: WallpaperItem
    ) {
        download(context, item)
    }

    /**
     * Starts the downloader and then opens DownloadActivity straight away, without waiting for the
     * transfer to finish.
     */
    private fun download(context: Context, item: WallpaperItem) {
        BeeDownloader
            .enqueue(
                item.downloadUrl,
                Utils.downloadPath(context),
                item.name,
                item.getThumbnail(200),
                true
            )
        BeeDownloader.start(context)

        context.startAct(
            DownloadActivity::class.java
        )
    }

    fun setWallpaper(context: Context, wallpaperItem: WallpaperItem, type: SetType) {
        val cachePath: String = Utils.cachePath(context = context)

        // This path is built before the coroutine starts, so the existence check and both set
        // calls use the same file.
        val fCache = File(cachePath, wallpaperItem.name)

        viewModelScope.launch {

            // The fetch below runs whether or not the file is cached. A cached file only skips the
            // DOWNLOAD state.
            if (!fCache.exists()) {
                stateWallpaperSet.value = StateWallpaperSet.DOWNLOAD
            }

            // The DEFAULT type closes the dialog and resets the state to INIT before setting the
            // wallpaper. Other types set the wallpaper first and then report SUCCESS.
            if (type == SetType.DEFAULT) {
                BeeDriveService.download(wallpaperItem, cachePath) {
                    stateWallpaperSet.value = StateWallpaperSet.LOADING
                    // viewModelScope ends with the screen, so the delayed dialog close and wallpaper
                    // set don't run on a destroyed activity.
                    viewModelScope.launch {
                        delay(500)
                        showSetDialog.value = false
                        stateWallpaperSet.value = StateWallpaperSet.INIT

                        // When the resource is true, the set call is passed to showInterstitial as
                        // its callback and is not called directly.
                        if (context.resources.getBoolean(R.bool.enable_interstitial_on_set_wallpaper))
                            BeeAdmob.showInterstitial(context) {
                                WallpaperSetter.set(context, fCache, SetType.DEFAULT)
                            }
                        else WallpaperSetter.set(context, fCache, SetType.DEFAULT)
                    }
                }
            } else {
                BeeDriveService.download(wallpaperItem, cachePath) {
                    stateWallpaperSet.value = StateWallpaperSet.LOADING
                    // The lambda runs from WallpaperSetter. It waits 500 ms, then marks SUCCESS
                    // and may show an interstitial that has no follow-up action.
                    WallpaperSetter.set(context, fCache, type, {
                        viewModelScope.launch {
                            delay(500)
                            stateWallpaperSet.value = StateWallpaperSet.SUCCESS
                            if (context.resources
                                    .getBoolean(R.bool.enable_interstitial_on_set_wallpaper)
                            ) BeeAdmob.showInterstitial(context)
                        }
                    })
                }
            }
        }
    }

}
