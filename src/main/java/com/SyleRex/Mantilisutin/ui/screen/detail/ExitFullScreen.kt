/*
 * Callback that sets the given fullScreen state back to false, undoing EnterFullScreen.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import androidx.compose.runtime.MutableState

internal class ExitFullScreen(private val fullScreen: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        fullScreen.value = false
    }
}
