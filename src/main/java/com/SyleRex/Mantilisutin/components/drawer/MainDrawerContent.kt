/*
 * Builds the body of the navigation drawer: a header row with a tappable back arrow and the app
 * name, a divider, then six menu entries. Every entry gets its click handler as an object built
 * from the constructor's onBackClick and context, and the categories entry also gets the
 * categories list. Labels come from shared ComposableSingletonsMainDrawer instances, so no label
 * lambda is rebuilt when this content recomposes.
 */
package com.SyleRex.Mantilisutin.components.drawer

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.components.Spacers
import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.backgroundSecondary
import com.SyleRex.Mantilisutin.ui.theme.textPrimary
import java.util.ArrayList

/**
 * Drawer body: MainDrawer calls its composable invoke with the drawer sheet's ColumnScope. The
 * sheetScope receiver is not used directly; the children are simply emitted into the sheet's
 * column in the order written, which is the on-screen order.
 */
internal class MainDrawerContent(
    private val onBackClick: (() -> Unit)?,
    private val context: Context,
    private val categories: ArrayList<CategoryItem>
) {
    /**
     * Being an operator, invoke lets the caller write content(scope). The click handler objects
     * for the six entries are built anew on every recomposition, because only the back-arrow
     * handler is wrapped in remember.
     */
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
        // Header: back arrow and app title
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Leaves a 15dp gap between the drawer edge and the arrow icon.
            Spacers(width = 15.dp)
            // The whole 24dp icon is the tap target for going back; the row itself is not
            // clickable.
            Icon(
                painter = painterResource(R.drawable.arrow_left),
                contentDescription = null,
                tint = textPrimary,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = remember(onBackClick) {
                        // Keyed on onBackClick, so the same DrawerBackClick instance is reused
                        // across recompositions and rebuilt only when a different callback object
                        // is passed in. onBackClick may be null and is passed through as-is.
                        DrawerBackClick(onBackClick)
                    })
            )
            // The 16dp padding on all sides, not the icon, mostly sets the header's height;
            // fontSize is passed as a plain Int.
            RocketText(
                text = stringResource(R.string.app_name),
                fontSize = 14,
                style = RocketTextStyle.BOLD,
                modifier = Modifier.padding(16.dp)
            )
        }
        // Separates the header from the menu entries below it.
        HorizontalDivider()
        // Only this entry's handler receives the categories list. Since selected is always false
        // and both container colors are backgroundSecondary, no entry is ever drawn as
        // highlighted.
        NavigationDrawerItem(
            label = ComposableSingletonsMainDrawer.categoriesLabel,
            selected = false,
            onClick = DrawerCategoriesClick(onBackClick, context, categories),
            colors = NavigationDrawerItemDefaults.colors(
                selectedContainerColor = backgroundSecondary,
                unselectedContainerColor = backgroundSecondary
            )
        )
        // Same styling as the entry above; its handler receives only onBackClick and context.
        NavigationDrawerItem(
            label = ComposableSingletonsMainDrawer.downloadsLabel,
            selected = false,
            onClick = DrawerDownloadsClick(onBackClick, context),
            colors = NavigationDrawerItemDefaults.colors(
                selectedContainerColor = backgroundSecondary,
                unselectedContainerColor = backgroundSecondary
            )
        )
        // Its handler is built from onBackClick and context, like the downloads entry.
        NavigationDrawerItem(
            label = ComposableSingletonsMainDrawer.shareLabel,
            selected = false,
            onClick = DrawerShareClick(onBackClick, context),
            colors = NavigationDrawerItemDefaults.colors(
                selectedContainerColor = backgroundSecondary,
                unselectedContainerColor = backgroundSecondary
            )
        )
        // Styled identically to the other entries, with a handler taking onBackClick and context.
        NavigationDrawerItem(
            label = ComposableSingletonsMainDrawer.rateLabel,
            selected = false,
            onClick = DrawerRateClick(onBackClick, context),
            colors = NavigationDrawerItemDefaults.colors(
                selectedContainerColor = backgroundSecondary,
                unselectedContainerColor = backgroundSecondary
            )
        )
        // Its handler likewise receives just onBackClick and context.
        NavigationDrawerItem(
            label = ComposableSingletonsMainDrawer.moreAppsLabel,
            selected = false,
            onClick = DrawerMoreAppsClick(onBackClick, context),
            colors = NavigationDrawerItemDefaults.colors(
                selectedContainerColor = backgroundSecondary,
                unselectedContainerColor = backgroundSecondary
            )
        )
        // Last entry, so it sits at the bottom of the drawer column; its handler also takes
        // onBackClick and context.
        NavigationDrawerItem(
            label = ComposableSingletonsMainDrawer.privacyPolicyLabel,
            selected = false,
            onClick = DrawerPrivacyClick(onBackClick, context),
            colors = NavigationDrawerItemDefaults.colors(
                selectedContainerColor = backgroundSecondary,
                unselectedContainerColor = backgroundSecondary
            )
        )
    }
}
