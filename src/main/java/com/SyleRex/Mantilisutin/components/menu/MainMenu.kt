/*
 * Shows a dimmed full-screen backdrop with a dropdown holding one "Download All" entry whenever
 * the caller passes show as true. Visibility belongs to the caller: the menu is always built
 * expanded, so it only goes away when a callback leads the caller to clear show.
 */
package com.SyleRex.Mantilisutin.components.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.backgroundSecondary

@Composable
fun MainMenu(
    show: Boolean,
    offset: DpOffset,
    onDismissRequest: () -> Unit,
    onDownloadClick: () -> Unit
) {
    // When show is false nothing is composed, so neither the backdrop nor the menu takes up space
    // or input.
    if (show){
        // Half-transparent black over the whole parent; content is pinned to the top-start corner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f)),
            contentAlignment = Alignment.TopStart
        ) {
            // The surface colour and the 10dp extraSmall corner shape are overridden only inside
            // this subtree, so the rest of the screen keeps the app theme.
            MaterialTheme(
                colorScheme = MaterialTheme.colorScheme.copy(
                    surface = backgroundSecondary
                ),
                shapes = MaterialTheme.shapes.copy(
                    extraSmall = RoundedCornerShape(10.dp)
                )
            ) {
                // This small padded box is the menu's anchor, so the 2dp padding and the caller's
                // offset together position the popup.
                Box(
                    modifier = Modifier
                        .padding(
                            top = 2.dp,
                            end = 2.dp
                        )
                ) {
                    // A tap outside the menu calls onDismissRequest, which must set show to false
                    // to close it.
                    DropdownMenu(
                        expanded = true,
                        onDismissRequest = onDismissRequest,
                        offset = offset,
                    ) {
                        // Clicking the item calls only onDownloadClick, and the menu stays open
                        // unless the caller also clears show.
                        DropdownMenuItem(
                            text = { RocketText(text = "Download All", style = RocketTextStyle.BOLD, fontSize = 12) },
                            onClick = onDownloadClick,
                            modifier = Modifier
                                .padding(horizontal = 30.dp)
                        )
                    }
                }
            }
        }
    }

}
