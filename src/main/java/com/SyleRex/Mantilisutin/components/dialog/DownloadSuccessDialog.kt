/*
 * Shows a download-success message inside a RocketDialog whenever showDialog is true, handing the
 * caller's buttons and optional dismiss callback to it unchanged.
 */
package com.SyleRex.Mantilisutin.components.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.components.ButtonItem
import com.SyleRex.Mantilisutin.components.RocketDialog

@Composable
fun DownloadSuccessDialog(
    showDialog: Boolean,
    onDismissRequest: (() -> Unit)? = null,
    buttons: List<ButtonItem> = emptyList()
) {
    // The body is one line of text read from a string resource, set 16dp below the top at 16sp;
    // with the default, an empty button list is passed on.
    RocketDialog(
        showDialog = showDialog,
        buttons = buttons,
        onDismissRequest = onDismissRequest,
        content = {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                fontSize = 16.sp,
                text = stringResource(R.string.download_success_title)
            )
        },
    )
}
