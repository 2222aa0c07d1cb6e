/*
 * Holds device verification flags and a PPT start counter, with every getter and mutator
 * synchronized on the instance so callers on different threads read consistent values.
 * setRequiresVerify marks a verification as pending, setVerificationCalled records that it was
 * invoked, and clear returns everything to its initial state.
 */
package com.privario.spapi.crypto

import com.privario.spapi.SpapiSecurityMask

internal class VerificationState {

    /**
     * Whether device verification has been called since the last reset.
     */
    @get:Synchronized
    var called: Boolean = false
        private set

    /**
     * Whether a device verification is required by the device.
     */
    @get:Synchronized
    var required: Boolean = false
        private set

    @get:Synchronized
    var securityMask: SpapiSecurityMask? = null
        private set

    /**
     * Raised by countPptStarted and zeroed by resetPptStartedCount or clear, so three starts
     * without a reset read 3. setRequiresVerify leaves it unchanged.
     */
    @get:Synchronized
    var attemptsToStartPptSinceLastSuccessful: Int = 0
        private set

    @Synchronized
    fun clear() {
        called = false
        required = false

        securityMask = null
        attemptsToStartPptSinceLastSuccessful = 0
    }

    @Synchronized
    fun countPptStarted() {
        attemptsToStartPptSinceLastSuccessful += 1
    }

    @Synchronized
    fun resetPptStartedCount() {
        attemptsToStartPptSinceLastSuccessful = 0
    }

    @Synchronized
    fun setRequiresVerify(spapiSecurityMask: SpapiSecurityMask) {
        // Resetting called makes a new requirement wait for a fresh verification call, even if one
        // was made before.
        this.called = false
        this.required = true
        this.securityMask = spapiSecurityMask
    }

    @Synchronized
    fun setVerificationCalled() {
        this.called = true
    }
}
