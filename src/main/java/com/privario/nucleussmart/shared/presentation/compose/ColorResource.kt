package com.privario.nucleussmart.shared.presentation.compose

import androidx.annotation.ColorRes

/** Colour resource reference. */
@JvmInline
value class ColorResource(@ColorRes val value: Int)
