/*
 * Calls the helpers Home's presenter uses directly, with hand-built inputs. AnySyncedStateCheck
 * tests a mixed array of sync states. RemoteResetNotificationsCheck turns the sides' notifications
 * into the reset's outcome. CheckNotificationsMessageFilter decides, from the id last
 * acknowledged, whether a remote check message is still shown.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.util.Option
import io.reactivex.Completable
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules Home's presenter rests on: when reset to clinician settings is offered and whether it
 * failed, and which remote check message is still to be shown.
 */
class HomeNavigationRulesTest {

    @Test
    fun resetIsOfferedOnlyWhileASideIsSynced() {
        // True as soon as one element is SYNCED; SYNCING does not count, and an empty array gives
        // false.
        assertTrue(AnySyncedStateCheck(arrayOf<Any>(SyncState.OUT_OF_SYNC, SyncState.SYNCED)))
        assertFalse(AnySyncedStateCheck(arrayOf<Any>(SyncState.SYNCING, SyncState.OUT_OF_SYNC)))
        assertFalse(AnySyncedStateCheck(emptyArray<Any>()))
    }

    @Test
    fun resetFailsWithEverySidesErrorWhenOneSideFails() {
        val left = IllegalStateException("left")
        val right = IllegalStateException("right")

        // Thrown inside flatMapCompletable, so the reset's stream fails with it.
        val error = assertThrows(CompositeException::class.java) {
            // Two error notifications make the call throw at once, with one CompositeException
            // holding both causes in side order.
            RemoteResetNotificationsCheck(listOf(Notification.createOnError<Unit>(left), Notification.createOnError(right)))
        }
        assertEquals(listOf(left, right), error.exceptions)

        // With only a completion, the check yields a Completable that completes.
        Completable.wrap(RemoteResetNotificationsCheck(listOf(Notification.createOnComplete<Unit>())))
            .test()
            .assertComplete()
    }

    @Test
    fun anAcknowledgedRemoteCheckMessageIsNotShownAgain() {
        val message = RemoteCheckMessage.PendingCheck("check-1")
        val shown = Option.Just(message)

        // The acknowledged id equals the message's id, so the filter emits Empty.
        Observable.wrap(CheckNotificationsMessageFilter(message, shown)(Option.Just("check-1")))
            .test()
            .assertValue { it == Option.Empty }
        // A different acknowledged id, or none at all, leaves the message shown.
        Observable.wrap(CheckNotificationsMessageFilter(message, shown)(Option.Just("check-0")))
            .test()
            .assertValue { it == shown }
        Observable.wrap(CheckNotificationsMessageFilter(message, shown)(Option.Empty))
            .test()
            .assertValue { it == shown }
    }
}
