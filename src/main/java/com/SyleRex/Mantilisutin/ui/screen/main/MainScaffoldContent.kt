/*
 * Lays out the main screen body inside the scaffold's inner padding. It is a fixed-column grid
 * that starts with a full-width header and a slider item, then shows either a loading indicator or
 * one cell per wallpaper. The class is built with the states and handles it needs, then called
 * like a function with the padding. Reading wallpapers.value and sliders.value during composition
 * makes the grid recompose when those lists change. Taps open the detail screen, optionally
 * through BeeAdmob.showInterstitialRandom when the enable_interstitial_on_random_click flag is
 * true.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.DrawerState
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.andretystudio.BeeAdmob
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.screen.detail.DetailActivity
import com.SyleRex.Mantilisutin.ui.screen.wallpaperlist.WallpaperView
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the main scaffold: receives the scaffold's inner padding.
 */
internal class MainScaffoldContent(
    private val pullRefreshState: PullToRefreshState,
    private val spanCount: Int,
    private val showMainMenu: MutableState<Boolean>,
    private val wallpapers: State<List<WallpaperItem>>,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val sliders: State<List<WallpaperItem>>,
    private val context: Context
) {
    /**
     * Called with the scaffold's inner padding; spanCount sets the column count, so with spanCount
     * 3 each wallpaper cell takes a third of the width left after 16 dp of padding on each side.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The nested scroll connection passes grid scrolls to the pull-to-refresh state, so
        // pulling down at the top of the list drives the refresh gesture.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .nestedScroll(pullRefreshState.nestedScrollConnection),
        ) {
            // The bottom content padding leaves 80 dp of empty space after the last row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(spanCount),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = 80.dp),
            ) {
                // Header span and content are built by headerSpan and headerItem from the same
                // state objects this class holds.
                item(
                    span = headerSpan(spanCount),
                    content = headerItem(showMainMenu, wallpapers, scope, drawerState),
                )

                item(
                    span = sliderSpan(spanCount),
                ) {
                    // The slider item is always present but renders nothing while the slider list
                    // is empty.
                    if (sliders.value.isNotEmpty()) {
                        AutoImageSlider(
                            modifier = Modifier.padding(horizontal = 6.dp),
                            imageList = sliders.value,
                            onClick = { wallpaper ->
                                if (context.resources.getBoolean(R.bool.enable_interstitial_on_random_click)) {
                                    // The resource flag is read on each click rather than once;
                                    // when true, the result of openDetail is handed to
                                    // BeeAdmob.showInterstitialRandom instead of starting
                                    // DetailActivity directly.
                                    BeeAdmob.showInterstitialRandom(
                                        context,
                                        openDetail(context, wallpaper)
                                    )
                                } else {
                                    DetailActivity.start(context, wallpaper)
                                }
                            },
                        )
                    }
                }

                // Until wallpapers arrive, the loading indicator spans the whole row below the
                // header rows.
                if (wallpapers.value.isEmpty()) item(
                    span = { GridItemSpan(spanCount) },
                ) {
                    LoadingIndicator()
                }

                // Each cell is keyed by its index, and its item is looked up from the current list
                // value when the cell composes.
                if (wallpapers.value.isNotEmpty()) {
                    items(
                        count = wallpapers.value.size,
                        key = { it },
                    ) { index ->
                        val item = wallpapers.value[index]
                        WallpaperView(
                            item = item,
                            onClick = {
                                if (context.resources.getBoolean(R.bool.enable_interstitial_on_random_click)) {
                                    // The navigation is passed as a lambda, so
                                    // DetailActivity.start runs only when
                                    // BeeAdmob.showInterstitialRandom invokes it.
                                    BeeAdmob.showInterstitialRandom(context) { DetailActivity.start(context, item) }
                                } else {
                                    DetailActivity.start(context, item)
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}
