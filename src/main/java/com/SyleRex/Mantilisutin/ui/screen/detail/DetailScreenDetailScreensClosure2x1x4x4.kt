package com.SyleRex.Mantilisutin.ui.screen.detail

/**
 * Opens the set-wallpaper dialog by raising the view model flag.
 */
internal class DetailScreenDetailScreensClosure2x1x4x4(private val viewModel: DetailViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.showSetDialog.value = true
    }
}
