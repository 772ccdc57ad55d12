/*
 * Callback that sets the view model's showSetDialog flag; DismissSetDialog clears it.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

internal class ShowSetDialog(private val viewModel: DetailViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.showSetDialog.value = true
    }
}
