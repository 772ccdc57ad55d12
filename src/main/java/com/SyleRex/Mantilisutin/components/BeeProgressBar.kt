/*
 * Draws a percentage bar: a rounded, translucent accent track whose size is saved to state after
 * layout, an opaque accent fill sized from that size and progress, and a centred white label.
 */
package com.SyleRex.Mantilisutin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import com.SyleRex.Mantilisutin.extensions.toDp
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.accent

@Composable
fun BeeProgressBar(modifier: Modifier = Modifier, progress: Int) {
    // Measured size of the track, used to scale the filled part
    val trackSize = remember { mutableStateOf(Size.Zero) }
    // The track fills the parent's width at a fixed 25dp height, and its clip also rounds the fill
    // drawn inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(25.dp)
            .clip(RoundedCornerShape(50.dp))
            .background(accent.copy(alpha = 0.4f))
            .onGloballyPositioned { trackSize.value = it.size.toSize() },
        contentAlignment = Alignment.TopStart
    ) {
        // trackSize is zero until the first layout pass, so the fill starts empty and recomposes
        // once the state is written; a track of 300 after toDp at progress 40 gives a width of
        // 120.
        Box(
            modifier = Modifier
                .width((trackSize.value.width.toDp() * progress) / 100)
                .clip(RoundedCornerShape(50.dp))
                .height(trackSize.value.height.toDp())
                .background(accent)
        )
        // Drawn after the fill, so the label sits on top of it.
        RocketText(
            modifier = Modifier.align(Alignment.Center),
            text = "$progress%",
            color = Color.White,
            fontSize = 11,
            style = RocketTextStyle.REGULAR,
        )
    }
}
