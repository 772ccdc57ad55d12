/*
 * Draws a tappable rounded button. The outer box clips to the corner radius, fills with the given
 * color and forwards clicks, and an inner padded box holds the medium-weight label. With a null
 * onClick, the button still takes clicks but does nothing.
 */
package com.SyleRex.Mantilisutin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.accent
import com.SyleRex.Mantilisutin.ui.theme.textPrimary

@Composable
fun RocketButton(
    modifier: Modifier = Modifier,
    radius: Dp = 5.dp,
    text: String,
    color: Color = accent,
    textSize: Int = 13,
    textColor : Color = textPrimary,
    onClick :(() -> Unit)? = null
) {
    // Clip comes before background and clickable, so the fill and the touch ripple follow the
    // rounded corners rather than a square.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(radius))
            .background(color)
            .clickable { onClick?.invoke() }
        ,
        contentAlignment = Alignment.Center
    ) {
        // This padding gives the button its size around the text, and the outer box centers the
        // padded block.
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp,vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            RocketText(text = text, color = textColor, fontSize = textSize, style = RocketTextStyle.MEDIUM)
        }
    }
}
