/*
 * Builds the grid's header item, which shows HeaderView with the current wallpaper list and wires
 * up its two actions. The drawer action launches a coroutine in the given scope because
 * DrawerState open and close are suspend calls. The menu action only sets showMainMenu to true, so
 * whatever reads that state decides when to show or hide the menu.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.SyleRex.Mantilisutin.models.WallpaperItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun headerItem(
    showMainMenu: MutableState<Boolean>,
    wallpapers: State<List<WallpaperItem>>,
    scope: CoroutineScope,
    drawerState: DrawerState
): @Composable LazyGridItemScope.() -> Unit = {
    HeaderView(wallpapers.value,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 20.dp),
        // Toggles the navigation drawer
        openDrawerAction = {
            scope.launch {
                // isOpen is read inside the launched coroutine, so the branch follows the drawer
                // state at the moment the coroutine runs.
                if (drawerState.isOpen) {
                    drawerState.close()
                } else {
                    drawerState.open()
                }
            }
        },
        openMainMenuAction = remember(showMainMenu) { { showMainMenu.value = true } })
}
