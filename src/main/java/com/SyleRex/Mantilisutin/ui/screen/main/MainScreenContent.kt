/*
 * Draws the main wallpaper screen as layers inside a BoxWithConstraints: a Scaffold whose body is
 * MainScaffoldContent, a popup menu placed at the last touch point, the pull-to-refresh indicator
 * and, when enabled, an ad banner. All state comes in through the constructor and is shared with
 * MainScaffoldContent, so showMainMenu and touchPoint decide whether and where the menu appears.
 * The menu's download action passes the current wallpaper list to MainViewModel.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.components.BannerSize
import com.SyleRex.Mantilisutin.components.BeeAdmobBanner
import com.SyleRex.Mantilisutin.components.menu.MainMenu
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the screen's state and dependencies, so the composable body below takes no parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class MainScreenContent(
    private val density: Density,
    private val showMainMenu: MutableState<Boolean>,
    private val pullRefreshState: PullToRefreshState,
    private val spanCount: Int,
    private val wallpapers: State<List<WallpaperItem>>,
    private val coroutineScope: CoroutineScope,
    private val drawerState: DrawerState,
    private val sliders: State<List<WallpaperItem>>,
    private val context: Context,
    private val touchPoint: MutableState<Offset>,
    private val viewModel: MainViewModel
) {
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Children of the box are stacked in call order, so the menu, refresh indicator and banner
        // drawn after the Scaffold sit on top of it; the Scaffold's inner padding is passed on as
        // the argument of the MainScaffoldContent call.
        Scaffold(
            containerColor = backgroundPrimary,
            content = { MainScaffoldContent(
                pullRefreshState,
                spanCount,
                showMainMenu,
                wallpapers,
                coroutineScope,
                drawerState,
                sliders,
                context
            )(it) }
        )

        // The touch point is stored in pixels, and density turns it into dp to match maxHeight:
        // with maxHeight 800dp and a touch at y 300dp, the menu's vertical offset is -500dp.
        val (x, y) = with(density) {
            touchPoint.value.x.toDp() to touchPoint.value.y.toDp()
        }

        // The menu is placed at the touch point, measured from the bottom of the box
        MainMenu(
            offset = DpOffset(x, -this.maxHeight + y),
            show = showMainMenu.value,
            onDismissRequest = {
                showMainMenu.value = false
            },
            onDownloadClick = {
                showMainMenu.value = false
                viewModel.downloadAllImages(context, wallpapers.value)
            },
        )

        // Shows the progress of pullRefreshState, the same state handed to MainScaffoldContent.
        PullToRefreshContainer(
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )

        // The banner appears only when the enable_banner_main resource is true and the ad unit has
        // a banner value; otherwise nothing is drawn at the bottom.
        if (booleanResource(R.bool.enable_banner_main)) {
            BeeAdmob.adsUnit().banner?.let {
                BeeAdmobBanner(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    size = BannerSize.ADAPTIVE,
                    value = it
                )
            }
        }
    }
}
