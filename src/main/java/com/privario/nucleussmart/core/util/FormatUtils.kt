package com.privario.nucleussmart.core.util

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan

import androidx.annotation.VisibleForTesting

import com.privario.atlas.model.FirmwareReleaseNotes_1_0
import com.privario.common.util.SLog
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.LateralValue
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.LocalizationUtils
import com.privario.sabretooth.util.getLocusValue
import com.privario.sabretooth.util.FormatUtils as SabFormatUtils
import com.privario.wfu.util.FirmwareUpdateVersionInfo

object FormatUtils {
    private const val CONTENT_TYPE_MARKDOWN = "text/markdown"

    /**
     * Ensure that the supplied html string is of the correct format to be loaded as a local web
     * view resource. If not already correctly formatted, this method will correctly prepare a
     * partially correct html string by adding the relevant start tags.
     *
     * @param html the Html string to examine and prepare
     * @return valid html string
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun ensureHeader(
        html: String
    ): String {
        var validHtml = html

        // perform the simplest check for the correct html body tag
        if (!html.contains("<body>")) {
            val invalidTags = listOf("<html>", "</html>", "<head>", "</head>")

            // verify that the document does not contain any of the invalid tags
            if (invalidTags.any { html.contains(it) }) {
                // Structural tags without a body cannot be wrapped safely, so this throws.
                // ensureHtmlHeader catches it and returns the error message instead.
                throw IllegalArgumentException("Cannot parse illegal html: missing body tag.")
            }

            // wrap the html between body tags
            val indexOfClosingBody = html.indexOf("</body>").takeUnless { it == -1 } ?: html.length
            val bodyContent = html.substring(0, indexOfClosingBody).trim()
            validHtml = "<body>\n$bodyContent\n</body>"
        }

        // perform the simplest check for a correct html head tag
        if (!validHtml.contains("<head>")) {
            if (validHtml.contains("</head>")) {
                // The title is read first because everything before "</head>" is about to be
                // discarded. It is added back into the new head below.
                val title = extractHtmlTitle(validHtml)
                // Only the text between "</head>" and "</html>" is kept. The "<html>" wrapper is
                // added again by the next check.
                val indexOfClosingHead = validHtml.indexOf("</head>") + "</head>".length
                val indexOfClosingHtml = validHtml.indexOf("</html>").takeUnless { it == -1 } ?: validHtml.length
                val bodyAndClosingTag = validHtml.substring(indexOfClosingHead, indexOfClosingHtml).trim()
                validHtml = "<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n</head>\n$bodyAndClosingTag"

                if (title != null && !validHtml.contains("<title>")) {
                    validHtml = validHtml.replace("</head>", "<title>$title</title>\n</head>")
                }
            } else {
                // wrap the head between head tags
                validHtml = "<head>\n" +
                        "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
                        "</head>\n" +
                        validHtml
            }
        }

        // perform the simplest check for the correct html html tag
        if (!validHtml.contains("<html>")) {
            val indexOfClosingHtml = validHtml.indexOf("</html>").takeUnless { it == -1 } ?: validHtml.length
            val htmlContent = validHtml.substring(0, indexOfClosingHtml).trim()
            validHtml = "<html>\n$htmlContent\n</html>"
        }

        // add the correct doctype tag to ensure compatibility
        val docType =
            "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">"

        validHtml = if (validHtml.contains("<!DOCTYPE")) {
            // An existing doctype is taken to lead the document. Everything up to the first ">" is
            // removed, so only the fixed doctype below remains.
            val indexOfDocTypeEnd = validHtml.indexOf(">") + 1
            validHtml.removeRange(0, indexOfDocTypeEnd).trim()
        } else {
            validHtml
        }

        validHtml = "$docType\n$validHtml"

        return validHtml
    }

    /**
     * Verifies that the supplied html is constructed according to the parsing
     * limitations of the WebView element and corrects it when required.
     *
     * @param html the Html document to examine
     * @param displayErrorMessage the error message to display on failure
     * @return the html document (or error message if failed)
     */
    fun ensureHtmlHeader(
        html: String,
        displayErrorMessage: String = ""
    ): String {
        try {
            // The result is discarded. This call only makes unparsable html fail into the catch
            // below, as the IllegalArgumentException from ensureHeader also does.
            CompatUtils.makeSpannedFromHtml(html)
            return ensureHeader(html)
        } catch (exception: Exception) {
            SLog.issue("PARSE_HTML", "Failed to parse html", "Failed to ensure header to load local html: %s.", exception, html)
            return displayErrorMessage
        }
    }

    private fun extractHtmlTitle(html: String): String? {
        val markerStart = html.indexOf("<title>") + "<title>".length
        val markerEnd = html.indexOf("</title>")

        // When "<title>" is absent, indexOf gives -1, so markerStart is -1 + 7 = 6, which is below
        // 7. A closing tag before the opening one also yields null.
        if (markerStart < "<title>".length || markerStart > markerEnd) return null

        val title = html.substring(markerStart, markerEnd)
        return title.trim()
    }

    /**
     * @return a String representing the underlined form of the source parameter
     */
    fun getUnderlinedString(source: String): SpannableString {
        val underlineSpannableString = SpannableString(source)

        // The span covers the whole string. An empty source gets a zero-length span.
        underlineSpannableString.setSpan(UnderlineSpan(), 0, source.length, 0)
        return underlineSpannableString

    }

    private fun getWfuReleaseNotesHeading(context: Context, locus: Locus): String {
        return context.getString(
            getLocusValue(locus,
                R.string.dialog_wfu_release_notes_left,
                R.string.dialog_wfu_release_notes_right),
            getHexColour(context, locus))
    }

    private fun getWfuReleaseNotesBilateralHeading(context: Context): String {
        val leftHex = getHexColour(context, Locus.LEFT)
        val rightHex = getHexColour(context, Locus.RIGHT)
        return context.getString(R.string.dialog_wfu_release_notes_bilateral, leftHex, rightHex)
    }

    private fun getHexColour(context: Context, locus: Locus): String {
        return ResourceUtils.convertToHexColor(context, ResourceUtils.getLocusColor(locus))
    }

    private fun localisedHtmlFor(context: Context, releaseNotes: FirmwareReleaseNotes_1_0): String {
        val notes = LocalizationUtils().localize(releaseNotes.content, context).localizedString
        // Only the exact content type "text/markdown" is converted. Any other type is treated as
        // html already.
        return if (releaseNotes.contentType == CONTENT_TYPE_MARKDOWN) {
            with(SabFormatUtils) { notes.markdownToHtml() }
        } else {
            notes
        }
    }

    fun getUpdateInformation(context: Context, update: LateralValue<FirmwareUpdateVersionInfo?>): String? {
        return when (update) {
            is LateralValue.UniValue -> update.value?.releaseNotes?.let { localisedHtmlFor(context, it) }
            is LateralValue.BiValue -> {
                val left = update.left
                val right = update.right
                when {
                    // Null only when both sides are absent. The mixed branch returns "" when
                    // neither side has notes.
                    left == null && right == null -> null
                    left != null
                        && right != null
                        && left.isForSameVersionAs(right) -> {
                        // Both sides share a version, so one bilateral section is shown,
                        // preferring the left notes.
                        val notes = left.releaseNotes
                            ?: right.releaseNotes
                        getNotesForSide(context, notes, null)
                    }
                    else -> {
                        val leftNotes = left?.releaseNotes
                        val rightNotes = right?.releaseNotes
                        // Each side gets its own heading. A side without notes contributes an
                        // empty string.
                        getNotesForSide(context, leftNotes, Locus.LEFT) + getNotesForSide(context, rightNotes, Locus.RIGHT)
                    }
                }
            }
        }
    }

    private fun getNotesForSide(
        context: Context,
        releaseNotes: FirmwareReleaseNotes_1_0?,
        locus: Locus?
    ): String {
        return releaseNotes?.let { notes ->
            val heading = locus?.let { getWfuReleaseNotesHeading(context, it) }
                ?: getWfuReleaseNotesBilateralHeading(context)
            "<p>$heading<p>${localisedHtmlFor(context, notes)}"
        } ?: ""
    }

}
