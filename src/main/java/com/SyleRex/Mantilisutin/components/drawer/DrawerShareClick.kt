/*
 * Callable drawer action that runs the optional back action if one is set, then calls Utils.share
 * with the stored context.
 */
package com.SyleRex.Mantilisutin.components.drawer

import android.content.Context

import com.SyleRex.Mantilisutin.utils.Utils

internal class DrawerShareClick (
    private val onBackClick: (() -> Unit)?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        this.onBackClick?.invoke()
        Utils.share(this.context)
    }
}
