package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privario.nucleussmart.pairing.R

/**
 * INTERNAL compose implementation detail, do not reference directly.
 */
object ComposableSingletonsPptBteKt {
  /**
   * INTERNAL compose implementation detail, do not reference directly.
   */
  internal val lambda_1: @Composable () -> Unit = {
      BasePptProcessorImage(R.drawable.ic_ppt_bte_2d)
  }

  /**
   * INTERNAL compose implementation detail, do not reference directly.
   */
  internal val lambda_2: @Composable () -> Unit = {
      BasePptProcessorImage(R.drawable.ic_ppt_bte_3d)
  }

  /**
   * INTERNAL compose implementation detail, do not reference directly.
   */
  internal val lambda_3: @Composable BoxScope.() -> Unit = {
      BasePptProcessorImage(R.drawable.ic_ppt_bte_2d, Modifier.align(
          Alignment.BottomCenter).padding(bottom = 9.dp))
  }
}
