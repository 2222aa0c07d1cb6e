package com.privario.nucleussmart.hearingaid.ui.compose

import androidx.compose.runtime.Composable

/**
 * Interface for defining a menu for the Hearing Aid onboarding flow.
 */
interface HearingAidOnboardingMenu {

    @Composable
    fun Menu(content: @Composable () -> Unit)

    companion object {
        /**
         * Default implementation that displays nothing.
         */
        val defaultMenu = object : HearingAidOnboardingMenu {
            // The body is empty, so the given content is never invoked and nothing from it is
            // shown.
            @Composable
            override fun Menu(content: @Composable () -> Unit) {
            }
        }
    }
}
