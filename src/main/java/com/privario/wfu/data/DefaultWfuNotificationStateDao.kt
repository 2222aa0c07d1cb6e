/*
 * Persists four per-side notification dismissal flags in a private SharedPreferences file and
 * exposes each one as a stream. At construction all eight values are read once and pushed into
 * BehaviorSubjects. Every getter waits for that read to finish and then follows the subject, so it
 * sees the stored value first and then each later change. Setters write and commit the preference
 * before pushing the new value, which keeps the subjects from running ahead of what is on disk.
 */
package com.privario.wfu.data

import android.content.Context

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.createSingleOnIo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class DefaultWfuNotificationStateDao(context: Context) : WfuNotificationStateDao {

    private companion object {
        private const val KEY_GIVE_CONSENT_NOTIFICATION_DISMISSED = "give_consent_notification_dismissed"
        private const val KEY_WAITING_FOR_REBOOT_NOTIFICATION_DISMISSED = "waiting_for_reboot_notification_dismissed"
        private const val KEY_WAITING_FOR_REBOOT_DISMISSED = "waiting_for_reboot_dismissed"
        private const val KEY_FIRMWARE_UPDATED_DISMISSED = "firmware_updated_dismissed"

        private const val SHARED_PREFERENCE_FILE_NAME = "NotificationState.preferences"

        /**
         * Suffixes are picked by side, so the left side's firmware updated flag is stored under
         * firmware_updated_dismissed_left.
         */
        private val KEY_LOCUS = BiPair("_left", "_right")
    }

    private val preferences = createSingleOnIo { context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE) }

    /**
     * There is one subject per side for each flag, and a BehaviorSubject replays its latest value,
     * so getters that attach after the preload still receive it.
     */
    private val giveConsentNotificationDismissed = Locus.map { BehaviorSubject.create<Boolean>() }
    private val waitingForRebootNotificationDismissed = Locus.map { BehaviorSubject.create<Boolean>() }
    private val waitingForRebootDismissed = Locus.map { BehaviorSubject.create<Boolean>() }
    private val firmwareUpdatedDismissed = Locus.map { BehaviorSubject.create<Boolean>() }

    private val preloadData: Completable

    init {
        // cache() makes the read run only once and replays its completion, or its error, to every
        // later subscriber, including each getter.
        preloadData = preferences
            .map { prefs ->
                // pre-load all data so we can pull out the values faster when requested.
                Locus.values.forEach { locus ->
                    giveConsentNotificationDismissed[locus].onNext(prefs.getBoolean(KEY_GIVE_CONSENT_NOTIFICATION_DISMISSED.add(locus), true))
                    // Like the read above, these default to true, so a flag that was never stored
                    // reads as dismissed.
                    waitingForRebootNotificationDismissed[locus].onNext(prefs.getBoolean(KEY_WAITING_FOR_REBOOT_NOTIFICATION_DISMISSED.add(locus), true))
                    waitingForRebootDismissed[locus].onNext(prefs.getBoolean(KEY_WAITING_FOR_REBOOT_DISMISSED.add(locus), true))
                    firmwareUpdatedDismissed[locus].onNext(prefs.getBoolean(KEY_FIRMWARE_UPDATED_DISMISSED.add(locus), true))
                }
            }
            .ignoreElement()
            .subscribeOn(Schedulers.io()) // all of our data loading should happen on a background thread.
            .cache()

        // start loading right away; errors are swallowed here.
        preloadData.onErrorComplete().subscribe()
    }

    /**
     * Appends the suffix of the [locus] to the preference key.
     */
    private fun String.add(locus: Locus): String = this + KEY_LOCUS[locus]

    override fun getGiveConsentNotificationDismissed(locus: Locus): Observable<Boolean> {
        return getValue(giveConsentNotificationDismissed[locus])
    }

    /**
     * Every setter stores under the base key plus the side suffix and then updates the matching
     * subject, which any open getter stream for that side receives.
     */
    override fun setGiveConsentNotificationDismissed(locus: Locus, isDismissed: Boolean): Completable {
        return setValue(locus, KEY_GIVE_CONSENT_NOTIFICATION_DISMISSED, giveConsentNotificationDismissed, isDismissed)
    }

    override fun getWaitingForRebootNotificationDismissed(locus: Locus): Observable<Boolean> {
        return getValue(waitingForRebootNotificationDismissed[locus])
    }

    override fun setWaitingForRebootNotificationDismissed(locus: Locus, isDismissed: Boolean): Completable {
        return setValue(locus, KEY_WAITING_FOR_REBOOT_NOTIFICATION_DISMISSED, waitingForRebootNotificationDismissed, isDismissed)
    }

    override fun getWaitingForRebootDismissed(locus: Locus): Observable<Boolean> {
        return getValue(waitingForRebootDismissed[locus])
    }

    override fun setWaitingForRebootDismissed(locus: Locus, isDismissed: Boolean): Completable {
        return setValue(locus, KEY_WAITING_FOR_REBOOT_DISMISSED, waitingForRebootDismissed, isDismissed)
    }

    override fun getFirmwareUpdatedDismissed(locus: Locus): Observable<Boolean> {
        return getValue(firmwareUpdatedDismissed[locus])
    }

    override fun setFirmwareUpdatedDismissed(locus: Locus, isDismissed: Boolean): Completable {
        return setValue(locus, KEY_FIRMWARE_UPDATED_DISMISSED, firmwareUpdatedDismissed, isDismissed)
    }

    /**
     * Waits for [preloadData] to complete, then attaches to the [valueSubject].
     */
    private fun getValue(valueSubject: Observable<Boolean>): Observable<Boolean> {
        // Nothing is emitted until preloadData completes, and the subjects are never completed
        // here, so the stream stays open until it is disposed.
        return preloadData.andThen(valueSubject)
    }

    /**
     * Stores the [value], then pushes it to the subject of the [locus] in [subjectPair]. The
     * [value] is not sent to the subject until the [value] has been stored.
     */
    private fun setValue(
        locus: Locus,
        prefKey: String,
        subjectPair: BiPair<BehaviorSubject<Boolean>>,
        value: Boolean
    ): Completable {
        // Runs only when the returned Completable is subscribed; commit writes synchronously
        // inside map, on the thread where preferences emits, and its Boolean result is dropped by
        // ignoreElement.
        return preferences
            .map { prefs ->
                prefs.edit()
                    .putBoolean(prefKey.add(locus), value)
                    .commit()
            }
            .ignoreElement()
            .andThen(
                Completable.fromAction { subjectPair[locus].onNext(value) }
            )
    }

}
