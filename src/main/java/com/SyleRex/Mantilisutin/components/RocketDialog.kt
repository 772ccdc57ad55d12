/*
 * Wraps BaseDialog in a Compose Dialog window that exists only while showDialog is true. The
 * buttons, the content and the dismiss callback pass straight through to BaseDialog.
 */
package com.SyleRex.Mantilisutin.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.SyleRex.Mantilisutin.components.dialog.BaseDialog

/**
 * BaseDialog in a full-screen dialog window, shown while showDialog is true.
 */
@Composable
fun RocketDialog(
    showDialog: Boolean,
    buttons: List<ButtonItem> = emptyList(),
    onDismissRequest: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // Returning early drops the Dialog from composition, which closes the window.
    if (!showDialog) return
    // With a null onDismissRequest, back presses and outside taps do nothing, so the dialog closes
    // only when the caller sets showDialog to false.
    Dialog(
        onDismissRequest = { onDismissRequest?.invoke() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        BaseDialog(buttons, content, onDismissRequest)
    }
}
