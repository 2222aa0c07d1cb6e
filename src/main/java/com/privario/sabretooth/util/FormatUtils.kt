package com.privario.sabretooth.util

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.privario.common.util.SLog
import com.privario.sabretooth.model.CompanyIdentifier
import com.privario.sabretooth.util.callback.OnLinkClickListener
import com.privario.sabretooth.util.view.LinkTouchMovementMethod
import com.privario.sabretooth.util.view.TouchableSpan
import com.privario.spapi.`val`.DeviceNumberVal
import java.util.Locale
import java.util.stream.IntStream
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer
import org.commonmark.renderer.text.TextContentRenderer

/**
 * Utility class for format functions.
 */
object FormatUtils {

    /**
     * Sets the text from [textResId] and makes the annotated part whose `name` equals
     * [linkNameValue] clickable.
     */
    fun TextView.setTextWithLink(
        @StringRes textResId: Int,
        @ColorRes linkColorResId: Int,
        linkNameValue: String = "learn_more",
        onClick: () -> Unit
    ) {
        // getText keeps the Annotation spans from the string resource, whereas getString would
        // drop them.
        val text = SpannableString(resources.getText(textResId))
        // Annotation key MUST be "name" in the string resource
        val annotation = text.getSpans(0, text.length, Annotation::class.java).find {
            it.key == "name" && it.value == linkNameValue
        }

        // This condition and the span's condition are exact opposites, so onClick fires once per
        // click.
        setOnClickListener {
            // With spoken feedback the whole view handles the click, otherwise the span does
            if (context.isSpokenFeedbackEnabled && this !is CheckBox) onClick()
        }

        // No matching annotation in the String resource so we can't add a clickable span
        if (annotation == null) {
            setText(text)
        } else {
            // Pressed feedback comes from the link colour in updateDrawState, not from the default
            // highlight.
            setHighlightColor(Color.TRANSPARENT)
            text.setSpan(object : TouchableSpan() {
                private val linkColor = ResourcesCompat.getColorStateList(
                    resources, linkColorResId, context.theme
                )

                override fun onClick(widget: View) {
                    // Without spoken feedback (or for a CheckBox) the span handles the click
                    if (!context.isSpokenFeedbackEnabled || this@setTextWithLink is CheckBox) {
                        onClick()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    val linkColor = this.linkColor
                    if (this.pressed && linkColor != null) {
                        ds.color = linkColor.getColorForState(drawableState, Color.TRANSPARENT)
                        invalidate()
                    }
                }

            }, annotation.let { text.getSpanStart(annotation) }, text.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            setText(text)

            movementMethod = LinkTouchMovementMethod()
        }
    }

    /**
     * Function to ensure text views (without clickablespan)
     * can be rendered as link (to distinguish from normal text)
     */
    fun TextView.showAsLink() {
        paint.isUnderlineText = true
    }

    /**
     * Provide a click listener for a link whose text replaces the '%1$' placeholder.
     */
    fun TextView.setTextWithLink(
        @StringRes textResId: Int,
        @StringRes linkTextResId: Int,
        @ColorRes linkColorResId: Int,
        onClick: () -> Unit
    ) {
        // Together with the span's check, only one of the two paths calls onClick.
        setOnClickListener {
            // With spoken feedback the whole view handles the click, otherwise the span does
            if (context.isSpokenFeedbackEnabled) onClick()
        }

        setHighlightColor(Color.TRANSPARENT)

        val linkColor = ResourcesCompat.getColorStateList(resources, linkColorResId,
                context.theme)

        // getString drops styling, so the placeholder is found by plain text position only.
        val string = resources.getString(textResId)
        val anchor = resources.getString(linkTextResId)

        val spannableString = createClickableSpan(string, anchor, {
            // Without spoken feedback the span handles the click
            if (!context.isSpokenFeedbackEnabled) onClick()
        }, { touchableSpan, ds ->
            ds.isUnderlineText = true
            // Fake bold is drawn by the paint, so no bold typeface is needed.
            ds.isFakeBoldText = true

            linkColor?.let {
                ds.color = if (touchableSpan.pressed) {

                    // Reuse the TextView's drawable state set, and take advantage of any logic it
                    // has for whether a Span is clickable. Then we just add the pressed state.
                    val stateSet: IntArray = drawableState.let {
                        if (!it.contains(android.R.attr.state_pressed)) {
                            // Copy "it", and add state_pressed
                            it.toMutableList().apply { add(android.R.attr.state_pressed) }.toIntArray()
                        } else {
                            // Re-use the drawable state set as we already have state_pressed
                            it
                        }
                    }

                    linkColor.getColorForState(stateSet, Color.TRANSPARENT)
                } else {
                    linkColor.defaultColor
                }
                invalidate()
            }
        })

        setText(spannableString)

        movementMethod = LinkTouchMovementMethod()
    }

    /**
     * Create a spannable clickable span
     *
     * @param string    original string with anchor '%1$s' replaced by anchor string argument
     * @param anchor    anchor string for span
     * @param onClick   function to execute on click
     * @param updateState   input function to change text based on state (link styling)
     *
     * @return new spannable string
     */
    private fun createClickableSpan(
        string: String,
        anchor: String,
        onClick: () -> Unit,
        updateState: (touchableSpan: TouchableSpan, ds: TextPaint) -> Unit
    ): SpannableString {
        // The placeholder index is taken from the unformatted template. The span offset is only
        // right if nothing before "%1$" changes length when formatted. For example "Tap %1$s now"
        // with anchor "here" gives index 4 and span 4..8.
        val index = string.indexOf("%1$")
        // Uses the default locale.
        val text = String.format(string, anchor)
        val spannableString = SpannableString(text)

        val clickableSpan = object : TouchableSpan(false) {

            override fun onClick(widget: View) {
                onClick.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                updateState(this, ds)
            }
        }

        // If the template has no "%1$", the text is still formatted but no clickable span is
        // added.
        if (index >= 0) {
            spannableString.setSpan(clickableSpan, index, index + anchor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }

    /**
     * Sets the html content to the [TextView] maintaining any links.
     *
     * @param html original html as string
     * @param linkColorResId color of link resource ID
     * @param onLinkClick listener notified with the URL of a clicked link
     */
    fun TextView.setHtmlWithLinks(html: String, @ColorRes linkColorResId: Int, onLinkClick: OnLinkClickListener) {

        val linkColor = ContextCompat.getColorStateList(context, linkColorResId)

        val onlyLinks =  CompatUtils.makeSpannedFromHtml(html)

        val withTouch = SpannableString.valueOf(onlyLinks)

        // Linkify runs on a separate copy, so links detected in plain text are collected apart
        // from the links that came from the HTML. Both sets are then put on targetSpannable.
        Linkify.addLinks(withTouch, Linkify.ALL)

        val targetSpannable = SpannableString.valueOf(onlyLinks)

        setTouchableSpans(this, onlyLinks, targetSpannable, linkColor, onLinkClick)

        // Also add touchable spans for the links detected by Linkify
        setTouchableSpans(this, withTouch, targetSpannable, linkColor, onLinkClick)

        if (this.isTextSelectable) {
            resetText(this, targetSpannable)
        } else {
            // trim() drops leading and trailing whitespace while keeping the spans.
            text = targetSpannable.trim()
        }

        movementMethod = LinkTouchMovementMethod()
    }

    /**
     * Sets the trimmed [targetSpannable] as text and installs a selection action mode callback
     * which resets the touchable spans and the text once the selection ends.
     */
    private fun <T: Spannable> TextView.resetText(textView: TextView, targetSpannable: T) {
        // Cleared before the text is replaced, so the old callback is not attached while the new
        // text is set.
        customSelectionActionModeCallback = null
        text = targetSpannable.trim()
        customSelectionActionModeCallback = object: ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

            // Returning true lets the selection action mode start. The false from
            // onPrepareActionMode means the menu is left unchanged.
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = true

            override fun onDestroyActionMode(mode: ActionMode?) {
                with(targetSpannable) {
                    resetSpans()
                    // This re-applies the trimmed text and installs a fresh callback. Every later
                    // selection is therefore handled the same way.
                    resetText(textView, targetSpannable)
                }
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        }
    }

    /**
     * Resets the pressed state of all [TouchableSpan]s attached to this spannable.
     */
    private fun Spannable.resetSpans() {
        // Every touchable span is set unpressed when a selection ends, so no link stays drawn in
        // its pressed colour.
        getSpans(0, length, TouchableSpan::class.java).forEach { touchableSpan -> resetSpan(touchableSpan, false) }
    }

    /**
     * Resets the [span] state back to the specified [pressed] state.
     * It is recommended to set the pressed state to false so that a new set of drawable and text
     * (if necessary) are used, such as for selecting a new word on the screen within the text view.
     */
    fun Spannable.resetSpan(span: TouchableSpan, pressed: Boolean) {
        span.pressed = pressed
        // Reset the span to update current state
        setSpan(
            span,
            getSpanStart(span),
            getSpanEnd(span),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Replaces the [URLSpan]s of [spansSource] with touchable spans on [target]
     *
     * @param textView used for its drawable state and for invalidation
     * @param spansSource source containing the URLSpans to use
     * @param target target spannable to alter
     * @param onLinkClickListener listener notified with the URL of a clicked link
     */
    private fun setTouchableSpans(
        textView: TextView,
        spansSource: Spanned,
        target: Spannable,
        linkColor: ColorStateList?,
        onLinkClickListener: OnLinkClickListener
    ) {
        // The touchable span gets the same range as the URLSpan, and the URLSpan is left in place.
        spansSource.getSpans(0, spansSource.length, URLSpan::class.java).forEach { span ->
            val start = spansSource.getSpanStart(span)
            val end = spansSource.getSpanEnd(span)

            val touchableSpan = object : TouchableSpan() {
                override fun onClick(widget: View) {
                    onLinkClickListener.onLinkClick(span.url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                    ds.typeface = Typeface.DEFAULT_BOLD

                    linkColor?.let {
                        ds.color = if (this.pressed) {
                            // Reuse the TextView's drawable state set, and take advantage of any
                            // logic it has for whether a Span is clickable. Then we just add the
                            // pressed state.
                            val stateSet: IntArray = textView.drawableState.let {
                                if (!it.contains(android.R.attr.state_pressed)) {
                                    // Copy "it", and add state_pressed
                                    it.toMutableList()
                                        .apply { add(android.R.attr.state_pressed) }
                                        .toIntArray()
                                } else {
                                    // Re-use the drawable state set as we already have state_pressed
                                    it
                                }
                            }

                            linkColor.getColorForState(stateSet, Color.TRANSPARENT)
                        } else {
                            linkColor.defaultColor
                        }

                        textView.invalidate()
                    }
                }
            }

            target.setSpan(
                touchableSpan,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Utility method to check if any number in a list is null or all are zeroes
     */
    fun anyIsNullOrAllAreZeros(vararg numbers: Number?): Boolean {
        // Empty input returns false. toInt() truncates, so 0.5 counts as zero, and so does a Long
        // of 4294967296.
        return numbers.isNotEmpty() && (numbers.any { it == null } || numbers.all { it?.toInt() == 0 })
    }

    /**
     * Utility method to check if any number in a list is null or any of them are zero
     */
    fun anyIsNullOrZero(vararg numbers: Number?): Boolean {
        // Empty input returns false. Values are compared after toInt() truncation, the same as
        // above.
        return numbers.isNotEmpty() && numbers.any { it == null || it.toInt() == 0 }
    }

    fun IntStream.codePointsToString(): String {
        // The stream is collected sequentially. The combiner only runs for parallel streams.
        return this.collect({ StringBuilder() }, { sb, i -> sb.appendCodePoint(i) }, { sb1, sb2 -> sb1.append(sb2) }).toString()
    }

    private fun Int.isCodePointInAscii(): Boolean = this in 0..127

    private fun Int.isCodePointNonAsciiDigit(): Boolean = Character.isDigit(this) && !isCodePointInAscii()

    fun String.convertNonAsciiDigits(): String {
        val target = this
        // Returns the same string, and logs nothing, when there is nothing to convert.
        return if (target.containsNonAsciiDigits()) {
            SLog.i("Found non-ASCII digits where ASCII digits were expected. Attempting to substitute for ASCII equivalent digits.")
            // Non-ASCII decimal digits are mapped to their ASCII value. For example "١٢٣" becomes
            // "123". Digits whose numeric value is outside 0..9, and all other code points, are
            // kept as is.
            target.codePoints().map { codePoint ->
                codePoint.takeIf { it.isCodePointNonAsciiDigit() }?.let { cp ->
                    Character.getNumericValue(cp).takeIf { it in 0..9 }?.digitToChar()?.code
                } ?: codePoint
            }.codePointsToString()
        } else {
            this
        }
    }


    /**
     * This range test is the same as isCodePointInAscii, 0..127.
     */
    fun String.containsNonAsciiDigits(): Boolean = this.codePoints().anyMatch { codePoint ->
        Character.isDigit(codePoint) && (codePoint < 0 || codePoint >= 128)
    }

    fun DeviceNumberVal.getDeviceSerial(logIssueIfNull: Boolean = true): String? {
        val companyIdentifier = this.companyIdentifier?.let { CompanyIdentifier.find(it.get().toInt()) }
        val sku = this.productModel?.get()
        val skuVariant: Short? = this.productType?.get()
        val deviceSerial: Long? = this.serialNumber?.get()
        val checksum: Short? = this.checksumDigit?.get()
        // A zero sku or skuVariant is rejected, but a zero serial or checksum is still formatted.
        // Any missing field, or a company identifier that find does not resolve, yields null.
        return if (companyIdentifier == null || anyIsNullOrZero(sku, skuVariant) || deviceSerial == null || checksum == null) {
            if (logIssueIfNull) SLog.issue(
                "Device number",
                "Format device number",
                "Device number is invalid"
            )
            null
        } else {
            // Pads each field to a minimum width, with skuVariant written before sku. For example
            // index 1, skuVariant 2, sku 34, serial 5678, checksum 9 gives "1" + "02" + "034" +
            // "005678" + "9" = "1020340056789". Longer values are not truncated, so the total
            // length can grow.
            String.format(Locale.US, "%d%02d%03d%06d%d", companyIdentifier.index, skuVariant, sku, deviceSerial, checksum)
        }
    }

    /**
     * Be aware that this *DOES NOT* produce sanitized HTML.
     */
    fun String.markdownToHtml(): String {
        val parser = Parser.builder().build()
        val document = parser.parse(this)
        return HtmlRenderer.builder().build().render(document)
    }

    /**
     * Converts markdown text to its plain text content, with newlines stripped.
     */
    fun String.markdownToTextContent(): String {
        val parser = Parser.builder().build()
        val document = parser.parse(this)
        // stripNewlines renders the whole document as a single line.
        return TextContentRenderer.builder().stripNewlines(true).build().render(document)
    }

}
