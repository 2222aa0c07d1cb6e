package com.privario.sabretooth.ui.compose.components

import android.text.Annotation
import android.text.SpannedString
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.privario.common.util.SLog

/**
 * Must equal the name attribute of the annotation tag in the string resource. Only annotations
 * with this value are underlined or trigger onClick.
 */
private const val TAG_LINK = "link"

/**
 * Composable function to create a Text with a link inside.
 *
 * @param modifier A [Modifier] to set on the [ClickableText] surrounding the Text
 * @param textResId The [StringRes] used as the Text. This should be structured as follows:
 *  <annotation name="link">Some link</annotation>.
 *  This part of the text that is surrounded by the <annotation> tag will be the clickable text.
 * @param textColorResId The [ColorRes] to use as the text colour.
 * @param onClick Method invoked when [ClickableText] is clicked.
 */
@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    @StringRes textResId: Int,
    @ColorRes textColorResId: Int,
    onClick: (Map<String, String>) -> Unit
) {
    val textStyle = TextStyle(
        color = colorResource(id = textColorResId),
        fontSize = 15.sp
    )

    LinkText(
        modifier = modifier,
        textResId = textResId,
        style = textStyle,
        onClick = onClick,
    )
}

/**
 * Composable function to create a Text with a link inside.
 *
 * @param modifier A [Modifier] to set on the [ClickableText] surrounding the Text
 * @param textResId The [StringRes] used as the Text. This should be structured as follows:
 *  <annotation name="link">Some link</annotation>.
 *  This part of the text that is surrounded by the <annotation> tag will be the clickable text.
 * @param style The [TextStyle] for the [ClickableText]
 * @param onClick Method invoked when [ClickableText] is clicked.
 */
@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    @StringRes textResId: Int,
    style: TextStyle,
    onClick: (Map<String, String>) -> Unit
) {
    val annotatedString = createUnderlinedText(textResId)
    
    // Each annotation's key becomes the map key and its value the map value, e.g. {"name" ->
    // "link"}. If several annotations at one offset share a key, the last one wins. Remembered so
    // the handler is rebuilt only when the text or callback changes.
    val dataMap = remember(annotatedString, onClick) { { offset: Int ->
        annotatedString.getStringAnnotations(offset, offset)
            .associate { it.item to it.tag }
            .run {
                // Clicks outside any link annotation do nothing.
                if (containsValue(TAG_LINK)) {
                    onClick(this)
                }
            }
    }}

    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = style,
        onClick = dataMap
    )
}

/**
 * Method to create a spanned text with underlined links when possible.
 */
@Composable
private fun createUnderlinedText(
    @StringRes textResId: Int
): AnnotatedString {
    val annotatedStringBuilder = AnnotatedString.Builder()

    // getText keeps the Annotation spans of a styled string resource, which getString would drop.
    val text = LocalContext.current.resources.getText(textResId)

    // Protection against regular values
    annotatedStringBuilder.append(text.toString())

    // get the annotations from the text
    val annotations: Array<Annotation> =
        (text as? SpannedString)?.getSpans(0, text.length, Annotation::class.java) ?: emptyArray()

    // The SpannedString check enables the smart cast for getSpanStart and getSpanEnd. Without
    // annotations the plain text still renders, just without links.
    if (annotations.isNotEmpty() && text is SpannedString) {
        annotations.forEach { annotation ->
            val start = text.getSpanStart(annotation)
            // Offsets come from the same text that was appended, so they match the builder's
            // characters one to one.
            val end = text.getSpanEnd(annotation)

            // Other annotations are still added as string annotations below, but they are not
            // underlined.
            if(annotation.key == "name" && annotation.value == TAG_LINK){
                annotatedStringBuilder.addStyle(
                    SpanStyle(textDecoration = TextDecoration.Underline),
                    start,
                    end
                )
            }

            annotatedStringBuilder.addStringAnnotation(
                tag = annotation.value,
                annotation = annotation.key,
                start = start,
                end = end
            )
        }
    } else {
        // couldn't find annotation tags
        LaunchedEffect(textResId) {
            // Inside LaunchedEffect the issue is logged once per textResId, not on every
            // recomposition.
            SLog.issue("Annotation",
                "Creating a spanned string with a link.",
                "Annotation was not found in %s", text)
        }
    }

    return annotatedStringBuilder.toAnnotatedString()
}
