/*
 * Declares a ViewModel subclass that adds no state or behaviour of its own.
 */
package com.SyleRex.Mantilisutin.ui.screen.wallpaperlist

import androidx.lifecycle.ViewModel

class WallpaperListViewModel : ViewModel()
