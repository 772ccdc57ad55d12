/*
 * Shows a set-success message inside a RocketDialog whenever show is true, passing the optional
 * dismiss callback straight through.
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
import com.SyleRex.Mantilisutin.components.RocketDialog

@Composable
fun SetSuccessDialog(
    show: Boolean,
    onDismissRequest: (() -> Unit)? = null,
) {
    // No buttons argument is given here, so RocketDialog's own default for buttons applies, unlike
    // the download dialog.
    RocketDialog(
        showDialog = show,
        onDismissRequest = onDismissRequest,
        content = {
            Text(
                modifier = Modifier.padding(top = 16.dp),
                fontSize = 16.sp,
                text = stringResource(R.string.set_success_title)
            )
        }
    )
}
