/*
 * Dp constants for onboarding container corners and padding, and button horizontal padding.
 */
package com.privario.nucleussmart.onboarding.ui

import androidx.compose.ui.unit.dp

val onBoardingWhiteContainerCornerRadius = 6.dp

val onBoardingWhiteContainerVerticalPadding = 14.dp

val onBoardingButtonHorizontalPadding = 22.dp
