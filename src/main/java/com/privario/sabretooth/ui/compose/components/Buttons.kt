/*
 * Builds the app's full-width, pill-shaped Compose buttons. Each public composable picks border,
 * background and text color resources and hands them to one private builder. That builder lays out
 * the optional start content, the label and the optional end content inside a Material Button. It
 * shrinks the label one sp at a time from 18sp until it fits on one line, and keeps it undrawn
 * until then. Public start and end slots take a Color, which each wrapper binds before passing a
 * no-argument slot to the builder.
 */
package com.privario.sabretooth.ui.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Resolves textRes with stringResource in the current composition and forwards every other
 * argument unchanged, so both PrimaryYellowButton overloads look and behave the same.
 */
@Composable
fun PrimaryYellowButton(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    isEnabled: Boolean = true,
    endContent: (@Composable (textColorRes: Color) -> Unit)? = null,
    startContent: (@Composable (textColor: Color) -> Unit)? = null,
    onClick: () -> Unit
) {
    PrimaryYellowButton(
        modifier = modifier,
        text = stringResource(textRes),
        isEnabled = isEnabled,
        endContent = endContent,
        startContent = startContent,
        onClick = onClick
    )
}

/**
 * Shared layout for every button here. Callers decide colors and border through colors and
 * modifier, while height, width, shape, elevation and the label's fitting logic are fixed. The
 * slots take no arguments, so any color they use must already be bound by the caller.
 */
@Composable
private fun SabretoothButton(
    modifier: Modifier,
    text: String,
    isEnabled: Boolean,
    @ColorRes textColor: Int,
    @ColorRes pressedTextColor: Int,
    @ColorRes disabledTextColor: Int,
    colors: ButtonColors,
    onClick: () -> Unit,
    endContent: (@Composable () -> Unit)? = null,
    startContent: (@Composable () -> Unit)? = null,
) {
    val pressedState = remember { mutableStateOf(false) }

    // The caller's modifier comes first, then a 48dp height and full width; the 24dp corner radius
    // is half that height, which gives fully round ends. Only the resting elevation is set to 0dp.
    Button(
        onClick = onClick,
        modifier = modifier
            .then(Modifier.height(48.dp).fillMaxWidth()),
        enabled = isEnabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
        ),
        shape = RoundedCornerShape(24.dp),
        colors = colors,
    ) {
        // Starts at 18sp and only ever decreases. Because it is remembered without a key, the
        // shrunk size persists across recompositions of this button rather than resetting for new
        // text.
        var textSizeSp by remember {
            mutableStateOf(18)
        }

        // Rebuilt on every composition, so once readyToDraw is true it stays a plain Modifier and
        // the hiding step below is dropped.
        var textModifier: Modifier = Modifier
        var readyToDraw by remember { mutableStateOf(false) }
        // Hide the text until it has shrunk enough to fit on one line
        if (!readyToDraw) {
            // An empty drawWithContent block never calls drawContent, so the text is still
            // measured and onTextLayout still fires while nothing is painted.
            textModifier = textModifier.drawWithContent { }
        }

        // Button's content is a Row, so startContent, the label and endContent sit side by side in
        // that order.
        startContent?.let { it() }

        // weight(1f) gives the label whatever width the slots leave, and didOverflowWidth is
        // checked against that leftover width. When disabled the color is fixed; otherwise it
        // animates to pressedTextColor or textColor depending on pressedState. maxLines = 1 with
        // softWrap = false keeps the text on one line, so a label that is too long shows up as
        // width overflow instead of wrapping.
        Text(
            text = text,
            modifier = textModifier
                .weight(1f),
            style = TextStyle(fontWeight = FontWeight.W600),
            color = if (!isEnabled) colorResource(disabledTextColor) else animateColorAsState(
                colorResource(if (pressedState.value) pressedTextColor else textColor)
            ).value,
            maxLines = 1,
            textAlign = TextAlign.Center,
            softWrap = false,
            overflow = TextOverflow.Clip,
            fontSize = textSizeSp.sp,
            onTextLayout = {
                if (it.didOverflowWidth) {
                    // Changing this state triggers another layout one sp smaller. For example, a
                    // label that overflows at 18sp and 17sp but fits at 16sp is laid out three
                    // times and first drawn at 16sp.
                    --textSizeSp
                } else {
                    // Set once the current size fits; from then on the text is drawn at that size.
                    readyToDraw = true
                }
            },
        )

        // Placed after the weighted label, so it sits at the end edge of the button.
        endContent?.let { it() }
    }
}

/**
 * A secondary blue button.
 */
@Composable
fun SecondaryBlueButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
    endContent: (@Composable (textColorRes: Color) -> Unit)? = null,
    startContent: (@Composable (textColor: Color) -> Unit)? = null
) {
    // Used both for the 1dp border and as the color handed to startContent and endContent, so slot
    // content matches the border rather than the text color resources.
    val blueColor = colorResource(id = com.privario.sabretooth.R.color.dark_blue)

    // The border uses the same 24dp shape as the button so it follows the rounded outline. Text
    // colors come from the primary yellow text resources and the background from the secondary
    // yellow solid resources.
    SabretoothButton(
        modifier = modifier.then(
            Modifier.border(
                width = 1.dp,
                color = blueColor,
                shape = RoundedCornerShape(24.dp)
            )
        ),
        text = text,
        isEnabled = isEnabled,
        textColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_normal,
        pressedTextColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_pressed,
        disabledTextColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_disabled_compose,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_secondary_yellow_solid_normal),
            disabledBackgroundColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_secondary_yellow_solid_disabled)
        ),
        onClick = onClick,
        endContent = endContent?.let { content -> @Composable { content(blueColor) } },
        startContent = startContent?.let { content -> @Composable { content(blueColor) } },
    )
}

/**
 * Bordered, white-background button with no start or end slots. The border takes the primary
 * yellow solid color, the text uses the primary yellow text colors, and the secondary yellow
 * disabled background applies when isEnabled is false.
 */
@Composable
fun SecondaryGreyButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    SabretoothButton(
        modifier = modifier.then(
            Modifier.border(
                width = 1.dp,
                color = colorResource(id = com.privario.sabretooth.ui.R.color.button_primary_yellow_solid_normal),
                shape = RoundedCornerShape(24.dp)
            )
        ),
        text = text,
        isEnabled = isEnabled,
        textColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_normal,
        pressedTextColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_pressed,
        disabledTextColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_disabled_compose,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = com.privario.sabretooth.R.color.white),
            disabledBackgroundColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_secondary_yellow_solid_disabled)
        ),
        onClick = onClick,
    )
}

/**
 * A secondary yellow button.
 */
@Composable
fun SecondaryYellowButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
    endContent: (@Composable (textColorRes: Color) -> Unit)? = null,
    startContent: (@Composable (textColor: Color) -> Unit)? = null
) {
    // Drives both the border and the color passed to the slot content.
    val yellowColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_primary_yellow_solid_normal)

    // Unlike the other bordered buttons, this one takes its text colors from the secondary yellow
    // text resources, including the disabled one.
    SabretoothButton(
        modifier = modifier.then(
            Modifier.border(
                width = 1.dp,
                color = yellowColor,
                shape = RoundedCornerShape(24.dp)
            )
        ),
        text = text,
        isEnabled = isEnabled,
        textColor = com.privario.sabretooth.ui.R.color.button_secondary_yellow_text_normal,
        pressedTextColor = com.privario.sabretooth.ui.R.color.button_secondary_yellow_text_pressed,
        disabledTextColor = com.privario.sabretooth.ui.R.color.button_secondary_yellow_text_disabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_secondary_yellow_solid_normal),
            disabledBackgroundColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_secondary_yellow_solid_disabled)
        ),
        onClick = onClick,
        endContent = endContent?.let { content -> @Composable { content(yellowColor) } },
        startContent = startContent?.let { content -> @Composable { content(yellowColor) } },
    )
}

/**
 * Filled, borderless variant with its background from the primary yellow solid resources and its
 * text from the primary yellow text resources.
 */
@Composable
fun PrimaryYellowButton(
    modifier: Modifier = Modifier,
    text: String,
    isEnabled: Boolean = true,
    endContent: (@Composable (textColorRes: Color) -> Unit)? = null,
    startContent: (@Composable (textColor: Color) -> Unit)? = null,
    onClick: () -> Unit
) {
    // Kept as a resource id so the slot lambdas can resolve the same normal text color when they
    // compose. The slots always receive this normal color, whatever isEnabled or pressedState is.
    val textColorResId = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_normal

    SabretoothButton(
        modifier = modifier,
        text = text,
        isEnabled = isEnabled,
        textColor = textColorResId,
        pressedTextColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_pressed,
        disabledTextColor = com.privario.sabretooth.ui.R.color.button_primary_yellow_text_disabled_compose,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_primary_yellow_solid_normal),
            disabledBackgroundColor = colorResource(id = com.privario.sabretooth.ui.R.color.button_primary_yellow_solid_disabled_compose)
        ),
        onClick = onClick,
        endContent = endContent?.let { content -> @Composable { content(colorResource(textColorResId)) } },
        startContent = startContent?.let { content -> @Composable { content(colorResource(textColorResId)) } }
    )
}
