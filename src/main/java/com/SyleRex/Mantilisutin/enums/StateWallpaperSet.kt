package com.SyleRex.Mantilisutin.enums

/**
 * Steps of setting a wallpaper, in order: chooser, HD download, applying, done.
 */
enum class StateWallpaperSet {
    /**
     * DismissSetDialog puts the state back to INIT, the first step.
     */
    INIT, DOWNLOAD, LOADING, SUCCESS
}
