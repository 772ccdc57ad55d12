/*
 * Callable object that runs the optional back action, or does nothing if it is null.
 */
package com.SyleRex.Mantilisutin.components.drawer

internal class DrawerBackClick (private val onBackClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        this.onBackClick?.invoke()
    }
}
