/*
 * Draws a notice screen: a card with a bold heading and body text, both given as Spanned, sits
 * above a yellow continue button that calls onClick. The card scrolls inside itself, so long text
 * never pushes the button off screen. The preview builds its sample text in three steps:
 * FormatUtils turns it into HTML, CompatUtils turns that into a Spanned, and trailing whitespace
 * is trimmed. The two style helpers at the end give the heading and body their look.
 */
package com.privario.nucleussmart.controls.ui.compose

import android.text.Spanned
import android.text.SpannedString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.StyledText
import com.privario.sabretooth.ui.compose.util.contentTextSize
import com.privario.sabretooth.ui.compose.util.contentVerticalPadding
import com.privario.sabretooth.ui.compose.util.defaultHorizontalPadding
import com.privario.sabretooth.ui.compose.util.defaultVerticalSpacing
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.FormatUtils

/**
 * trimEnd returns a CharSequence, so SpannedString.valueOf wraps it back into the Spanned type the
 * screen needs.
 */
@Preview
@Composable
fun PreviewSoftObsoleteScreen() {
    SoftObsoleteAppScreen(
        title = SpannedString.valueOf(CompatUtils.makeSpannedFromHtml(with(FormatUtils) { "[ Heading text goes right here ]".markdownToHtml() }).trimEnd()),
        body = SpannedString.valueOf(CompatUtils.makeSpannedFromHtml(with(FormatUtils) { "[ Subheading text or body copy goes right here ] \n\n\u26A0\uFE0F [ Bullet of affected feature ] \n\n \u26A0\uFE0F [ Bullet of affected feature ]<br><br>\u26A0\uFE0F [ Bullet of affected feature ]".markdownToHtml() }).trimEnd()),
        onClick = {}
    )
}

@Composable
fun SoftObsoleteAppScreen(
    title: Spanned,
    body: Spanned,
    onClick: () -> Unit
) {

    // spacedBy puts defaultVerticalSpacing only between the card and the button, not at the outer
    // edges, which get the padding instead.
    Column(
        modifier = Modifier.padding(horizontal = defaultHorizontalPadding, vertical = defaultVerticalSpacing),
        verticalArrangement = Arrangement.spacedBy(defaultVerticalSpacing)
    ) {
        // weight(1f) gives the card all the height left after the button is measured, so the
        // button stays at the bottom.
        Card(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // The scroll state is remembered, so the scroll position survives recomposition.
            Column(
                modifier = Modifier
                    .padding(horizontal = defaultHorizontalPadding, vertical = contentVerticalPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.soft_obsolescence_card_column_spacing)),
            ) {
                StyledText(
                    text = title,
                    style = textStyleHeading()
                )
                StyledText(
                    text = body,
                    style = textStyleBody()
                )
            }
        }
        // The button label is fixed. The screen keeps no state of its own and passes onClick
        // straight through.
        PrimaryYellowButton(
            textRes = SharedR.string.soft_obsolescence_continue,
            onClick = onClick
        )
    }
}

/**
 * Body text is black at the shared contentTextSize.
 */
@Composable
fun textStyleBody() =
    TextStyle(
        color = Color.Black,
        fontSize = contentTextSize
    )

/**
 * The heading uses a fixed 18sp bold size instead of a shared size value.
 */
@Composable
fun textStyleHeading() =
    TextStyle(
        color = Color.Black,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
