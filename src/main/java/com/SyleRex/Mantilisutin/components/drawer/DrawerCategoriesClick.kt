/*
 * Callable drawer action that first runs the optional back action if one is set, then starts
 * CategoriesActivity with the stored context and category list.
 */
package com.SyleRex.Mantilisutin.components.drawer

import android.content.Context

import com.SyleRex.Mantilisutin.models.CategoryItem
import com.SyleRex.Mantilisutin.ui.screen.categories.CategoriesActivity

internal class DrawerCategoriesClick (
    private val onBackClick: (() -> Unit)?,
    private val context: Context,
    private val categories: ArrayList<CategoryItem>
) : () -> Unit {
    override fun invoke() {
        this.onBackClick?.invoke()
        CategoriesActivity.start(this.context, this.categories)
    }
}
