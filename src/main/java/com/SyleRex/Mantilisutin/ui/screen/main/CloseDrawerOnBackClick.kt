/*
 * Builds a suspend block that closes the given drawer once a coroutine runs it.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

internal fun closeDrawerOnBackClick(drawerState: DrawerState): suspend CoroutineScope.() -> Unit = {
    drawerState.close()
}
