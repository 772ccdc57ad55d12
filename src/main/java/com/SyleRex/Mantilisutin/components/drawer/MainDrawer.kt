/*
 * Wraps screen content in a Material 3 modal navigation drawer with a 260 dp sheet filled by
 * MainDrawerContent. The caller's DrawerState controls opening, and swipe gestures are enabled.
 */
package com.SyleRex.Mantilisutin.components.drawer

import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.ui.theme.backgroundSecondary

@Composable
fun MainDrawer(
    drawerState: DrawerState,
    categories: ArrayList<CategoryItem>,
    onBackClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null
) {
    val context = LocalContext.current
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                Modifier.requiredWidth(260.dp),
                drawerContainerColor = backgroundSecondary,
                drawerContentColor = backgroundSecondary
            ) {
                // MainDrawerContent's result is invoked with this sheet's ColumnScope receiver, so
                // its items lay out in the sheet's column.
                MainDrawerContent(
                    onBackClick,
                    context,
                    categories
                )(this)
            }
        },
        drawerState = drawerState,
        gesturesEnabled = true
    ) {
       // When content is null, the drawer still works but the main area stays empty.
       content?.invoke()
    }
}
