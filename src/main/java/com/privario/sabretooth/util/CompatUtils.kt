/*
 * Parses HTML source into styled text in legacy mode, which separates block elements with blank
 * lines.
 */
package com.privario.sabretooth.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

object CompatUtils {
    fun makeSpannedFromHtml(source: String): Spanned {
        return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
