/*
 * Callback that sets the given fullScreen state to true; ExitFullScreen sets it back.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import androidx.compose.runtime.MutableState

internal class EnterFullScreen(private val fullScreen: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        fullScreen.value = true
    }
}
