/*
 * Adds blank space of a chosen height, width or both to a layout.
 */
package com.SyleRex.Mantilisutin.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Spacers(height:Dp? = null, width:Dp? = null) {
    // A null dimension becomes 0.dp, so Spacers(height = 8.dp) takes 8dp vertically and no width.
    Box(Modifier.width(width ?: 0.dp).height(height ?: 0.dp))
}
