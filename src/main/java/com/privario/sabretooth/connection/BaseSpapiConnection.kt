package com.privario.sabretooth.connection

import com.privario.common.util.SLog
import com.privario.sabretooth.model.Locus
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientConnectionState
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * The app's side of the connection to one sound processor: the fetched [SpapiClient] it wraps
 * (every client call goes straight to it), plus the app's handling of the physical presence test
 * (PPT) that proves the user holds the processor.
 */
open class BaseSpapiConnection(
    val locus: Locus,
    private val spapiClient: SpapiClient
) : SpapiClient by spapiClient {

    private var pptStateDisposable: Disposable = Disposables.disposed()

    /**
     * The PPT stage last reported by the processor, or null when no test is running.
     */
    @Volatile
    var pptState: SpapiClientConnectionState? = null
        private set

    /**
     * Follows the processor's PPT stages (a new call replaces the previous listener), keeping the
     * current one in [pptState].
     */
    @Synchronized
    fun listenForPptState() {
        pptStateDisposable.dispose()
        pptStateDisposable = spapiClient.connectionStateObservable
            .subscribe(
                { state ->
                    val stage = state.takeIf { it.name.contains(PPT_STATE_MARKER) }
                    if (stage != pptState) {
                        SLog.i("PPT state of %s processor: %s", locus, stage ?: state)
                    }
                    pptState = stage
                },
                { SLog.e("Failed to follow the PPT state of %s processor", it, locus) }
            )
    }

    /**
     * Lets the processor's PPT run without an account token: when a secure session cannot be
     * opened, the client asks the processor for a PPT challenge and the app takes the user through
     * the test, instead of asking for a new sign-in.
     */
    fun physicalPresenceTestMustBeManuallyHandledByAppClient() {
        spapiClient.allowAnonymousPpt = true
    }

    private companion object {
        private const val PPT_STATE_MARKER = "PHYSICAL_PRESENCE_TEST"
    }
}
