/*
 * Composes the main screen: a drawer around a full-size box whose content MainScreenContent draws
 * from the view model's wallpapers and sliders flows. The header, the auto-paging slider and the
 * loading indicator composables are also defined here. Pulling down calls the view model's
 * refresh, back closes an open drawer, and touch events on the box go to the handler built from
 * touchPoint. Values kept with remember survive recomposition but not recreation of the activity,
 * while the view model's state survives both.
 */
package com.SyleRex.Mantilisutin.ui.screen.main

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.SyleRex.Mantilisutin.R
import com.SyleRex.Mantilisutin.components.Spacers
import com.SyleRex.Mantilisutin.components.drawer.MainDrawer
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.theme.RocketText
import com.SyleRex.Mantilisutin.ui.theme.RocketTextStyle
import com.SyleRex.Mantilisutin.ui.theme.accent
import com.SyleRex.Mantilisutin.ui.theme.textPrimary
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The opt-ins cover the experimental pull-to-refresh state and pointerInteropFilter.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun MainScreen(viewModel: MainViewModel) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val coroutineScope = rememberCoroutineScope()
    val pullRefreshState = rememberPullToRefreshState()
    // collectAsState turns the view model's flows into State, so reading .value in the content
    // recomposes it whenever a new list arrives.
    val wallpapers = viewModel.wallpapers.collectAsState()
    val sliders = viewModel.sliders.collectAsState()
    // Tracks whether the header's menu is open. It uses plain remember, so it resets if the
    // activity is recreated.
    val showMainMenu = remember { mutableStateOf(false) }
    // The last touch position in pixels, passed to recordTouchPoint, whose handler receives every
    // touch event on the box.
    val touchPoint = remember { mutableStateOf(Offset.Zero) }

    // The effect exists only while a refresh runs. When the user pulls, isRefreshing turns true
    // and the effect starts refresh; endRefresh runs once refresh returns, which turns
    // isRefreshing false and removes the effect again.
    if (pullRefreshState.isRefreshing) {
        // The key true never changes, so the effect starts once per refresh and is cancelled only
        // if this block leaves composition.
        LaunchedEffect(true) {
            viewModel.refresh()
            pullRefreshState.endRefresh()
        }
    }

    // Enabled only while the drawer is open, so otherwise back reaches the activity as usual. The
    // block is launched in the screen's coroutine scope.
    BackHandler(drawerState.isOpen) { coroutineScope.launch(block = closeDrawerOnBackPress(drawerState)) }

    MainDrawer(
        drawerState = drawerState,
        categories = viewModel.categories,
        onBackClick = { coroutineScope.launch(block = closeDrawerOnBackClick(drawerState)) }
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .pointerInteropFilter(onTouchEvent = recordTouchPoint(touchPoint))
        ) {
            // MainScreenContent receives every piece of state above, including the literal 2, and
            // its invoke draws the screen inside the BoxWithConstraints scope.
            with(
                MainScreenContent(
                    density, showMainMenu, pullRefreshState, 2, wallpapers,
                    coroutineScope, drawerState, sliders, context, touchPoint, viewModel
                )
            ) { invoke() }
        }
    }
}

/**
 * The drawer icon sits at the start, the app name in the center and the menu icon at the end. The
 * callbacks only report clicks; the caller decides what opens.
 */
@Composable
fun HeaderView(
    wallpapers: List<WallpaperItem>,
    modifier: Modifier = Modifier,
    openDrawerAction: () -> Unit,
    openMainMenuAction: () -> Unit
) {
    Box(modifier = modifier.fillMaxWidth()) {
        Icon(
            painter = painterResource(R.drawable.menu),
            contentDescription = "Open drawer",
            tint = textPrimary,
            modifier = Modifier.align(Alignment.CenterStart).size(22.dp).clickable { openDrawerAction() }
        )
        RocketText(
            text = stringResource(R.string.app_name),
            style = RocketTextStyle.BOLD,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16,
        )
        // The menu only offers "Download All", so it shows once there is something to download.
        if (wallpapers.isNotEmpty()) {
            Icon(
                painter = painterResource(R.drawable.threedotsmenu),
                contentDescription = "Open menu",
                tint = textPrimary,
                modifier = Modifier.align(Alignment.CenterEnd).size(22.dp).clickable { openMainMenuAction() }
            )
        }
    }
}

// Pages through the images by itself every 3 seconds.
@Composable
fun AutoImageSlider(
    modifier: Modifier = Modifier,
    imageList: List<WallpaperItem>,
    onClick: (WallpaperItem) -> Unit
) {
    // The page count is read through a lambda, so the pager follows the current size of imageList.
    val pagerState = rememberPagerState { imageList.size }
    // The page content lambda is rebuilt only when the list or the click callback changes.
    val slide = remember(imageList, onClick) { sliderPage(imageList, onClick) }
    // Keyed on the list size, so a new size restarts the 3-second timer. The loop ends only when
    // the effect is cancelled as the slider leaves composition.
    LaunchedEffect(pagerState, imageList.size) {
        while (true) {
            delay(3000)
            // Wraps around to the first page: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % imageList.size)
        }
    }
    HorizontalPager(
        state = pagerState,
        modifier = modifier.clip(RoundedCornerShape(10.dp))
    ) { page -> slide(page) }
}

/**
 * A spinner in the accent color with the loading text under it, centered and padded 30dp above and
 * below.
 */
@Composable
fun LoadingIndicator() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = accent)
        Spacers(height = 10.dp)
        RocketText(text = stringResource(R.string.loading), fontSize = 13)
    }
}
