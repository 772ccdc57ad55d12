/*
 * Shows the detail screen for one wallpaper item carried as a serializable extra. start puts the
 * item into a Bundle under WALLPAPER_ITEM and passes it to startAct. onCreate reads it back and
 * renders DetailScreens in the app theme with this activity's view model.
 */
package com.SyleRex.Mantilisutin.ui.screen.detail

import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.Surface

import com.SyleRex.Mantilisutin.extensions.startAct
import com.SyleRex.Mantilisutin.models.WallpaperItem
import com.SyleRex.Mantilisutin.ui.theme.ApplicationTheme
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary

class DetailActivity : ComponentActivity() {

    private val viewModel: DetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // The typed overload exists from API 33. Older releases use the deprecated call with a
        // safe cast, so a missing or mistyped extra gives null either way.
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(WALLPAPER_ITEM, WallpaperItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(WALLPAPER_ITEM) as? WallpaperItem
        }

        setContent {
            ApplicationTheme {
                Surface(
                    color = backgroundPrimary
                ) {
                    // A null item draws nothing but the background surface.
                    item?.let {
                        DetailScreens(
                            wallpaperItem = it,
                            viewModel = viewModel,
                        )
                    }
                }

            }
        }
    }

    companion object {
        const val WALLPAPER_ITEM = "WALLPAPER_ITEM"
        fun start(context: Context, wallpaperItem: WallpaperItem) {
            val bundle = Bundle()
            bundle.putSerializable(WALLPAPER_ITEM, wallpaperItem)
            context.startAct(DetailActivity::class.java, bundle)
        }
    }
}
