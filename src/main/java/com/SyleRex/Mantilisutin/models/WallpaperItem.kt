package com.SyleRex.Mantilisutin.models

import com.SyleRex.Mantilisutin.utils.Constant
import java.io.Serializable

/**
 * One image of a Drive category folder; the Drive thumbnail link ends in "=s<size>".
 */
data class WallpaperItem(
    val id: String,
    val name: String,
    val thumbnailLink: String?
) : Serializable {

    // Swaps the size suffix of the Drive thumbnail link, so one link serves every size asked for.
    fun getThumbnail(size: Int): String =
        thumbnailLink.orEmpty().replace(Regex("=s\\d+$"), "") + "=s$size"

    // Plain download link of the file, fetched without the Drive client.
    val downloadUrl: String
        get() = (Constant.DRIVE_URL ?: "https://drive.google.com/") + "uc?export=download&id=$id"
}
