package com.zenvetra.downloader.utils

import com.zenvetra.downloader.database.DownloadItem
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Extension function for generating an integer ID from the DownloadItem properties.
 *
 * This function computes an MD5 hash based on the `url`, `directory`, and `filename` properties
 * of the DownloadItem object, and then generates an integer ID from the hash value.
 *
 * @return An integer ID generated from the MD5 hash.
 * @throws RuntimeException If there's a NoSuchAlgorithmException or UnsupportedEncodingException.
 */
fun DownloadItem.toIdInt(): Int {
    // File.separator depends on the platform, so the same item can produce a different ID on
    // another OS.
    val s = url + File.separator + directory + File.separator + filename
    // Assigned inside the try; both catch blocks throw, so it is always set below.
    val digest: ByteArray
    try {
        // Every Java platform must provide MD5, so this exception wraps a case that should not
        // occur.
        val md = MessageDigest.getInstance("MD5")
        digest = md.digest(s.toByteArray(Charset.forName("UTF-8")))
    } catch (e: NoSuchAlgorithmException) {
        throw RuntimeException("NoSuchAlgorithmException", e)
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException("UnsupportedEncodingException", e)
    }
    // Two hex digits per byte, so the string is always 32 characters.
    val hexString = StringBuilder(digest.size * 2)
    for (aux in digest) {
        // Masking with 0xff maps signed bytes to 0..255, e.g. -1 becomes 255.
        val b: Int = aux.toInt() and 0xff
        // Pads single digits, e.g. 0x0a becomes "0a" rather than "a".
        if (b < 0x10) hexString.append('0')
        hexString.append(Integer.toHexString(b))
    }
    // Folding the hex string through String.hashCode keeps only 32 bits, so two different items
    // can share the same ID.
    return hexString.toString().hashCode()
}
