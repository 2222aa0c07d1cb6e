package com.privario.sabretooth.util

import android.graphics.Point
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import kotlin.math.hypot

/**
 * One "key : value" line per entry, in the map's order ("" for an empty map).
 */
fun Map<*, *>.print(): String = entries.joinToString("\n") { (key, value) -> "$key : $value" }

/**
 * One line per key ("" for none).
 */
@JvmName("printKeys")
fun List<String>.print(): String = joinToString("\n")

/**
 * Replaces, in place, each element matching [predicate] with [update] applied to it.
 */
fun <T> MutableList<T>.updateItem(predicate: (T) -> Boolean, update: T.() -> T) {
    for (index in indices) {
        if (predicate(this[index])) {
            this[index] = this[index].update()
        }
    }
}

/**
 * The text with its bold, italic, underline and link spans as Compose styles (links are kept as
 * URL annotations, tagged "URL").
 */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val text = this@toAnnotatedString
    append(text.toString())
    text.getSpans(0, text.length, Any::class.java).forEach { span ->
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                Typeface.BOLD_ITALIC ->
                    addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
            }
            is UnderlineSpan -> addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            is URLSpan -> {
                addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                addStringAnnotation("URL", span.url, start, end)
            }
        }
    }
}

/**
 * The straight-line distance to [other], in pixels.
 */
fun Point.distanceTo(other: Point): Double =
    hypot((other.x - x).toDouble(), (other.y - y).toDouble())
