package com.privario.sabretooth.ui.compose.animations

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes which can be assigned to SpinningBalls
 *
 * @property diameter of the SpinningBalls
 */
enum class SpinningBallsSize(val diameter: Dp) {
    /**
     * Each entry's name matches its diameter in dp, so SIZE_40 is 40dp.
     */
    SIZE_33(33.dp),
    SIZE_40(40.dp)
}
