/*
 * Zero-argument callback that calls the finish extension on the context it was built with.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import android.content.Context
import com.SyleRex.Mantilisutin.extensions.finish

internal class CloseDetail(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        context.finish()
    }
}
