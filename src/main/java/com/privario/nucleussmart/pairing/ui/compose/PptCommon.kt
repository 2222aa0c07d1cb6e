/*
 * Shared Compose pieces for the processor verification screens: text helpers that pick a
 * side-specific HTML sentence and turn it into styled text, text styles, image, arrow, spinner and
 * tick parts, and two screen layouts. The processor, spinner, tick and description parts tag
 * themselves with layout ids ("processor", "progress", "tick", "description"), and
 * getBasePptStageViewConstraints places children by those same ids. BasePptStageView should
 * therefore get a ConstraintSet built from it. BasePptStageView shows or hides parts based on
 * PptStageState. BasePptCompletedView instead lays out a fixed scrolling column for a
 * PptStage.Completed and labels its button from hasNext.
 */
package com.privario.nucleussmart.pairing.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.layoutId

import com.privario.nucleussmart.pairing.R
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.compose.animations.SpinningBallsAnimation
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.toAnnotatedString
import com.privario.sabretooth.util.getLocusValue

/**
 * Gets the locus colour as a hex string and passes it as the format argument to both sided
 * sentences. Then it picks one sentence by locus, reads it as HTML and turns it into an
 * AnnotatedString. LEFT picks the left sentence, RIGHT picks the right one, and any other locus
 * picks the base sentence, which is read without the colour argument.
 */
@Composable
internal fun getPptStageDescription(
    locus: Locus,
    @StringRes baseSentenceResId: Int,
    @StringRes leftSentenceResId: Int,
    @StringRes rightSentenceResId: Int
): AnnotatedString {
    val context = LocalContext.current
    val color = ResourceUtils.getLocusColor(locus)
    val hexColor = ResourceUtils.convertToHexColor(context, color)
    // All three strings are resolved on every call, even though only one is used. Their resources
    // must accept the hex string as the first format argument.
    val defaultSentence = context.getString(leftSentenceResId, hexColor)
    val oppositeSentence = context.getString(rightSentenceResId, hexColor)
    val baseSentence = context.getString(baseSentenceResId)

    // For example, Locus.RIGHT gives the right sentence with hexColor filled in, and the HTML
    // markup in it becomes spans.
    return CompatUtils.makeSpannedFromHtml(when (locus) {
        Locus.LEFT -> defaultSentence
        Locus.RIGHT -> oppositeSentence
        else -> baseSentence
    }).toAnnotatedString()
}

/**
 * Wording for the stage where the processor is removed: the unilateral text is the base sentence,
 * and the bilateral left and right texts carry the colour.
 */
@Composable
internal fun getRemoveProcessorStageDescription(locus: Locus): AnnotatedString {
    return getPptStageDescription(
        locus,
        com.privario.nucleussmart.sharedresources.R.string.verifying_remove_unilateral,
        com.privario.nucleussmart.sharedresources.R.string.verifying_remove_bilateral_left,
        com.privario.nucleussmart.sharedresources.R.string.verifying_remove_bilateral_right,
    )
}

/**
 * Line height is 25.78sp, slightly above the 24sp font size.
 */
@Composable
internal fun pptDescriptionTextStyle(): TextStyle {
    return TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.W300,
        color = colorResource(id = com.privario.nucleussmart.sharedresources.R.color.ppt_dark_text),
        textAlign = TextAlign.Center,
        lineHeight = 25.78.sp,
    )
}

@Composable
internal fun pptDebugInfoTextStyle(): TextStyle {
    return TextStyle(
        fontSize = 12.sp,
        color = colorResource(id = com.privario.nucleussmart.sharedresources.R.color.ppt_dark_text),
        textAlign = TextAlign.Center,
    )
}

/**
 * The caller's modifier is applied first and the "processor" id last, so the constraint set always
 * finds the image under that id.
 */
@Composable
internal fun BasePptProcessorImage(
    @DrawableRes processorResId: Int,
    modifier: Modifier = Modifier
) {
    Image(
        modifier = modifier.then(
            Modifier.layoutId("processor")
        ),
        painter = painterResource(id = processorResId),
        contentDescription = null
    )
}

/**
 * The caller's modifier is chained after fillMaxSize, so it works inside the full-size box that
 * centres the spinner.
 */
@Composable
internal fun BasePptConnectingView(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        SpinningBallsAnimation()
    }
}

/**
 * Completed screen in one scrolling column: a static tick, the side-specific done sentence, a
 * fixed box holding the processor and arrow slots, and a prompt to return the processor. A button
 * at the end calls onContinueClick.
 */
@Composable
internal fun BasePptCompletedView(
    processor: @Composable BoxScope.() -> Unit,
    arrow: @Composable BoxScope.() -> Unit,
    pptStage: PptStage.Completed,
    onContinueClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularTick(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 60.dp)
                .size(94.dp),
            locus = pptStage.locus,
            animate = false,
        )
        Text(
            text = getPptStageDescription(
                pptStage.locus,
                com.privario.nucleussmart.sharedresources.R.string.verifying_done_unilateral,
                com.privario.nucleussmart.sharedresources.R.string.verifying_done_bilateral_left,
                com.privario.nucleussmart.sharedresources.R.string.verifying_done_bilateral_right,
            ),
            modifier = Modifier.padding(horizontal = 11.dp),
            style = TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.W300,
                color = colorResource(id = com.privario.nucleussmart.sharedresources.R.color.ppt_dark_text),
                textAlign = TextAlign.Center,
            )
        )
        // Both slots are drawn at TopStart in a 266x310 dp box, with the arrow drawn over the
        // processor. Each slot can place itself using BoxScope.
        Box(
            modifier = Modifier.width(266.dp).height(310.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            processor()
            arrow()
        }
        Text(
            text = stringResource(com.privario.nucleussmart.sharedresources.R.string.verifying_done_return_sp_to_head),
            modifier = Modifier.padding(horizontal = 11.dp),
            style = TextStyle(
                fontSize = 22.sp,
                fontWeight = FontWeight(274),
                color = colorResource(id = com.privario.nucleussmart.sharedresources.R.color.ppt_dark_text),
                textAlign = TextAlign.Center,
            )
        )
        Spacer(modifier = Modifier.height(40.dp))
        PrimaryYellowButton(
            modifier = Modifier.padding(start = 11.dp, end = 11.dp, bottom = 40.dp),
            text = if (pptStage.hasNext) {
                // When another side is left to verify, the label is chosen from the opposite of
                // the completed locus, so the button names the other side.
                stringResource(getLocusValue(
                        pptStage.locus.opposite,
                        com.privario.nucleussmart.sharedresources.R.string.verifying_btn_verify_next_left,
                        com.privario.nucleussmart.sharedresources.R.string.verifying_btn_verify_next_right
                    )
                )
            } else {
                // With no next stage the button shows the plain continue label.
                stringResource(id = com.privario.nucleussmart.sharedresources.R.string.verifying_btn_continue)
            },
            onClick = onContinueClick,
        )
    }
}

/**
 * The guideline sits at 61% of the layout height from the top; for example, at 610 px in a 1000 px
 * high layout. The processor's bottom is placed processorBottomMargin above that line and centred
 * horizontally. The progress spinner and tick are centred on the processor, and the description
 * starts at the guideline.
 */
internal fun getBasePptStageViewConstraints(processorBottomMargin: Dp) = ConstraintSet {
    val processor = createRefFor("processor")
    val progress = createRefFor("progress")
    val tick = createRefFor("tick")
    val description = createRefFor("description")

    val guideline = createGuidelineFromTop(0.61f)

    constrain(processor) {
        bottom.linkTo(guideline, margin = processorBottomMargin)
        linkTo(parent.start, parent.end)
    }

    constrain(progress) {
        centerTo(processor)
    }

    constrain(tick) {
        centerTo(processor)
    }

    constrain(description) {
        top.linkTo(guideline)
    }
}

@Composable
internal fun BasePptStageView(
    processor: @Composable () -> Unit,
    arrow: @Composable () -> Unit,
    tick: @Composable () -> Unit,
    description: AnnotatedString,
    constraintSet: ConstraintSet,
    state: PptStageState,
) {
    // Content is chosen by state. The processor is always drawn. The arrow is drawn in every state
    // except COMPLETED. The spinner is drawn only in PROCESSING and the tick only in COMPLETED.
    ConstraintLayout(
        constraintSet,
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        processor()
        if (state != PptStageState.COMPLETED) {
            arrow()
        }
        if (state == PptStageState.PROCESSING) {
            SpinningBallsAnimation(
                modifier = Modifier.layoutId("progress")
            )
        }
        if (state == PptStageState.COMPLETED) {
            tick()
        }

        // The "description" id lets the constraint set pin this text below the guideline.
        Text(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .layoutId("description"),
            text = description,
            style = pptDescriptionTextStyle(),
        )
    }
}

/**
 * Tints the shared arrow drawable with the colour that ResourceUtils gives for the locus.
 */
@Composable
internal fun BasePptStageViewArrow(
    modifier: Modifier = Modifier,
    locus: Locus,
) {
    Image(
        modifier = modifier.then(Modifier.layoutId("arrow")),
        painter = painterResource(R.drawable.ic_ppt_arrow),
        colorFilter = ColorFilter.tint(colorResource(id = ResourceUtils.getLocusColor(locus))),
        contentDescription = null
    )
}

/**
 * Fixes the tick at 94 dp and tags it "tick" after the caller's modifier, so the constraint set
 * centres it on the processor. Animation is on by default.
 */
@Composable
internal fun BasePptStageViewCircularTick(
    modifier: Modifier = Modifier,
    locus: Locus,
    animate: Boolean = true,
) {
    CircularTick(
        modifier = modifier.then(Modifier.size(94.dp).layoutId("tick")),
        locus = locus,
        animate = animate,
    )
}
