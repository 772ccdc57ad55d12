package com.SyleRex.Mantilisutin.models

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A Drive sub-folder of the wallpaper folder and its images.
 */
@Parcelize
data class CategoryItem(
    val name: String,
    val wallpapers: ArrayList<WallpaperItem>
) : Parcelable, Serializable
