/*
 * Checks two rules in DataLogConnector. readDataLogTrigger merges a timer, processor alarm values
 * and sync states into one stream of read triggers. requiresSave decides from a list of last-saved
 * dates and a minute interval whether a save is due, returning the answer through a Single.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.sabretooth.model.SyncState
import com.privario.spapi.`val`.StatusAlarm2Val
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * When a data log read is triggered and when a save is due.
 */
class DataLogPollRulesTest {

    /**
     * Two alarm values that the trigger tells apart as a coupling change; the test relies only on
     * their being different.
     */
    private val coupled = StatusAlarm2Val(0L)
    private val uncoupled = StatusAlarm2Val(1L shl 1)

    @Test
    fun readIsTriggeredByTimerCoilChangesAndCompletedSyncsOnly() {
        val timer = BehaviorSubject.create<Unit>()
        val alarm = BehaviorSubject.create<StatusAlarm2Val>()
        val sync = PublishSubject.create<SyncState>()
        // test() subscribes at once. Nothing is emitted until the subjects receive values below.
        val triggers = DataLogConnector.readDataLogTrigger(timer, alarm, sync).test()

        alarm.onNext(coupled)       // first value passes
        alarm.onNext(coupled)       // same coupling: no trigger
        alarm.onNext(uncoupled)     // coupling changed
        // SYNCING is not passed on; only the following SYNCED reaches the trigger stream.
        sync.onNext(SyncState.SYNCING)
        sync.onNext(SyncState.SYNCED)
        timer.onNext(Unit)
        timer.onNext(Unit)

        // The expected values follow emission order across all three sources, with both timer
        // ticks passed unfiltered.
        assertEquals(listOf(coupled, uncoupled, SyncState.SYNCED, Unit, Unit), triggers.values())
    }

    @Test
    fun saveIsDueOnlyWhenALastSavedDateIsAtLeastTheIntervalOld() {
        val interval = object : DataLogCollectionIntervalProvider {
            override val timeBetweenSavesInMinutes = 60
        }
        val now = System.currentTimeMillis()
        // The trailing lambda returns each date unchanged, wrapped in a Single, so the verdict
        // rests only on the dates and the interval.
        fun due(vararg dates: Date) =
            DataLogConnector.requiresSave(dates.toList(), interval) { Single.just(it) }.blockingGet()

        // 59 minutes is under the 60-minute interval, so no save is due.
        assertFalse(due(Date(now - TimeUnit.MINUTES.toMillis(59))))
        // One date 61 minutes old makes a save due, even next to a recent one.
        assertTrue(due(Date(now - TimeUnit.MINUTES.toMillis(59)), Date(now - TimeUnit.MINUTES.toMillis(61))))
        // The epoch lies far beyond any interval, so a save is due.
        assertTrue(due(Date(0L)))
        // With no dates at all, no save is due.
        assertFalse(due())
    }
}
