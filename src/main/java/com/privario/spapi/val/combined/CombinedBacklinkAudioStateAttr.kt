/*
 * Exposes one notifiable backlink audio state attribute that works whether the connected device
 * offers the state-1 or the state-2 attribute. Each method asks the client to choose between the
 * two ids, then delegates to a newly built attribute of the matching kind. State-1 notifications
 * are turned into state-2 values, so callers always see one value type. The class keeps no state
 * of its own between calls.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.BacklinkAudioBacklinkAudioState1Attr
import com.privario.spapi.attr.BacklinkAudioBacklinkAudioState2Attr
import com.privario.spapi.attr.NotifiableAttribute
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.`val`.BacklinkAudioState1Val
import com.privario.spapi.`val`.BacklinkAudioState2Val
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * `CombinedBacklinkAudioState` combines the functionality of the
 * [BacklinkAudioBacklinkAudioState1Attr] and [BacklinkAudioBacklinkAudioState2Attr] attributes, determining which
 * implementation should be used based on whether they are available on the currently connected device.
 *
 * @constructor constructs a combined attribute from a [SpapiClient]
 */
class CombinedBacklinkAudioStateAttr(private val spapiClient: SpapiClient) : SpapiAttribute(), NotifiableAttribute<BacklinkAudioState2Val> {

    override val entityId: Int
        get() = ENTITY_ID

    override fun notifications(): Observable<BacklinkAudioState2Val> {

        // The choice comes back from the client and is then flattened into the chosen attribute's
        // notification stream; an id outside the two known ones throws inside the flatMap.
        return spapiClient.chooseCapability(spapiIds).flatMapObservable { spapiId ->
            when (spapiId) {
                // State-1 values pass through toV2 here, so subscribers get state-2 values from
                // either branch.
                SPAPI_ID_ONE -> BacklinkAudioBacklinkAudioState1Attr(spapiClient).notifications().map { it.toV2() }
                SPAPI_ID_TWO -> BacklinkAudioBacklinkAudioState2Attr(spapiClient).notifications()
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    override fun enableNotifications(spapiIds: List<Int>): Completable {
        // The companion list is named in full because the spapiIds parameter shadows it; the
        // parameter is only handed on to the chosen attribute.
        return spapiClient.chooseCapability(CombinedBacklinkAudioStateAttr.spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                SPAPI_ID_ONE -> BacklinkAudioBacklinkAudioState1Attr(spapiClient).enableNotifications(spapiIds)
                SPAPI_ID_TWO -> BacklinkAudioBacklinkAudioState2Attr(spapiClient).enableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(CombinedBacklinkAudioStateAttr.spapiIds)
            }
        }
    }

    override fun disableNotifications(spapiIds: List<Int>): Completable {
        return spapiClient.chooseCapability(CombinedBacklinkAudioStateAttr.spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                SPAPI_ID_ONE -> BacklinkAudioBacklinkAudioState1Attr(spapiClient).disableNotifications(spapiIds)
                SPAPI_ID_TWO -> BacklinkAudioBacklinkAudioState2Attr(spapiClient).disableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(CombinedBacklinkAudioStateAttr.spapiIds)
            }
        }
    }

    companion object {
        internal const val ENTITY_ID = 0xF0181

        private const val SPAPI_ID_ONE = 0x181
        private const val SPAPI_ID_TWO = 0x182

        /**
         * This one list is used both for choosing the capability and in the exception when neither
         * id is usable.
         */
        val spapiIds = listOf(SPAPI_ID_TWO, SPAPI_ID_ONE)
    }

    /**
     * Maps by raw id, so a state-1 value becomes the state-2 value with the same id.
     */
    private fun BacklinkAudioState1Val.toV2(): BacklinkAudioState2Val = BacklinkAudioState2Val.fromId(rawId)
}
