/*
 * Renders text in a single Poppins family. RocketText gets a base TextStyle from getTextStyle for
 * the chosen RocketTextStyle, sets its size in sp, and passes it to the Material Text composable.
 * The default color is read from textPrimary, which ApplicationTheme assigns for the current
 * theme.
 */
package com.SyleRex.Mantilisutin.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.SyleRex.Mantilisutin.R

/**
 * Each Font pairs a resource with a weight and style, so a TextStyle using this family resolves
 * Normal, Medium or Bold, upright or italic, to the matching file.
 */
val fonts = FontFamily(
    Font(R.font.poppins),
    Font(R.font.poppins_italic, style = FontStyle.Italic),
    Font(R.font.poppins_medium, weight = FontWeight.Medium),
    Font(
        R.font.poppins_medium_italic,
        weight = FontWeight.Medium,
        style = FontStyle.Italic
    ),
    Font(R.font.poppins_bold, weight = FontWeight.Bold),
    Font(
        R.font.poppins_bold_italic,
        weight = FontWeight.Bold,
        style = FontStyle.Italic
    ),
)

@Composable
fun RocketText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = textPrimary,
    fontSize: Int = 11,
    textAlign: TextAlign = TextAlign.Start,
    style: RocketTextStyle = RocketTextStyle.REGULAR,
) {
    // fontSize is a plain Int read as sp, so the default 11 becomes 11.sp and replaces any size
    // the base style held.
    val textStyle = getTextStyle(style).copy(fontSize = fontSize.sp)

    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        style = textStyle
    )
}

private fun getTextStyle(
    textStyle: RocketTextStyle
): TextStyle {
    val style = TextStyle(
        fontFamily = fonts
    )
    // As an expression with no else, this when must cover every RocketTextStyle value, so a new
    // value needs its own branch here; for example, MEDIUM_ITALIC gives weight Medium with italic
    // style.
    return when (textStyle) {
        RocketTextStyle.REGULAR -> style.copy(fontWeight = FontWeight.Normal)
        RocketTextStyle.REGULAR_ITALIC -> style.copy(fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic)
        RocketTextStyle.MEDIUM -> style.copy(fontWeight = FontWeight.Medium)
        RocketTextStyle.MEDIUM_ITALIC -> style.copy(fontWeight = FontWeight.Medium, fontStyle = FontStyle.Italic)
        RocketTextStyle.BOLD -> style.copy(fontWeight = FontWeight.Bold)
        RocketTextStyle.BOLD_ITALIC -> style.copy(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
    }
}
