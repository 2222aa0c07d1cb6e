/*
 * Exposes alarm status as one readable and notifiable attribute by asking the client which of two
 * SPAPI IDs it supports and delegating to the matching concrete attribute. Each operation first
 * resolves an ID through chooseCapability. It then builds a fresh StatusAlarm2Attr or
 * StatusAlarm1Attr on the shared client. Results from the 34682 path are converted, so read and
 * notifications both yield StatusAlarm2Val. Any other resolved ID becomes a
 * CapabilitiesNotSupportedException.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.NotifiableAttribute
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.attr.StatusAlarm1Attr
import com.privario.spapi.attr.StatusAlarm2Attr
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.`val`.StatusAlarm2Val
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Attribute that encapsulates the logic required for reading or receiving notifications for
 * alarms (SPAPIs `27134` or `34682`).
 */
class CombinedStatusAlarmAttr(
    private val spapiClient: SpapiClient
) : SpapiAttribute(),
    ReadableAttribute<StatusAlarm2Val>,
    NotifiableAttribute<StatusAlarm2Val> {

    companion object {
        /**
         * Entity ID for [CombinedStatusAlarmAttr] (`1017722`).
         */
        const val ENTITY_ID = 1017722

        /**
         * Supported SPAPI IDs for this attribute.
         */
        val spapiIds = listOf(27134, 34682)
    }

    /**
     * Fixed for this combined attribute, whichever SPAPI ID is chosen underneath.
     */
    override val entityId: Int get() = ENTITY_ID

    override fun read(): Single<StatusAlarm2Val> {
        // An exception thrown inside the flatMap mapper reaches subscribers as the Single's error
        // signal rather than being thrown to the caller of read.
        return spapiClient.chooseCapability(spapiIds).flatMap { spapiId ->
            when (spapiId) {
                27134 -> StatusAlarm2Attr(spapiClient).read()
                // The 34682 value is converted so both branches emit the same type.
                34682 -> StatusAlarm1Attr(spapiClient).read().map { it.toStatusAlarm2Val() }
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    override fun notifications(): Observable<StatusAlarm2Val> {
        // The ID is resolved once per subscription; the observable then follows the chosen
        // attribute's notification stream.
        return spapiClient.chooseCapability(spapiIds).flatMapObservable { spapiId ->
            when (spapiId) {
                27134 -> StatusAlarm2Attr(spapiClient).notifications()
                34682 -> StatusAlarm1Attr(spapiClient).notifications().map { it.toStatusAlarm2Val() }
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    /**
     * The parameter shadows the companion's spapiIds. So the capability choice, the delegated call
     * and the exception all use the caller's list, not the fixed pair.
     */
    override fun enableNotifications(spapiIds: List<Int>): Completable {
        return spapiClient.chooseCapability(spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                27134 -> StatusAlarm2Attr(spapiClient).enableNotifications(spapiIds)
                34682 -> StatusAlarm1Attr(spapiClient).enableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    override fun disableNotifications(spapiIds: List<Int>): Completable {
        // Same dispatch as enableNotifications, again driven by the caller's list.
        return spapiClient.chooseCapability(spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                27134 -> StatusAlarm2Attr(spapiClient).disableNotifications(spapiIds)
                34682 -> StatusAlarm1Attr(spapiClient).disableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }
}
