/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm, returning two lowercase
 * hex digits per byte; an unknown name throws NoSuchAlgorithmException.
 */
package com.garralia.icons

import java.security.MessageDigest
import java.util.Locale

private val hexDigits = "0123456789ABCDEF".toCharArray()

fun digestHex(input: String, algorithm: String): String {
    val messageDigest = MessageDigest.getInstance(algorithm)
    val bytes = messageDigest.digest(input.toByteArray(Charsets.UTF_8))
    val buffer = StringBuffer()
    for (i in bytes.indices) {
        val b = bytes[i].toInt()
        // Masking first drops sign extension, so byte 0xAB gives 'A' then 'B'.
        val h1 = hexDigits[b and 0xf0 ushr 4]
        val h2 = hexDigits[b and 0x0f]
        buffer.append(h1)
        buffer.append(h2)
    }
    return buffer.toString().lowercase(Locale.US)
}
