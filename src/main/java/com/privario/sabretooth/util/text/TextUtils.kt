/*
 * Rebuilds each BulletSpan of a TextView's spanned text with a given gap, color and radius, and
 * sets the result back. Defaults scale with the text size. Only SpannedString text is changed.
 */
package com.privario.sabretooth.util.text

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.BulletSpan
import android.widget.TextView

import androidx.annotation.ColorInt

/**
 * For example, 42px text gives a radius of 6.
 */
fun TextView.getDefaultBulletRadius(): Int = (this.textSize / 7).toInt()

/**
 * For 42px text this gives 6 + 14 = 20.
 */
fun TextView.getDefaultGapWidth(): Int = getDefaultBulletRadius() + (this.textSize / 3).toInt()

fun CharSequence.updateBulletSpans(
    gapWidth: Int,
    @ColorInt color: Int,
    bulletRadius: Int
): CharSequence {
    // Plain strings and other spanned types, including SpannableString, are returned unchanged.
    if (this !is SpannedString) {
        return this
    } else {
        // SpannedString is immutable, so spans are replaced on a mutable copy.
        val ss = SpannableString(this)
        val spans = ss.getSpans(0, this.length, BulletSpan::class.java)
        spans.forEach {
            val start = ss.getSpanStart(it)
            val end = ss.getSpanEnd(it)

            ss.removeSpan(it)
            // Reusing the old start and end keeps each bullet on the same range.
            ss.setSpan(BulletSpan(gapWidth, color, bulletRadius), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return ss
    }
}

@Suppress("UndocumentedPublicFunction")
fun TextView.updateBulletSpans(
    gapWidth: Int = getDefaultGapWidth(),
    @ColorInt bulletColor: Int = this.textColors.defaultColor,
    bulletRadius: Int = getDefaultBulletRadius()
) {
    val text = this.text
    @Suppress("LeakingThis")
    this.text = text.updateBulletSpans(gapWidth, bulletColor, bulletRadius)
}
