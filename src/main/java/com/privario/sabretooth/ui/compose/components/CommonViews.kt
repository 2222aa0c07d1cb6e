/*
 * Text composables and a shared style for Compose screens. ResizableText lowers its font size over
 * repeated layout passes until the text fits or reaches the smallest size in the range, and it
 * hides drawing until that size is settled. StyledText sends AnnotatedString and String text to
 * Compose Text. Any other CharSequence goes to an Android TextView, with the Compose colour, size,
 * line height, weight and alignment copied onto the view. regularTextStyle builds a fixed body
 * style that reads a colour resource.
 */
package com.privario.sabretooth.ui.compose.components

import com.privario.sabretooth.ui.compose.util.toPx
import kotlin.math.roundToInt
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.view.Gravity
import android.widget.TextView
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.compose.util.toIntPx
import kotlin.ranges.ClosedRange

@Composable
fun ResizableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSizeRange: ClosedRange<Float>,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current
) {
    // The search starts at the largest size, and each overflowing layout removes 2sp. For a range
    // of 10f..20f it steps 20, 18, 16, 14, 12, 10; at 10 the next step would be 8, so the size is
    // clamped to 10 and the search ends.
    var fontSizeValue by remember { mutableStateOf(fontSizeRange.endInclusive) }
    var finishedResizing by remember { mutableStateOf(false) }
    var displayText by remember { mutableStateOf(buildAnnotatedString { append("") }) }
    // displayText starts empty, so the first composition always runs this reset. Any new text
    // restarts the search from the maximum size.
    if (displayText != text) {
        fontSizeValue = fontSizeRange.endInclusive
        finishedResizing = false
        displayText = text
    }
    Text(
        text = displayText,
        modifier = modifier.drawWithContent {
            // Nothing is drawn while sizes are still being tried, so the intermediate sizes never
            // show on screen.
            if (finishedResizing) {
                drawContent()
            }
        },
        color = color,
        fontSize = fontSizeValue.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            if (!finishedResizing) {
                // This is true when the layout needs more height than allowed or passes maxLines,
                // so a line limit can also cause shrinking.
                if (textLayoutResult.didOverflowHeight) {
                    val nextFontSize = fontSizeValue - 2.sp.value
                    // If the text still overflows at the smallest size, it stays at that size and
                    // is cut off with an ellipsis.
                    if (nextFontSize < fontSizeRange.start) {
                        fontSizeValue = fontSizeRange.start
                        finishedResizing = true
                    } else {
                        fontSizeValue = nextFontSize
                    }
                } else {
                    // The current size fits, so the search stops and drawing is enabled.
                    finishedResizing = true
                }
            }
        },
        // Increase the line height so the non-Latin characters can be displayed correctly
        style = style.copy(
            lineHeight = fontSizeValue.sp * 1.25
        )
    )
}

/**
 * Shows [AnnotatedString] and [String] text with Compose, and any other [CharSequence] with a [TextView].
 */
@Composable
fun StyledText(
    text: CharSequence,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    if (text is AnnotatedString) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = style
        )
    } else if (text is String) {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = style
        )
    } else {
        // The colour is chosen in order: the explicit colour, then the style colour, then the
        // ambient content colour with the ambient content alpha applied.
        val textColor = color.takeOrElse {
            style.color.takeOrElse {
                LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
            }
        }
        // An explicit fontSize overrides the style size. Only the number is passed on, and
        // TextView.setTextSize(float) reads it as sp.
        val textSize = if (fontSize.isUnspecified) style.fontSize else fontSize
        // Only a line height given in sp is applied. An em or unspecified line height leaves the
        // TextView default.
        val lineHeight = if (style.lineHeight.isSp) {
            toPx(style.lineHeight).roundToInt()
        } else {
            null
        }
        // The factory creates the TextView once. update runs again on each recomposition, so every
        // property is set again each time.
        AndroidView(
            modifier = modifier,
            factory = { context -> TextView(context) },
            update = {
                it.text = text
                it.textSize = textSize.value
                it.setTextColor(textColor.toArgb())
                lineHeight?.let { lineHeight ->
                    it.setLineHeight(lineHeight)
                }
                it.typeface = if (style.fontWeight == FontWeight.Bold) {
                    // Only an exact Bold weight gives a bold typeface; W600 or W800 render with
                    // the default typeface.
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
                style.textAlign?.let { textAlign ->
                    it.textAlignment = TextView.TEXT_ALIGNMENT_GRAVITY
                    // With TEXT_ALIGNMENT_GRAVITY set, gravity controls alignment. Justify has no
                    // gravity equivalent, so it falls back to NO_GRAVITY.
                    it.gravity = when (textAlign) {
                        TextAlign.Left -> Gravity.LEFT
                        TextAlign.Right -> Gravity.RIGHT
                        TextAlign.Center -> Gravity.CENTER
                        TextAlign.Justify -> Gravity.NO_GRAVITY
                        TextAlign.Start -> Gravity.START
                        TextAlign.End -> Gravity.END
                        else -> Gravity.NO_GRAVITY
                    }
                    // justificationMode exists only from API 29, so justified text is shown
                    // unjustified on older devices.
                    if (textAlign == TextAlign.Justify && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        it.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                    }
                }
            }
        )
    }
}

@Composable
fun regularTextStyle(): TextStyle {
    // Needs a composition because of colorResource. Example: 13sp text on 18sp lines at normal
    // weight.
    return TextStyle(
        color = colorResource(id = R.color.text_sub_title),
        fontSize = 13.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 18.sp,
    )
}
