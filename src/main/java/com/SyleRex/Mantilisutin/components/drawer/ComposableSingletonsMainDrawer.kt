/*
 * Builds the drawer's row labels as composable lambdas held once in an object, so the same lambda
 * instances are reused on every recomposition. Each lambda calls the private DrawerLabel with an
 * icon resource and a word.
 */
package com.SyleRex.Mantilisutin.components.drawer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.components.Spacers
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.textPrimary

/**
 * The six drawer labels, in drawer order, each an icon and a word.
 */
internal object ComposableSingletonsMainDrawer {
    /**
     * Each label is a fixed lambda with no parameters, so it can be placed directly as a
     * composable slot.
     */
    val categoriesLabel: @Composable () -> Unit = { DrawerLabel(R.drawable.category, "Categories") }
    val downloadsLabel: @Composable () -> Unit = { DrawerLabel(R.drawable.download, "Downloads") }
    val shareLabel: @Composable () -> Unit = { DrawerLabel(R.drawable.share, "Share") }
    val rateLabel: @Composable () -> Unit = { DrawerLabel(R.drawable.rate, "Rate") }
    val moreAppsLabel: @Composable () -> Unit = { DrawerLabel(R.drawable.more, "More apps") }
    val privacyPolicyLabel: @Composable () -> Unit = { DrawerLabel(R.drawable.privacy, "Privacy policy") }
}

/**
 * The icon is drawn at 20dp in the primary text color, so every label has the same icon size and
 * tint whatever the drawable.
 */
@Composable
private fun DrawerLabel(icon: Int, text: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null because the text beside the icon already labels the row for
        // accessibility.
        Icon(painterResource(icon), contentDescription = null, tint = textPrimary, modifier = Modifier.size(20.dp))
        // Puts a 15dp gap between the 20dp icon and the word.
        Spacers(width = 15.dp)
        RocketText(text = text, fontSize = 13, style = RocketTextStyle.MEDIUM)
    }
}
