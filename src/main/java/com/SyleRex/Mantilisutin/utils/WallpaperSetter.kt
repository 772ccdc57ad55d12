/*
 * Applies an image file as wallpaper. It either sets the file directly through WallpaperManager
 * for the home screen, the lock screen or both, or hands it to the system's set-as chooser.
 */
package com.SyleRex.Mantilisutin.utils

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import java.io.File

object WallpaperSetter {

    enum class SetType { HOME, LOCK, BOTH, DEFAULT }

    /**
     * HOME, LOCK and BOTH set the image through WallpaperManager, then call onComplete. DEFAULT hands
     * the file to the system's "set as" chooser instead.
     */
    fun set(context: Context, file: File, type: SetType, onComplete: (() -> Unit)? = null) {
        if (type == SetType.DEFAULT) {
            // The authority must match a FileProvider declared as <package>.provider, and the file
            // must lie in one of its paths, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            // ATTACH_DATA with read permission granted lets the chosen app open the content URI
            // without storage access of its own.
            val intent = Intent(Intent.ACTION_ATTACH_DATA)
                .setDataAndType(uri, "image/*")
                .putExtra("mimeType", "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, null))
        } else {
            // BOTH falls to the else branch and sets both flags. DEFAULT never reaches this when,
            // since the if above handles it.
            val which = when (type) {
                SetType.HOME -> WallpaperManager.FLAG_SYSTEM
                SetType.LOCK -> WallpaperManager.FLAG_LOCK
                else -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
            }
            WallpaperManager.getInstance(context)
                .setBitmap(BitmapFactory.decodeFile(file.absolutePath), null, true, which)
        }
        // Runs for every type. For DEFAULT that is as soon as the chooser starts, not when a
        // wallpaper is actually set.
        onComplete?.invoke()
    }
}
