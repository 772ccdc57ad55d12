package com.zenvetra.downloader.encoder

import java.security.MessageDigest

/**
 * The same text always gives the same 64-character lowercase hex string; the text is encoded as
 * UTF-8.
 */
object Encoder {
    // SHA-256 of the text, in hex.
    fun encode(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
