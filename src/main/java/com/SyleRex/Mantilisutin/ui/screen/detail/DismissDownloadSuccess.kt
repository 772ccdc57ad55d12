/*
 * Callback that clears the view model's downloadSuccess flag by setting it false.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

internal class DismissDownloadSuccess(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.downloadSuccess.value = false
    }
}
