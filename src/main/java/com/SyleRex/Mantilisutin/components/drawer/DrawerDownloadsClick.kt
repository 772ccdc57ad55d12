/*
 * Callable drawer action that runs the optional back action when it is non-null, then launches
 * DownloadActivity through the startAct extension on the stored context.
 */
package com.SyleRex.Mantilisutin.components.drawer

import android.content.Context

import com.SyleRex.Mantilisutin.extensions.startAct
import com.SyleRex.Mantilisutin.ui.screen.download.DownloadActivity

internal class DrawerDownloadsClick (
    private val onBackClick: (() -> Unit)?,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        this.onBackClick?.invoke()
        context.startAct(DownloadActivity::class.java)
    }
}
