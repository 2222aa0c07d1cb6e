package com.privario.sabretooth.ui.compose.components

import android.text.Annotation
import android.text.SpannedString
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.privario.common.util.SLog

private const val TAG_LINK = "link"

/**
 * Creates extension of text with styles. Composable create with annotation for click action.
 * @param modifier [Modifier] to be applied on the extension of text
 * @param textResId Link text resource id
 * @param textColorResId Text color resource id
 * @param onClick Invoked when an annotated link part of the text is clicked
 */
@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    @StringRes textResId: Int,
    @ColorRes textColorResId: Int,
    onClick: () -> Unit
) {
    val string = createUnderlinedText(textResId)

    val linkTextStyle = TextStyle(
        color = colorResource(textColorResId),
        fontSize = 15.sp
    )
    ClickableText(
        modifier = modifier,
        text = string,
        style = linkTextStyle,
        onClick = {
            string.getStringAnnotations(TAG_LINK, it, it).firstOrNull()?.let {
                onClick()
            }
        }
    )
}

@Composable
private fun createUnderlinedText(@StringRes textResId: Int): AnnotatedString {
    return buildAnnotatedString {
        val linkText: CharSequence = LocalContext.current.resources.getText(textResId)
        append(linkText.toString())
        val sp = linkText as? SpannedString
        // A resource without spans, such as a plain String, yields no spans and falls through to
        // the logged warning.
        val spans = sp?.getSpans(0, linkText.length, Any::class.java) ?: arrayOf()
        val annotations = spans.filterIsInstance<Annotation>()
        if (annotations.isNotEmpty() && sp != null) {
            // The appended text keeps every character of the resource, so spans keep their
            // positions. Every span is underlined and tagged as a link, not only Annotation spans.
            spans.forEach {
                addStyle(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline
                    ),
                    start = sp.getSpanStart(it),
                    end = sp.getSpanEnd(it)
                )
                // The value is left empty; clicks check only the tag.
                addStringAnnotation(
                    tag = TAG_LINK,
                    annotation = "",
                    start = sp.getSpanStart(it),
                    end = sp.getSpanEnd(it)
                )
            }
        } else {
            // The text still appears, but without underline or link, so clicks do nothing.
            SLog.issue(
                "Annotation",
                "Creating a spanned string with a link.",
                "Annotation was not found in %s",
                linkText
            )
        }
    }
}
