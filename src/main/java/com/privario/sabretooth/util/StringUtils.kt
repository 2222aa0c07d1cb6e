/*
 * String and Uri helpers for locale-aware capitalization, title and Pascal casing, and spacing
 * between characters, plus a SHA-256 hex hash and a deterministic UUID built from an MD5 digest;
 * the capitalize and decapitalize overloads without arguments use Locale.ROOT.
 */
package com.privario.sabretooth.util

import android.net.Uri
import com.privario.nsapi.sha256
import com.privario.spapi.util.asHexString
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID

public val newLine: String = "\n"

public fun String.capitalize(locale: Locale): String {
    // Only a leading lowercase character changes, and an empty string comes back unchanged.
    return replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
}

public fun String.decapitalize(locale: Locale): String {
    return replaceFirstChar { it.lowercase(locale) }
}

public val String.hashValue: String
    get() {
        val input = toByteArray(Charsets.UTF_8)
        return input.sha256().asHexString()
    }

public fun Uri.isMailToLink(): Boolean = scheme.equals("mailto", ignoreCase = true)

/**
 * For example, "abc" becomes "a b c".
 */
public fun String.spacingBetweenChars(): String = toList().joinToString(separator = " ")

public fun String.titlecase(locale: Locale): String {
    // The whole string is lowercased first, so "hELLO wORLD" becomes "Hello World"; repeated
    // spaces leave empty words in place.
    return lowercase(locale).split(" ").joinToString(separator = " ", transform = { it.capitalize(locale) })
}

public fun String.toPascalCase(
    delimiters: Array<String>,
    separator: CharSequence = " ",
    locale: Locale = Locale.ROOT
): String {
    // Splits on any of the delimiters and capitalizes each piece, so "foo_bar" with "_" and
    // separator "" gives "FooBar".
    return split(*delimiters).joinToString(separator) { "$it".capitalize(locale) }
}

@Throws(NoSuchAlgorithmException::class)
public fun String.toUUID(): UUID {
    val digest = MessageDigest.getInstance("MD5")
    val input = digest.digest(toByteArray(Charsets.UTF_8))

    val buffer0 = input.copyOfRange(0, 8)
    val buffer1 = input.copyOfRange(8, 16)

    // ByteBuffer reads big-endian, so the first 8 digest bytes become the most significant bits;
    // equal strings always give equal UUIDs.
    val most = ByteBuffer.wrap(buffer0).long
    val least = ByteBuffer.wrap(buffer1).long

    return UUID(most, least)
}

public fun String.capitalize(): String = this.capitalize(Locale.ROOT)
public fun String.decapitalize(): String = this.decapitalize(Locale.ROOT)
