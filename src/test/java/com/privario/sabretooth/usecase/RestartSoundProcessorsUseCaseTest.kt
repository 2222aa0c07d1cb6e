/*
 * Checks that RestartSoundProcessorsUseCase does not replay an old state to a late subscriber once
 * a failed check has ended. The helper mock never reports sync changes and fails the mode query.
 * The dispatcher drops every block it is handed, and the main looper is idled so that work posted
 * to it runs before the assertions.
 */
package com.privario.sabretooth.usecase

import android.os.Looper
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.util.analytics.NoAnalyticsAdapter
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.CoroutineContext

/**
 * The restart check's states, as the home screen and the restart dialog observe them.
 */
@RunWith(RobolectricTestRunner::class)
class RestartSoundProcessorsUseCaseTest {

    @Test
    fun aSubscriberAfterAFailedCheckEndedGetsNoStaleState() {
        val helper = mock(SpapiConnectorHelper::class.java)
        `when`(helper.connectorSyncStateObservable).thenReturn(Observable.never())
        // The failing Single moves the check from CheckingMode to ErrorOccurred.
        `when`(helper.processorLocusModes).thenReturn(Single.error(IllegalStateException("no reply")))
        val useCase = RestartSoundProcessorsUseCase(helper, RemoteAssistAnalyticsLogger(NoAnalyticsAdapter()))
        // The fail-safe timers never run.
        useCase.dispatcher = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) = Unit
        }

        val first = useCase.operationStateObservable.test()
        useCase.checkIfRestartRequired()
        // Runs every task queued on the main looper, so both states are emitted before they are
        // asserted.
        shadowOf(Looper.getMainLooper()).idle()
        first.assertValues(OperationState.CheckingMode, OperationState.ErrorOccurred)
        first.dispose()

        // A subscriber arriving after the first was disposed must receive neither CheckingMode nor
        // ErrorOccurred.
        useCase.operationStateObservable.test().assertNoValues()
    }
}
