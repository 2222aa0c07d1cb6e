/*
 * Checks two pure pieces of RealOnboardingScreenResolver. resolveMissedStep maps account, consent
 * and setup flags plus per-processor verified states to the first onboarding screen still pending.
 * checkAccountUpliftRequired combines two Singles and a Maybe into whether the uplift step is
 * needed, and only sometimes calls a check function. The resolve helper defaults every input to
 * its finished state, so each case sets only the inputs it is about.
 */
package com.privario.nucleussmart.onboarding.manager

import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * The order in which the onboarding resolver hands out its steps, and the uplift rule it rests on.
 */
class OnboardingStepResolutionTest {

    /** Everything done: a signed-in user with one verified processor and nothing left to ask. */
    private fun resolve(
        hasAccessToken: Boolean = true,
        userDomainRequired: Boolean = false,
        accountUpliftRequired: Boolean = false,
        isFmpConsentRequired: Boolean = false,
        dataSyncConfirmationRequired: Boolean = false,
        verifiedStates: List<Boolean> = listOf(true),
        audioStreamingSetupRequired: Boolean = false,
        systemSoundsRequired: Boolean = false,
        notificationsPermissionRequired: Boolean = false,
    ) = RealOnboardingScreenResolver.resolveMissedStep(
        hasAccessToken = hasAccessToken,
        userDomainRequired = userDomainRequired,
        accountUpliftRequired = accountUpliftRequired,
        isFmpConsentRequired = isFmpConsentRequired,
        dataSyncConfirmationRequired = dataSyncConfirmationRequired,
        verifiedStates = verifiedStates,
        audioStreamingSetupRequired = audioStreamingSetupRequired,
        systemSoundsRequired = systemSoundsRequired,
        notificationsPermissionRequired = notificationsPermissionRequired,
    )

    /**
     * The traced order is as follows. With no token, no processors gives the welcome tour, while
     * one unverified processor gives login. After that come the connecting step when a user domain
     * is needed, then pairing when no processor is listed, then the presence test when none is
     * verified. Next come account uplift, the notifications permission, location consent, data
     * sync consent, audio streaming and system sounds, in that order. With nothing pending the
     * result is complete.
     */
    @Test
    fun eachStepIsChosenWhenItIsTheFirstOnePending() {
        // Each case leaves the following step pending too, so the order between them shows.
        val cases = listOf(
            resolve(hasAccessToken = false, verifiedStates = emptyList()) to OnboardingScreen.WELCOME_TOUR,
            resolve(hasAccessToken = false, verifiedStates = listOf(false)) to OnboardingScreen.LOGIN,
            resolve(userDomainRequired = true, verifiedStates = emptyList()) to OnboardingScreen.CONNECTING_PRIVARIO,
            resolve(verifiedStates = emptyList(), accountUpliftRequired = true) to OnboardingScreen.PAIRING,
            resolve(verifiedStates = listOf(false, false), accountUpliftRequired = true) to OnboardingScreen.PPT,
            resolve(accountUpliftRequired = true, notificationsPermissionRequired = true) to OnboardingScreen.ACCOUNT_UPLIFT,
            resolve(notificationsPermissionRequired = true, isFmpConsentRequired = true) to OnboardingScreen.POST_NOTIFICATIONS_PERMISSION,
            resolve(isFmpConsentRequired = true, dataSyncConfirmationRequired = true) to OnboardingScreen.FMP_CONSENT,
            resolve(dataSyncConfirmationRequired = true, audioStreamingSetupRequired = true) to OnboardingScreen.DATA_SYNC_CONSENT,
            resolve(audioStreamingSetupRequired = true, systemSoundsRequired = true) to OnboardingScreen.AUDIO_STREAMING,
            resolve(systemSoundsRequired = true) to OnboardingScreen.SYSTEM_SOUNDS,
            // One verified processor of two is enough.
            resolve(verifiedStates = listOf(false, true)) to OnboardingScreen.COMPLETE,
        )

        // Comparing the two lists in one call shows every mismatched case in a single failure
        // message.
        assertEquals(cases.map { it.second }, cases.map { it.first })
    }

    @Test
    fun upliftIsSkippedOnceShownAndRequiredWhileDataIsMissing() {
        // This throws if invoked, so each result below must come from the first three inputs
        // alone.
        val neverCalled: (UserAccountInformation) -> Single<UpliftCheckResponse> =
            { error("the uplift check must not run") }

        // With true, true and an empty Maybe, the answer is false.
        val shown = RealOnboardingScreenResolver.checkAccountUpliftRequired(
            Single.just(true), Single.just(true), Maybe.empty(), neverCalled
        ).blockingGet()
        // With false, false and an empty Maybe, the answer is true.
        val deviceDataNotReady = RealOnboardingScreenResolver.checkAccountUpliftRequired(
            Single.just(false), Single.just(false), Maybe.empty(), neverCalled
        ).blockingGet()
        // Only the second Single changes, to true, and the answer stays true. So with the first
        // input false and the Maybe empty, the second input does not change the result.
        val noAccountInformation = RealOnboardingScreenResolver.checkAccountUpliftRequired(
            Single.just(false), Single.just(true), Maybe.empty(), neverCalled
        ).blockingGet()

        assertFalse(shown)
        assertEquals(listOf(true, true), listOf(deviceDataNotReady, noAccountInformation))
    }
}
