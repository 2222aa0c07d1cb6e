/*
 * Draws the OTE processor's screens for the pairing stages: removing the processor, a double-tap
 * check and a completed screen. Each screen fills the slots of a shared base view with composables
 * for the processor image, arrow and tick, and passes a description and a ConstraintSet that adds
 * arrow and target positions to the base constraints. The string ids given to createRefFor must
 * match the layoutId of a composable, as "double_tap_target" matches DoubleTapTargetImage. The
 * previews render fixed sample stages.
 */
package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import com.privario.nucleussmart.pairing.R
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.doNothing

@Composable
fun OteRemoveProcessor(pptStage: PptStage.RemoveProcessor) {
    BasePptStageView(
        processor = {
            BasePptProcessorImage(processorResId = R.drawable.ic_ppt_ote_3d)
        },
        arrow = {
            BasePptStageViewArrow(locus = pptStage.locus)
        },
        tick = {
            BasePptStageViewCircularTick(locus = pptStage.locus)
        },
        description = getRemoveProcessorStageDescription(pptStage.locus),
        constraintSet = ConstraintSet(getBasePptStageViewConstraints(22.dp)) {
            // These refs are looked up by string id, so renaming an id here without renaming the
            // matching layoutId leaves the arrow unconstrained by these rules.
            val processor = createRefFor("processor")
            val arrow = createRefFor("arrow")

            constrain(arrow) {
                // Places the arrow's bottom 160dp above the processor's bottom and 47dp from its
                // absolute left edge, then tilts it by -30 degrees.
                bottom.linkTo(processor.bottom, margin = 160.dp)
                absoluteLeft.linkTo(processor.absoluteLeft, margin = 47.dp)
                rotationZ = -30f
            }
        },
        state = pptStage.stageState
    )
}

/**
 * The preview shows the right-side removal of a bilateral, non-split pairing while the stage is in
 * progress.
 */
@Composable
@Preview(showSystemUi = true)
private fun OteRemoveProcessorPreview() {
    OteRemoveProcessor(
        PptStage.RemoveProcessor(
            laterality = Laterality.Bilateral(split = false),
            locus = Locus.RIGHT,
            stageState = PptStageState.STARTED
        )
    )
}

@Composable
fun OtePptCompleted(
    pptStage: PptStage.Completed,
    onContinueClick: () -> Unit
) {
    // The arrow is pinned to the absolute top-left with absolute padding, so it stays on the left
    // in right-to-left layouts. It is then mirrored horizontally by scaleX = -1.
    BasePptCompletedView(
        processor = {
            BasePptProcessorImage(processorResId = R.drawable.ic_ppt_ote_3d)
        },
        arrow = {
            val locus = pptStage.locus

            BasePptStageViewArrow(
                Modifier
                    .align(AbsoluteAlignment.TopLeft)
                    .absolutePadding(left = 12.dp, top = 129.dp)
                    .scale(scaleX = -1f, scaleY = 1f),
                locus
            )
        },
        pptStage = pptStage,
        onContinueClick = onContinueClick
    )
}

@Composable
@Preview(showSystemUi = true)
private fun OtePptCompletedPreview() {
    OtePptCompleted(
        pptStage = PptStage.Completed(
            laterality = Laterality.Unilateral(),
            locus = Locus.LEFT,
            hasNext = false
        ),
        onContinueClick = ::doNothing
    )
}

/**
 * Passes three string ids, and getPptStageDescription picks the sentence for the stage's locus.
 */
@Composable
fun OteDoubleTap(pptStage: PptStage.Ppt) {
    BasePptStageView(
        processor = {
            BasePptProcessorImage(processorResId = R.drawable.ic_ppt_ote_3d)

            if (pptStage.stageState != PptStageState.COMPLETED) {
                // The target shows only until the stage is COMPLETED, after which the processor
                // image stands alone.
                DoubleTapTargetImage(locus = pptStage.locus)
            }
        },
        arrow = {
            BasePptStageViewArrow(locus = pptStage.locus)
        },
        tick = {
            BasePptStageViewCircularTick(locus = pptStage.locus)
        },
        description = getPptStageDescription(
            locus = pptStage.locus,
            baseSentenceResId = SharedR.string.verifying_double_tap_unilateral,
            leftSentenceResId = SharedR.string.verifying_double_tap_bilateral_left,
            rightSentenceResId = SharedR.string.verifying_double_tap_bilateral_right
        ),
        constraintSet = ConstraintSet(getBasePptStageViewConstraints(54.dp)) {
            val processor = createRefFor("processor")
            val doubleTapTarget = createRefFor("double_tap_target")
            val arrow = createRefFor("arrow")

            // The target sits 59dp from the processor's left edge and is centred vertically,
            // because it is linked to both the processor's top and its bottom.
            constrain(doubleTapTarget) {
                absoluteLeft.linkTo(processor.absoluteLeft, margin = 59.dp)
                linkTo(top = processor.top, bottom = processor.bottom)
            }

            constrain(arrow) {
                top.linkTo(processor.top, margin = 67.dp)
                absoluteLeft.linkTo(processor.absoluteLeft, margin = 137.dp)
                // Mirrors the arrow horizontally, so it points the opposite way to the arrow in
                // the removal stage.
                scaleX = -1f
            }
        },
        state = pptStage.stageState
    )
}

@Composable
@Preview(showSystemUi = true)
private fun OteDoubleTap() {
    // This call resolves to the public OteDoubleTap, because the preview function of the same name
    // takes no argument.
    OteDoubleTap(
        PptStage.Ppt(
            laterality = Laterality.Bilateral(split = false),
            locus = Locus.LEFT,
            stageState = PptStageState.STARTED
        )
    )
}

@Composable
private fun DoubleTapTargetImage(locus: Locus) {
    // The drawable is tinted with the locus's colour resource. With no contentDescription, the
    // image is treated as decorative by accessibility services.
    val resource = painterResource(id = R.drawable.ic_ppt_double_tap_target)

    Image(
        painter = resource,
        contentDescription = null,
        colorFilter = ColorFilter.tint(color = colorResource(ResourceUtils.getLocusColor(locus))),
        modifier = Modifier.layoutId("double_tap_target")
    )
}
