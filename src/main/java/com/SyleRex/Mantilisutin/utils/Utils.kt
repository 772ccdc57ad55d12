/*
 * Holds the app's file locations and the intents behind the share, rate, more-apps and privacy
 * actions. Each link action goes through open, which starts a view intent for a URL.
 */
package com.SyleRex.Mantilisutin.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.SyleRex.Mantilisutin.R
import java.io.File

object Utils {

    // Downloads go to Pictures/<app name>, where the gallery finds them.
    fun downloadPath(context: Context): String =
        File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            context.getString(R.string.app_name)
        ).absolutePath

    // HD copies fetched for setting a wallpaper.
    fun cachePath(context: Context): String = context.cacheDir.absolutePath

    fun share(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text))
        // A chooser with no title lets the user pick which app receives the share text.
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * The store page is built from the running package name, so it needs no resource.
     */
    fun rate(context: Context) =
        open(context, "https://play.google.com/store/apps/details?id=${context.packageName}")

    fun more(context: Context) = open(context, context.getString(R.string.more_app))

    /**
     * The more-apps and privacy URLs come from string resources; open parses whatever string it is
     * given.
     */
    fun privacy(context: Context) = open(context, context.getString(R.string.privacy_policy))

    private fun open(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
