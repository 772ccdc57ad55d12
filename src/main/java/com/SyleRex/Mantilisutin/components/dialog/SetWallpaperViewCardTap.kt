package com.SyleRex.Mantilisutin.components.dialog

import androidx.compose.ui.geometry.Offset

/**
 * No-op offset callback used by SetWallpaperView.
 */
internal object SetWallpaperViewCardTap : (Offset) -> Unit {
    /**
     * Swallows the offset so taps are consumed without effect.
     */
    override fun invoke(offset: Offset) {
        // ⚠️ Do nothing.
    }
}
