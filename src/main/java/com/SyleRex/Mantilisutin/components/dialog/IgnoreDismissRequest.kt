package com.SyleRex.Mantilisutin.components.dialog

/**
 * Empty action used by SetWallpaperDialog.
 */
internal object IgnoreDismissRequest : () -> Unit {
    /**
     * Fills a required () -> Unit slot where no action is wanted.
     */
    override fun invoke() {
        // ⚠️ Do nothing.
    }

}
