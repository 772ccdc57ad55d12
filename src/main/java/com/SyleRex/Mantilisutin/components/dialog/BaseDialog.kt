/*
 * Shows a modal-style dialog: a full-screen layer that calls onDismissRequest when tapped, with a
 * 320dp-wide column centred in it. The column stacks a rounded card holding the caller's content
 * above a row of RocketButtons built from the ButtonItem list. Taps on the card are swallowed so
 * they never reach the dismissing layer, while each button runs its own onClick. A null button
 * colour or text colour falls back to the theme's accent or textPrimary.
 */
package com.SyleRex.Mantilisutin.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import com.SyleRex.Mantilisutin.components.ButtonItem
import com.SyleRex.Mantilisutin.components.RocketButton
import com.SyleRex.Mantilisutin.components.Spacers
import com.SyleRex.Mantilisutin.ui.theme.accent
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import com.SyleRex.Mantilisutin.ui.theme.textPrimary

/**
 * Every parameter is optional: with the defaults the card is empty, no buttons are drawn, and
 * tapping outside does nothing because onDismissRequest is null.
 */
@Composable
fun BaseDialog(
    buttons: List<ButtonItem> = listOf(),
    content: @Composable (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null
) {

    // Fills the whole screen so any tap outside the card lands on this clickable; it draws no
    // backdrop colour of its own.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // Dismiss when the background is tapped
                onDismissRequest?.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.width(320.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 1. First Box: Content Area
            Box(
                modifier = Modifier
                    .pointerInput(Unit) {
                        // detectTapGestures consumes the pointer events even with an empty body;
                        // removing this block would let taps on the card fall through to the outer
                        // clickable and dismiss the dialog.
                        detectTapGestures {
                            // To prevent click propagation to the background
                        }
                    }
                    .shadow(8.dp, shape = RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(backgroundPrimary),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.padding(25.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    content?.invoke() // Render dynamic content inside the first Box
                }

            }
            Spacers(5.dp) // Add a spacer between the two Boxes

            // 2. Second Box: Buttons
            Box(
                modifier = Modifier
                    .fillMaxWidth(), // Ensure it spans the dialog width
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // One button takes the full row width with no side padding; with two or more,
                    // weight(1f) splits the 320dp equally, so three buttons get about 106.7dp
                    // each, of which 10dp is padding. An empty list reaches the else branch and
                    // leaves the row blank.
                    if (buttons.size == 1) {
                        RocketButton(
                            modifier = Modifier.weight(1f),
                            text = buttons[0].text,
                            color = buttons[0].color ?: accent,
                            textColor = buttons[0].textColor ?: textPrimary,
                            onClick = buttons[0].onClick
                        )
                    } else {
                        buttons.forEach {
                            RocketButton(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 5.dp, end = 5.dp),
                                text = it.text,
                                color = it.color ?: accent,
                                textColor = it.textColor ?: textPrimary,
                                onClick = it.onClick
                            )
                        }
                    }
                }
            }
        }
    }
}
