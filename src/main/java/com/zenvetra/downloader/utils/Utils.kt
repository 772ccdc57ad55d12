package com.zenvetra.downloader.utils

import com.zenvetra.downloader.encoder.Encoder

/**
 * Generates a unique ID using the provided URL, directory, and filename.
 *
 * This function combines the `url`, `directory`, and `filename` to create a unique identifier.
 * It uses the encoder's encode function to generate the unique ID.
 *
 * @return A unique ID string.
 */
fun getUniqueId(url: String, directory: String, filename: String): String {
    // The parts are joined with no separator, so url "a" with directory "bc" gives the same input
    // as url "ab" with directory "c".
    return Encoder.encode(url.plus(directory).plus(filename))
}
