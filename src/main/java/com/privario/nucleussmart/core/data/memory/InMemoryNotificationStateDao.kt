/*
 * Keeps notification dismissal flags and remote-check, counselling and survey notification state
 * in memory, mostly in BehaviorSubjects so each new subscriber first receives the latest value.
 * Per-locus flags sit in BiPair holders keyed by Locus. The other state sits in single subjects, a
 * synchronized set of dismissed survey ids and two atomics. Setters return deferred Completables
 * that change nothing until subscribed, and most push through onNextIfChanged. clearAll runs the
 * inherited clear first, then combines a pairing-alarm reset on the IO dispatcher with a reset of
 * the remote-check, counselling and survey state through mergeTransaction.
 */
package com.privario.nucleussmart.core.data.memory

import com.privario.cdm.serialiseToString
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao
import com.privario.nucleussmart.core.model.SurveyTimestamp
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.data.memory.MemoryHearingAidStateDao
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.RemoteCheckAcknowledgeableAlarm
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.rx.mergeTransaction
import com.privario.sabretooth.rx.onNextIfChanged
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.rx2.rxCompletable

class InMemoryNotificationStateDao(
    frameworkDependency: FrameworkDependency,
    private val dispatcherProvider: DispatcherProvider
) : MemoryHearingAidStateDao(frameworkDependency),
    ClientRemoteNotificationStateDao {

    /**
     * Locus.map builds one subject per Locus value; each of the four per-locus flags starts at
     * true until a setter or a caller holding the subject writes false.
     */
    private val giveConsentNotification: BiPair<BehaviorSubject<Boolean>> =
        Locus.map { BehaviorSubject.createDefault(true) }

    private val waitingForRebootNotificationDismissed: BiPair<BehaviorSubject<Boolean>> =
        Locus.map {
            BehaviorSubject.createDefault(true)
        }

    private val waitingForRebootDismissed: BiPair<BehaviorSubject<Boolean>> = Locus.map {
        BehaviorSubject.createDefault(true)
    }

    private val firmwareUpdatedDismissed: BiPair<BehaviorSubject<Boolean>> = Locus.map {
        BehaviorSubject.createDefault(true)
    }

    /**
     * Absence is held as Option.Empty rather than null because RxJava 2 subjects reject null
     * values.
     */
    private val remoteCheckMessageSubject: BehaviorSubject<Option<RemoteCheckMessage>> =
        BehaviorSubject.createDefault(Option.Empty)

    /**
     * Null means no id is stored; acknowledgedRemoteCheckId turns that null into an empty Maybe.
     */
    private val acknowledgedRemoteCheckIdRef = AtomicReference<String?>(null)

    private val remoteCheckNeedsAttentionSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Holds the alarm the user last dismissed; remoteCheckAcknowledgeableAlarm hides
     * remoteCheckAlarm while the two are equal.
     */
    private val dismissedRemoteCheckAlarm: BehaviorSubject<Option<RemoteCheckAcknowledgeableAlarm>> =
        BehaviorSubject.createDefault(Option.Empty)

    private val remoteCheckAlarm: BehaviorSubject<Option<RemoteCheckAcknowledgeableAlarm>> =
        BehaviorSubject.createDefault(Option.Empty)

    private val remoteCounsellingHasMessagesSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    private val remoteCounsellingUnreadMessagesCountSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private val surveyTimestamp: BehaviorSubject<Option<SurveyTimestamp>> =
        BehaviorSubject.createDefault(Option.Empty)

    /**
     * Holds survey ids in their serialiseToString form; a plain mutable set, so every read and
     * write below synchronizes on the set itself.
     */
    private val surveyDismissed = mutableSetOf<String>()

    private val notificationsPermissionRequestDismissed = AtomicBoolean(false)

    override fun clearAcknowledgedRemoteCheckId(): Completable = Completable.fromAction {
        acknowledgedRemoteCheckIdRef.set(null)
    }

    /**
     * The inherited clear must complete before the local clears are subscribed, because andThen
     * starts the second Completable only after the first succeeds.
     */
    override fun clearAll(): Completable = super.clearAll().andThen(
        listOf(
            clearAllPairedHearingAid(),
            // Clear any memory related to notifications
            clearRemoteCheckDataCompletable()
        ).mergeTransaction()
    )

    /**
     * rxCompletable runs the suspending resetPairHearingAidAlarm on the IO dispatcher and
     * completes when it returns.
     */
    private fun clearAllPairedHearingAid() =
        rxCompletable(dispatcherProvider.IO) { resetPairHearingAidAlarm() }

    /**
     * Plain onNext re-emits the defaults even when a value has not changed. The per-locus flags,
     * the acknowledged id and the permission flag are not touched here.
     */
    private fun clearRemoteCheckDataCompletable() =
        Completable.fromAction {
            dismissedRemoteCheckAlarm.onNext(Option.Empty)
            remoteCheckMessageSubject.onNext(Option.Empty)
            remoteCheckNeedsAttentionSubject.onNext(false)
            remoteCheckAlarm.onNext(Option.Empty)
            remoteCounsellingHasMessagesSubject.onNext(false)
            remoteCounsellingUnreadMessagesCountSubject.onNext(0)
            surveyTimestamp.onNext(Option.Empty)
            synchronized(surveyDismissed) {
                surveyDismissed.clear()
            }
        }

    /**
     * The set is emptied before the timestamp is reset; the Boolean-free callable result is
     * ignored by Completable.
     */
    override fun clearSurveyNotificationRelatedData(): Completable = Completable.fromCallable {
        synchronized(surveyDismissed) {
            surveyDismissed.clear()
        }
    }.andThen(
        Completable.fromAction {
            surveyTimestamp.onNextIfChanged(Option.Empty)
        }
    )

    override fun dismissRemoteCheckAcknowledgeableAlarm(): Completable {
        // The alarm is read when this method is called, not when the Completable is subscribed. A
        // new alarm set in between is therefore not the one marked dismissed.
        val alarm = remoteCheckAlarm.value!!

        return Completable.fromAction {
            dismissedRemoteCheckAlarm.onNextIfChanged(alarm)
        }
    }

    override val acknowledgedRemoteCheckId: Maybe<String> get() =
        Maybe.fromCallable { acknowledgedRemoteCheckIdRef.get() }

    /**
     * Returns the subject itself, so callers can both observe it and push values directly, not
     * only through setFirmwareUpdatedDismissed.
     */
    override fun getFirmwareUpdatedDismissed(locus: Locus): BehaviorSubject<Boolean> =
        firmwareUpdatedDismissed[locus]

    override fun getGiveConsentNotificationDismissed(locus: Locus): BehaviorSubject<Boolean> =
        giveConsentNotification[locus]

    /**
     * Declared suspend for the interface, but it only reads the atomic and never suspends.
     */
    override suspend fun getNotificationsPermissionRequestDismissed(): Boolean =
        notificationsPermissionRequestDismissed.get()

    /**
     * Each new dismissed value makes switchMap resubscribe to remoteCheckAlarm. For example, if
     * alarm A is set and dismissed, the stream emits Empty. If alarm B is set next, B differs from
     * A and is emitted. distinctUntilChanged drops repeated equal results.
     */
    override val remoteCheckAcknowledgeableAlarm: Observable<Option<RemoteCheckAcknowledgeableAlarm>> get() =
        dismissedRemoteCheckAlarm
            .switchMap { dismissedAlarm ->
                remoteCheckAlarm.map { currentAlarm ->
                    if (dismissedAlarm == currentAlarm) Option.Empty else currentAlarm
                }
            }
            .distinctUntilChanged()

    override val remoteCheckMessage: Observable<Option<RemoteCheckMessage>> get() = remoteCheckMessageSubject

    override val remoteCheckNeedsAttention: Observable<Boolean> get() = remoteCheckNeedsAttentionSubject

    override val remoteCounsellingHasMessages: Observable<Boolean> get() = remoteCounsellingHasMessagesSubject

    override val remoteCounsellingUnreadMessagesCount: Observable<Int> get() = remoteCounsellingUnreadMessagesCountSubject

    /**
     * The id is matched in the same serialised form that setSurveyNotificationDismissed stores.
     */
    override fun getSurveyNotificationDismissed(surveyId: UUID): Single<Boolean> = Single
        .fromCallable { synchronized(surveyDismissed) { surveyId.serialiseToString() in surveyDismissed } }

    /**
     * Only one survey timestamp is held. A lookup for a different survey id, or one made before
     * any timestamp is set, completes empty.
     */
    override fun getSurveyNotificationTimestamp(surveyId: UUID): Maybe<Long> = Maybe.fromCallable {
        surveyTimestamp.value
            ?.toNullable()
            ?.takeIf { it.id == surveyId }
            ?.timestamp
    }

    override fun getWaitingForRebootDismissed(locus: Locus): BehaviorSubject<Boolean> =
        waitingForRebootDismissed[locus]

    override fun getWaitingForRebootNotificationDismissed(locus: Locus): BehaviorSubject<Boolean> =
        waitingForRebootNotificationDismissed[locus]

    override fun setAcknowledgedRemoteCheckId(id: String): Completable = Completable.fromAction {
        acknowledgedRemoteCheckIdRef.set(id)
    }

    override fun setFirmwareUpdatedDismissed(locus: Locus, isDismissed: Boolean) = Completable.fromAction {
        firmwareUpdatedDismissed[locus].onNextIfChanged(isDismissed)
    }

    override fun setGiveConsentNotificationDismissed(locus: Locus, isDismissed: Boolean): Completable =
        Completable.fromAction {
            giveConsentNotification[locus].onNextIfChanged(isDismissed)
        }

    override suspend fun setNotificationsPermissionRequestDismissed(dismissed: Boolean) {
        notificationsPermissionRequestDismissed.set(dismissed)
    }

    /**
     * A null alarm is stored through toOption, so passing null clears the current alarm.
     */
    override fun setRemoteCheckAcknowledgeableAlarm(alarm: RemoteCheckAcknowledgeableAlarm?) = Completable.fromAction {
        remoteCheckAlarm.onNextIfChanged(alarm.toOption())
    }

    override fun setRemoteCheckMessage(message: Option<RemoteCheckMessage>): Completable = Completable.fromAction {
        remoteCheckMessageSubject.onNextIfChanged(message)
    }

    override fun setRemoteCheckNeedsAttention(needsAttention: Boolean): Completable = Completable.fromAction {
        remoteCheckNeedsAttentionSubject.onNextIfChanged(needsAttention)
    }

    override fun setRemoteCounsellingHasMessages(hasMessages: Boolean): Completable = Completable.fromAction {
        remoteCounsellingHasMessagesSubject.onNextIfChanged(hasMessages)
    }

    override fun setRemoteCounsellingUnreadMessagesCount(count: Int): Completable = Completable.fromAction {
        remoteCounsellingUnreadMessagesCountSubject.onNextIfChanged(count)
    }

    /**
     * Returns without error whether or not the id was already present, because Completable
     * discards the add result.
     */
    override fun setSurveyNotificationDismissed(surveyId: UUID): Completable = Completable
        .fromCallable { synchronized(surveyDismissed) { surveyDismissed.add(surveyId.serialiseToString()) } }

    override fun setSurveyNotificationTimestamp(surveyId: UUID, timestamp: Long): Completable =
        Completable.fromAction {
            // Setting a timestamp for one survey replaces any timestamp held for another survey.
            surveyTimestamp.onNextIfChanged(SurveyTimestamp(surveyId, timestamp).toOption())
        }

    override fun setWaitingForRebootDismissed(locus: Locus, isDismissed: Boolean): Completable =
        Completable.fromAction {
            waitingForRebootDismissed[locus].onNextIfChanged(isDismissed)
        }

    override fun setWaitingForRebootNotificationDismissed(locus: Locus, isDismissed: Boolean): Completable =
        Completable.fromAction {
            waitingForRebootNotificationDismissed[locus].onNextIfChanged(isDismissed)
        }
}
