/*
 * Builds a suspend block that closes the given drawer, with the same body as
 * closeDrawerOnBackClick.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import androidx.compose.material3.DrawerState

import kotlinx.coroutines.CoroutineScope

internal fun closeDrawerOnBackPress(drawerState: DrawerState): suspend CoroutineScope.() -> Unit = {
    drawerState.close()
}
