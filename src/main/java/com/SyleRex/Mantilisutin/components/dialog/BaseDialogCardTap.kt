package com.SyleRex.Mantilisutin.components.dialog

import androidx.compose.ui.geometry.Offset

/**
 * No-op offset callback used by BaseDialog.
 */
internal object BaseDialogCardTap : (Offset) -> Unit {
    /**
     * Ignores the offset on purpose; it exists only to fill a required (Offset) -> Unit slot.
     */
    override fun invoke(offset: Offset) {
        // Do nothing
    }
}
