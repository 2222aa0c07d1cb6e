/*
 * Marks an Int as restricted to -96 through 0 inclusive, using Android's IntRange.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import androidx.annotation.IntRange

@IntRange(from = -96, to = 0)
annotation class SignalGainRange
