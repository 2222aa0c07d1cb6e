package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.runtime.Composable
import com.privario.nucleussmart.pairing.viewmodel.GuideStep

/**
 * INTERNAL compose implementation detail, do not reference directly.
 */
object ComposableSingletonsPairingGuideKt {
  /**
   * INTERNAL compose implementation detail, do not reference directly.
   */
  internal val lambda_1: @Composable () -> Unit = {
      Guide(true, GuideStep.TurnOff)
  }
}
