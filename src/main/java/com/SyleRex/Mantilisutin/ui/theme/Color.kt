/*
 * Defines five top-level Compose colours as mutable vars, each an opaque ARGB hex value.
 */
package com.SyleRex.Mantilisutin.ui.theme

import androidx.compose.ui.graphics.Color

var backgroundPrimary =
    Color(0xFF1C1C1C)

var backgroundSecondary =
    Color(0xFF252525)

var textPrimary =
    Color(0xFFFFFFFF)

var textSecondary =
    Color(0xFFB8B8B8)

var accent =
    Color(0xFFE64A19)
