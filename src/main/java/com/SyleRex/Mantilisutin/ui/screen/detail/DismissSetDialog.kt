/*
 * Callback that clears showSetDialog and resets stateWallpaperSet to INIT in the same call.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import com.SyleRex.Mantilisutin.enums.StateWallpaperSet

internal class DismissSetDialog(
    private val viewModel: DetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showSetDialog.value = false
        viewModel.stateWallpaperSet.value = StateWallpaperSet.INIT
    }
}
