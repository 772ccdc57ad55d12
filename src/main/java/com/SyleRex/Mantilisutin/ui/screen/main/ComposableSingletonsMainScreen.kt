/*
 * Holds one grid item lambda, built once, that places a 20 dp spacer inside a lazy grid item.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.SyleRex.Mantilisutin.components.Spacers

object ComposableSingletonsMainScreen {
    internal val gridSpacer: @Composable LazyGridItemScope.() -> Unit = {
        Spacers(20.dp)
    }
}
