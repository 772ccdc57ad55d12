/*
 * Holds a button's label and click action, with mutable, nullable colours that default to theme
 * values.
 */
package com.SyleRex.Mantilisutin.components

import androidx.compose.ui.graphics.Color

import com.SyleRex.Mantilisutin.ui.theme.accent
import com.SyleRex.Mantilisutin.ui.theme.textPrimary

data class ButtonItem(
    val text: String,
    val onClick: () -> Unit,
    var color: Color? = accent,
    var textColor: Color? = textPrimary
)
