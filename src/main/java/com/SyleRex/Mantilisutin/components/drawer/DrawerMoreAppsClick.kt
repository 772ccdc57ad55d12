/*
 * Callable drawer action that runs the optional back action if one is set, then calls Utils.more
 * with the stored context.
 */
package com.SyleRex.Mantilisutin.components.drawer

import android.content.Context

import com.SyleRex.Mantilisutin.utils.Utils

internal class DrawerMoreAppsClick (
    private val onBackClick: (() -> Unit)?,
    private val context: Context
)  : () -> Unit {
    override fun invoke() {
        this.onBackClick?.invoke()
        Utils.more(this.context)
    }
}
