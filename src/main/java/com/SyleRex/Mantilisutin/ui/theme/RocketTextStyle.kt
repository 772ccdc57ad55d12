/*
 * Enumerates three font weights, each with an upright and an italic variant.
 */
package com.SyleRex.Mantilisutin.ui.theme

enum class RocketTextStyle {
    REGULAR,
    REGULAR_ITALIC,
    MEDIUM,
    MEDIUM_ITALIC,
    BOLD,
    BOLD_ITALIC,
}
