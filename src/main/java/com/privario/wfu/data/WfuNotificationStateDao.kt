/*
 * Keeps four boolean dismissal flags for each locus, each read as an Observable and written as a
 * Completable. clearAll resets every flag to its companion default by combining the four setter
 * calls with the merge helper.
 */
package com.privario.wfu.data

import com.privario.sabretooth.data.ClearableDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.merge
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * WFU notification dismissal state
 */
interface WfuNotificationStateDao : ClearableDao {

    /**
     * Resetting writes the defaults rather than removing values, so after a clear each flag reads
     * as dismissed (true). Any new flag pair needs its setter added to this list, or clearAll will
     * leave it untouched.
     */
    override fun clearAll(locus: Locus): Completable =
        listOf(
            setGiveConsentNotificationDismissed(locus, GIVE_CONSENT_NOTIFICATION_DISMISSED_DEFAULT),
            setWaitingForRebootNotificationDismissed(locus, WAITING_FOR_REBOOT_NOTIFICATION_DISMISSED_DEFAULT),
            setWaitingForRebootDismissed(locus, WAITING_FOR_REBOOT_DISMISSED_DEFAULT),
            setFirmwareUpdatedDismissed(locus, FIRMWARE_UPDATED_DISMISSED_DEFAULT)
        ).merge()

    fun getGiveConsentNotificationDismissed(locus: Locus): Observable<Boolean>
    fun setGiveConsentNotificationDismissed(locus: Locus, isDismissed: Boolean): Completable

    fun getWaitingForRebootNotificationDismissed(locus: Locus): Observable<Boolean>
    fun setWaitingForRebootNotificationDismissed(locus: Locus, isDismissed: Boolean): Completable

    fun getWaitingForRebootDismissed(locus: Locus): Observable<Boolean>
    fun setWaitingForRebootDismissed(locus: Locus, isDismissed: Boolean): Completable

    fun getFirmwareUpdatedDismissed(locus: Locus): Observable<Boolean>
    fun setFirmwareUpdatedDismissed(locus: Locus, isDismissed: Boolean): Completable

    /**
     * clearAll uses these defaults, and all four are currently true.
     */
    companion object {
        const val GIVE_CONSENT_NOTIFICATION_DISMISSED_DEFAULT: Boolean = true
        const val WAITING_FOR_REBOOT_NOTIFICATION_DISMISSED_DEFAULT: Boolean = true
        const val WAITING_FOR_REBOOT_DISMISSED_DEFAULT: Boolean = true
        const val FIRMWARE_UPDATED_DISMISSED_DEFAULT: Boolean = true
    }
}
