/*
 * Shows the wallpaper list for one category. start() puts a CategoryItem into a bundle, and
 * onCreate reads it back. onCreate then passes it, with an activity-scoped view model, to
 * WallpaperListScreen inside the app theme.
 */
package com.SyleRex.Mantilisutin.ui.screen.wallpaperlist

import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.Surface
import com.SyleRex.Mantilisutin.extensions.startAct
import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.ui.theme.ApplicationTheme
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary

class WallpaperListActivity : ComponentActivity() {
    /**
     * The viewModels() delegate keeps this instance across configuration changes.
     */
    private val viewModel: WallpaperListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The typed overload exists only from API 33. The cast throws if the extra is missing or
        // is another type.
        val item =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(CATEGORY_ITEM, CategoryItem::class.java)
            } else {
                intent.getSerializableExtra(CATEGORY_ITEM)
            }) as CategoryItem
        setContent {
            ApplicationTheme {
                Surface(color = backgroundPrimary) { WallpaperListScreen(item, viewModel) }
            }
        }
    }

    companion object {
        const val CATEGORY_ITEM = "CATEGORY_ITEM"

        fun start(context: Context, categoryItem: CategoryItem) {
            val bundle = Bundle()
            // Uses the same key that onCreate reads.
            bundle.putSerializable(CATEGORY_ITEM, categoryItem)
            context.startAct(WallpaperListActivity::class.java, bundle)
        }
    }
}
