/*
 * Shows one stage of the pairing flow inside a white rounded card that fills the screen. The
 * current PptStage is crossfaded into a view chosen by stage and by the processor's form factor,
 * and only OTE and BTE get a view. Only the Completed views receive onContinueClick. An optional
 * debug string is overlaid at the bottom until the stage becomes Completed.
 */
package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.privario.spapi.model.SoundProcessor.FormFactor

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun PptScreen(
    formFactor: FormFactor,
    pptStage: PptStage,
    debugInfo: String?,
    onContinueClick: () -> Unit
) {
    // The card is inset 11 dp at the sides and 24 dp at the bottom, with no top inset.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 11.dp, top = 0.dp, end = 11.dp, bottom = 24.dp),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = Color.White
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Keying on the class means one Ppt value replacing another recomposes the current
            // view in place. Only a move such as Connecting to RemoveProcessor runs the 500 ms
            // fade.
            updateTransition(targetState = pptStage, label = "PptStage").Crossfade(
                animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
                contentKey = {
                    // we only need/want to crossfade when the state class changes
                    it::class
                }
            ) { stateValue ->
                when (stateValue) {
                    is PptStage.Connecting -> {
                        // The Connecting view is the same for every form factor, so it ignores
                        // formFactor.
                        BasePptConnectingView()
                    }

                    is PptStage.RemoveProcessor -> when (formFactor) {
                        FormFactor.OTE -> OteRemoveProcessor(stateValue)
                        FormFactor.BTE -> BteRemoveProcessor(stateValue)
                        else -> Unit // Do nothing for other form factors
                    }

                    is PptStage.Ppt ->
                        when (formFactor) {
                            FormFactor.OTE -> OteDoubleTap(stateValue)
                            FormFactor.BTE -> BtePressButton(stateValue)
                            else -> Unit // Do nothing for other form factors
                        }

                    is PptStage.Completed ->
                        when (formFactor) {
                            // Only the Completed views get the continue callback, so no earlier
                            // stage can advance the flow from this screen.
                            FormFactor.OTE -> OtePptCompleted(stateValue, onContinueClick)
                            FormFactor.BTE -> BtePptCompleted(stateValue, onContinueClick)
                            else -> Unit // Do nothing for other form factors
                        }
                }
            }


            // Being declared after the crossfade, the text draws above the stage view in the Box.
            // It is hidden on Completed even when debugInfo is set.
            if (debugInfo != null && pptStage !is PptStage.Completed
            ) {
                Text(
                    text = debugInfo,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(20.dp),
                    style = pptDebugInfoTextStyle()
                )
            }
        }
    }
}
