/*
 * Empty view model that the download activity hands to DownloadScreen.
 */
package com.SyleRex.Mantilisutin.ui.screen.download

import androidx.lifecycle.ViewModel

class DownloadViewModel : ViewModel()
