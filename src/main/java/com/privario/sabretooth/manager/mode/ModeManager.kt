package com.privario.sabretooth.manager.mode

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.RxFsm

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

/**
 * Manager responsible for handling processor mode transitions.
 */
interface ModeManager {
    /**
     * [BiPair] containing the [BehaviorSubject]s which will emit [RxFsm.Response]s
     * when a mode transition request is received.
     */
    val mode: BiPair<BehaviorSubject<RxFsm.Response>>

    /**
     * Start top-level request to transition a processor into normal mode.
     *
     * @param locus The [Locus] of the processor.
     *
     * @return The [Input.Normal] request for the transition to normal mode.
     */
    fun startNormalMode(locus: Locus): Input.Normal

    /**
     * Start top-level request to transition a processor into audiometry mode.
     *
     * @param locus The [Locus] of the processor.
     * @param postTransition A lambda which will be executed after a successful transition from
     * normal mode to audiometry mode.
     *
     * @return [Input.Audiometry] indicating that we have successfully started transition to
     * audiometry mode, and if we are refreshing audiometry mode.
     */
    fun startAudiometryMode(locus: Locus, postTransition: (SpapiConnector) -> Completable)
            : Input.Audiometry

    /**
     * Returns the latest unique request ID used for mode transition requests associated with [locus].
     */
    fun getLatestRequestId(locus: Locus): Int

    /**
     * A sealed class representing the type of exception to occur when transitioning
     * to a new mode.
     */
    sealed class ModeTransitioningException : Exception() {

        /**
         * An exception thrown when entering a mode fails.
         *
         * @param error The [Throwable] describing the issue that occurred.
         */
        data class EnterModeException(val error: Throwable) : ModeTransitioningException()

        /**
         * An exception thrown when upgrading a security token fails.
         *
         * @param error The [Throwable] describing the issue that occurred.
         */
        data class SecurityTokenUpgradeException(val error: Throwable) :
                ModeTransitioningException()
    }
}
