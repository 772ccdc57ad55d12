/*
 * Checks that the theme's backgroundPrimary and textPrimary equal the colour resources of the
 * active mode after the main screen loads: the night qualifier must give the dark colours, the
 * default configuration the light ones.
 */
package com.SyleRex.Mantilisutin

import androidx.compose.ui.graphics.Color
import com.SyleRex.Mantilisutin.ui.theme.backgroundPrimary
import com.SyleRex.Mantilisutin.ui.theme.textPrimary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

class ThemeTest : AppTest() {

    @Test
    @Config(qualifiers = "+night")
    fun theDarkThemeTakesItsColoursFromResources() {
        loaded()
        assertEquals(Color(composeRule.activity.getColor(R.color.background_primary_dark)), backgroundPrimary)
        assertEquals(Color(composeRule.activity.getColor(R.color.text_primary_dark)), textPrimary)
    }

    @Test
    fun theLightThemeTakesItsColoursFromResources() {
        loaded()
        assertEquals(Color(composeRule.activity.getColor(R.color.background_primary_light)), backgroundPrimary)
        assertEquals(Color(composeRule.activity.getColor(R.color.text_primary_light)), textPrimary)
    }
}
