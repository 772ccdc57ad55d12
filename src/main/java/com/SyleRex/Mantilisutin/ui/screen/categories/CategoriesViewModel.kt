/*
 * Declares an empty view model holding no state.
 */
package com.SyleRex.Mantilisutin.ui.screen.categories

import androidx.lifecycle.ViewModel

class CategoriesViewModel() : ViewModel() {

}
