@file:JvmName("ConvertersKt")

package com.privario.atlas.util

import android.util.Base64

/**
 * NO_WRAP keeps encoded output on one line. Malformed input makes decode throw
 * IllegalArgumentException.
 */
internal fun String.fromBase64(): ByteArray = Base64.decode(this, Base64.NO_WRAP)
internal fun ByteArray.toBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

/**
 * Converts this [Byte (signed)][Byte] to an [Int] from an *unsigned* byte perspective.
 */
internal fun Byte.toPositiveInt(): Int = toInt() and 0xFF
