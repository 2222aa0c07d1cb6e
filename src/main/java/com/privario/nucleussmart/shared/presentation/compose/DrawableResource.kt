package com.privario.nucleussmart.shared.presentation.compose

import androidx.annotation.DrawableRes

/** Drawable resource reference. */
@JvmInline
value class DrawableResource(@DrawableRes val value: Int)
