/*
 * Builds the category screen's lazy list: a toolbar item always comes first, then one
 * CategoriesItemView row per category when the list is non-empty.
 */
package com.SyleRex.Mantilisutin.ui.screen.categories

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import com.SyleRex.Mantilisutin.models.CategoryItem

internal class CategoriesListContent(private val categories: ArrayList<CategoryItem>) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item { ToolBar() }
            if (categories.isNotEmpty()) {
                // Category names serve as the stable item keys
                items(categories, key = { it.name }) {
                    CategoriesItemView(it)
                }
            }
        }
    }
}
