/*
 * Builds a span lambda that makes the slider item cover spanCount columns, with the same logic as
 * headerSpan.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal fun sliderSpan(spanCount: Int): LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(spanCount)
}
