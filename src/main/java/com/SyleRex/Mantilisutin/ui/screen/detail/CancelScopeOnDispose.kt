/*
 * Ends a DisposableEffect by cancelling the given coroutine scope, stopping its coroutines when
 * the effect is disposed.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CancelScopeOnDispose(
    private val coroutineScope: CoroutineScope,
) : DisposableEffectResult {
    override fun dispose() {
        coroutineScope.cancel()
    }
}
