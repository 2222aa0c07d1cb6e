package com.privario.sabretooth.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privario.common.util.SLog
import com.privario.sabretooth.R
import com.privario.sabretooth.util.view.CompatBulletSpan
import com.privario.sabretooth.util.view.NumberSpan

/**
 * The two newlines form a blank line, and the span scales its height, e.g. 0.5 gives half a line.
 */
fun SpannableStringBuilder.appendEmptyLine(proportion: Float = 0.5f) = appendWithSpan("\n\n", RelativeSizeSpan(proportion))

/**
 * Appends the given [content] items as an ordered list with indexes starting from [startIndex].
 * Each list item will be indented by [margin] px and separated from following items by an empty line
 * scaled by [itemSpacingProportion].
 */
fun SpannableStringBuilder.appendOrderedList(content: Iterable<CharSequence>, startIndex: Int, margin: Int, itemSpacingProportion: Float = 0.5f): SpannableStringBuilder {
    content.forEachIndexed { index, text ->
        appendWithSpan(text, NumberSpan(startIndex + index, margin))
        // No spacing is added after the last item.
        if (index != content.count() - 1) appendEmptyLine(itemSpacingProportion)
    }
    return this
}

/**
 * Appends the given [content] items as an unordered list with bullets.
 * Each list item will be indented by [margin] px and separated from following items by an empty line
 * scaled by [itemSpacingProportion].
 * The bullet span will be [bulletRadius] px.
 */
fun SpannableStringBuilder.appendUnorderedList(content: Iterable<CharSequence>, margin: Int, bulletRadius: Int, itemSpacingProportion: Float = 0.5f): SpannableStringBuilder {
    content.forEachIndexed { index, text ->
        appendWithSpan(text, CompatBulletSpan(margin, bulletRadius))
        if (index != content.count() - 1) appendEmptyLine(itemSpacingProportion)
    }
    return this
}

/**
 * The span covers only the text just appended. Exclusive bounds keep later appends from inheriting
 * it.
 */
fun SpannableStringBuilder.appendWithSpan(text: CharSequence, span: Any): SpannableStringBuilder =
    apply { append(text).setSpan(span, length - text.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

fun createSpannedStringWithIcon(
    context: Context,
    @StringRes spannedStringRes: Int,
    drawable: Drawable
): CharSequence {
    val string = context.getText(spannedStringRes)
    // Strings without markup come back as is, with no icon.
    if (string !is SpannedString) {
        return string
    }
    // All spans of the original are kept so they can be reapplied at shifted positions.
    val spans = string.getSpans(0, string.length, Any::class.java)
    val annotations = spans.filterIsInstance<Annotation>()
    if (annotations.isEmpty()) {
        SLog.issue(
            "Annotation",
            "Creating a spanned string with an icon.",
            "Annotation was not found in %s",
            string
        )
        return string
    }
    // Only the first annotation is replaced. Any others remain as plain spans.
    val annotationStartIndex = string.getSpanStart(annotations.first())
    val annotationEndIndex = string.getSpanEnd(annotations.first())
    // Replace annotation with a placeholder to avoid breaking following string positions.
    val newString = string.replaceRange(annotationStartIndex, annotationEndIndex, "x")
    // The annotated text shrinks to one character, so later spans move by 1 minus its length, e.g.
    // an annotation over 10..14 gives -3.
    val newStringLengthDiff = annotationStartIndex - (annotationEndIndex) + 1
    val imageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)

    return SpannableString(newString).apply {
        spans
            .forEach {
                // Starts after the annotation start and ends at or after the annotation end shift by
                // the difference. All other offsets stay as they were.
                val spanStart = string.getSpanStart(it)
                val spanEnd = string.getSpanEnd(it)
                setSpan(
                    it, spanStart + if (spanStart > annotationStartIndex) newStringLengthDiff else 0,
                    spanEnd + if (spanEnd >= annotationEndIndex) newStringLengthDiff else 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        // The icon sits on the single placeholder character.
        setSpan(imageSpan, annotationStartIndex, annotationStartIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

val Resources.Theme.actionBarSize: Int
    get() {
        var actionBarSize = 0
        val value = TypedValue()
        // Stays 0 when the theme does not define the attribute.
        if (resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
        }
        return actionBarSize
    }

/**
 * rootWindowInsets is null before the view is attached, which gives 0.
 */
val View.statusBarHeight: Int
    get() = rootWindowInsets?.let { WindowInsetsCompat.toWindowInsetsCompat(it) }
        ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top
        ?: 0

fun Context.getStreamingSettingsDrawable(): Drawable =
    ResourcesCompat.getDrawable(resources, R.drawable.ic_streaming_settings, theme)!!.apply {
        // A font scale of 1.3 gives the intrinsic size, and the default 1.0 gives about 0.77 of
        // it.
        val iconSizeScaleFactor = resources.configuration.fontScale / 1.3
        setBounds(
            0,
            0,
            (intrinsicWidth * iconSizeScaleFactor).toInt(),
            (intrinsicHeight * iconSizeScaleFactor).toInt()
        )
    }

/**
 * Triggers [callback] each time the views top offset from status bar changes
 */
fun View.setOnSystemWindowInsetTopChanged(callback: (inset: Int) -> Unit) {
    // -1 never matches a real inset, so the first dispatch always reaches the callback.
    var prevInset = -1
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
        val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        // Repeated dispatches with the same top inset are ignored.
        if (prevInset != inset) {
            prevInset = inset
            callback.invoke(inset)
        }
        insets
    }
}
