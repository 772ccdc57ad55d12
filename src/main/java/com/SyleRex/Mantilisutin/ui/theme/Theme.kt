/*
 * Wraps content in MaterialTheme after choosing light or dark colors from resources, with
 * darkTheme following the system setting unless a value is passed. The chosen colors are written
 * to package-level variables such as textPrimary, which RocketText reads as its default color. The
 * assignments come before MaterialTheme runs content, so content composed inside it sees the
 * colors for the current theme.
 */
package com.SyleRex.Mantilisutin.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.SyleRex.Mantilisutin.R

private val DarkColorScheme = darkColorScheme(
    onPrimary = Color.White,
    onSecondary = Color.White,
    onTertiary = Color.White,
    background = Color(0xFFFFFBFE),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1C1B1F)
)

private val LightColorScheme = lightColorScheme(
    onPrimary = Color.White,
    onSecondary = Color.White,
    onTertiary = Color.White,
    background = Color(0xFFFFFBFE),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1C1B1F)
)

@Composable
fun ApplicationTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {

    // colorResource can only be called from a composable, which is why the colors are resolved
    // here; both branches load the same accent_color resource, so only the background and text
    // colors change with the theme.
    if (darkTheme) {
        backgroundPrimary = colorResource(id = R.color.background_primary_dark)
        backgroundSecondary = colorResource(id = R.color.background_secondary_dark)
        textPrimary = colorResource(id = R.color.text_primary_dark)
        textSecondary = colorResource(id = R.color.text_secondary_dark)
        accent = colorResource(id = R.color.accent_color)
    } else {
        backgroundPrimary = colorResource(id = R.color.background_primary_light)
        backgroundSecondary = colorResource(id = R.color.background_secondary_light)
        textPrimary = colorResource(id = R.color.text_primary_light)
        textSecondary = colorResource(id = R.color.text_secondary_light)
        accent = colorResource(id = R.color.accent_color)
    }

    // Only content is passed, so MaterialTheme falls back to its own default color scheme and
    // typography.
    MaterialTheme(
        content = content
    )
}
