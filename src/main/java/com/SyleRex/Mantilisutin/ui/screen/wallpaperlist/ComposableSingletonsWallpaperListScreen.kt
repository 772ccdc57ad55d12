/*
 * Holds one shared composable lambda for a lazy grid item that shows HeaderView with 6dp
 * horizontal and 20dp vertical padding, so grids can reuse one header instance.
 */
package com.SyleRex.Mantilisutin.ui.screen.wallpaperlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsWallpaperListScreen {
  /**
   * @suppress
   */
  internal var header: @Composable LazyGridItemScope.() -> Unit = {
    HeaderView(modifier =
        Modifier.padding(horizontal = 6.dp, vertical = 20.dp))
  }
}
