/*
 * Draws the BTE processor screens for three pairing stages: pressing the button, removing the
 * processor, and completion. Each stage passes an image, an arrow, a tick, a description and a
 * ConstraintSet into a shared base view, which does the layout. The "processor" layoutId on the
 * image must match the ref created in each ConstraintSet, or the arrow has nothing to attach to.
 * The previews at the end render each stage with fixed sample stages.
 */
package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet

import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.doNothing

/**
 * The three string resources are passed in the order unilateral, bilateral left, bilateral right,
 * and getPptStageDescription picks one from the stage's locus.
 */
@Composable
fun BtePressButton(pptStage: PptStage.Ppt) {
    BasePptStageView(
        processor = {
            Image(
                painter = painterResource(id = R.drawable.ppt_bte_press_bilateral),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("processor")
                    .fillMaxWidth()
            )
        },
        arrow = { BasePptStageViewArrow(locus = pptStage.locus) },
        tick = { BasePptStageViewCircularTick(locus = pptStage.locus) },
        description = getPptStageDescription(
            pptStage.locus,
            R.string.verifying_click_unilateral,
            R.string.verifying_click_bilateral_left,
            R.string.verifying_click_bilateral_right
        ),
        constraintSet = ConstraintSet(getBasePptStageViewConstraints(75.dp)) {
            // The ref name "processor" matches the Image's layoutId, so the arrow's constraints
            // below refer to that image.
            val processor = createRefFor("processor")

            // The arrow's bottom sits 8dp above the image's top, and its left edge sits 35dp in
            // from the image's left edge. It is turned 90 degrees from its default orientation.
            constrain(createRefFor("arrow")) {
                bottom.linkTo(processor.top, 8.dp)
                absoluteLeft.linkTo(processor.absoluteLeft, 35.dp)
                rotationZ = 90f
            }
        },
        state = pptStage.stageState
    )
}

@Composable
fun BteRemoveProcessor(pptStage: PptStage.RemoveProcessor) {
    BasePptStageView(
        processor = {
            Image(
                painter = painterResource(id = R.drawable.ppt_bte_battery_full_bilateral),
                contentDescription = null,
                modifier = Modifier
                    .layoutId("processor")
                    .fillMaxWidth()
            )
        },
        arrow = { BasePptStageViewArrow(locus = pptStage.locus) },
        tick = { BasePptStageViewCircularTick(locus = pptStage.locus) },
        description = getRemoveProcessorStageDescription(pptStage.locus),
        constraintSet = ConstraintSet(getBasePptStageViewConstraints(40.dp)) {
            val processor = createRefFor("processor")
            // constraints - using constraintlayout
            constrain(createRefFor("arrow")) {
                // With no rotation, the arrow's bottom sits 150dp above the image's bottom and its
                // left edge 138dp right of the image's left edge. absoluteLeft does not flip in
                // right-to-left layouts, so the arrow keeps the same spot on the drawing.
                bottom.linkTo(processor.bottom, 150.dp)
                absoluteLeft.linkTo(processor.absoluteLeft, 138.dp)
            }
        },
        state = pptStage.stageState,
    )
}

/**
 * The image gets no layoutId here. The arrow is placed by top-left alignment plus absolute padding
 * of 14dp left and 137dp top, which also ignores layout direction.
 */
@Composable
fun BtePptCompleted(pptStage: PptStage.Completed, onContinue: () -> Unit) {
    BasePptCompletedView(
        processor = {
            Image(
                painter = painterResource(id = R.drawable.ppt_bte_press_bilateral_continue),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        },
        arrow = {
            val locus = pptStage.locus
            // arrow is mirrored horizontally
            val indicatorModifier = Modifier
                .align(AbsoluteAlignment.TopLeft)
                .absolutePadding(left = 14.dp, top = 137.dp)
                .scale(scaleX = -1f, scaleY = 1f)

            BasePptStageViewArrow(indicatorModifier, locus = locus)
        },
        pptStage = pptStage,
        onContinueClick = onContinue
    )

}

/**
 * The sample stages cover a bilateral right press, a bilateral left removal and a unilateral
 * completion. Continue is wired to doNothing.
 */
@Preview(showSystemUi = true)
@Composable
private fun BtePressButtonPreview() {
    BtePressButton(pptStage = PptStage.Ppt(laterality = Laterality.Bilateral(split = false), locus = Locus.RIGHT, stageState = PptStageState.STARTED))
}

@Preview(showSystemUi = true)
@Composable
private fun BteRemoveProcessorPreview() {
    BteRemoveProcessor(pptStage = PptStage.RemoveProcessor(laterality = Laterality.Bilateral(split = false), locus = Locus.LEFT, stageState = PptStageState.STARTED))
}

@Preview(showSystemUi = true)
@Composable
private fun BtePptCompletedPreview() {
    BtePptCompleted(pptStage = PptStage.Completed(laterality = Laterality.Unilateral(), locus = Locus.LEFT, false), onContinue = ::doNothing)
}
