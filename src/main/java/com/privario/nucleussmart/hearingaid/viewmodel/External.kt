package com.privario.nucleussmart.hearingaid.viewmodel

/**
 * Actions external to the forward navigation flow of Hearing Aid onboarding.
 */
sealed interface External {

    /**
     * Both subclasses override url, so a handler matching Url can read it without checking which
     * action it is.
     */
    sealed class Url(open val url: String) : External {

        /**
         * Open an external Url.
         */
        data class OpenUrl(override val url: String) : Url(url)

        /**
         * Share an external Url.
         */
        data class ShareUrl(override val url: String) : Url(url)
    }

    /**
     * Close the onboarding flow.
     */
    object Exit : External

    /**
     * Continue with the next onboarding step.
     */
    object OnboardingNextStep : External
}
