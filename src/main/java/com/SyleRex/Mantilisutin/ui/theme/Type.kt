/*
 * Declares Material typography that overrides only bodyLarge, setting it to 16sp text on 24sp
 * lines, and exposes it read-only as typography.
 */
package com.SyleRex.Mantilisutin.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Set of Material typography styles to start with
private val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp
    )
)

/**
 * The getter returns the same private instance on every read.
 */
val typography: Typography
    get() = Typography
