/*
 * Shows a Compose screen for a list of category items handed over through the launching intent.
 * The companion's start puts the list into a bundle under a fixed key and passes it to startAct
 * with this activity's class. onCreate reads the list back from that key and passes it, with the
 * view model, to CategoriesScreen.
 */
package com.SyleRex.Mantilisutin.ui.screen.categories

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

class CategoriesActivity : ComponentActivity() {

    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: CategoriesViewModel by viewModels()

    companion object {
        // start writes and onCreate reads under this key, so both must keep using it.
        const val CATEGORIES_ITEM = "CATEGORIES_ITEM"
        fun start(context: Context, categories: ArrayList<CategoryItem>) {
            val bundle = Bundle()
            bundle.putParcelableArrayList(CATEGORIES_ITEM, categories)
            context.startAct(CategoriesActivity::class.java, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // API 33 and later use the class-typed lookup; older versions fall back to the deprecated
        // untyped one.
        val categoriesItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(CATEGORIES_ITEM, CategoryItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<CategoryItem>(CATEGORIES_ITEM)
        }

        setContent {
            ApplicationTheme {
                Surface(
                    color = backgroundPrimary
                ) {
                    // When the extra is missing the list is null, so the surface shows only its
                    // background.
                    categoriesItem?.let { items ->
                        CategoriesScreen(
                            categories = items,
                            viewModel = viewModel
                        )
                    }
                }
            }
        }
    }
}
