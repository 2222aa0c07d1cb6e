/*
 * Exposes the processor's current mode as a Mode2Val, whichever of two mode attributes the
 * connected processor implements. Each operation first asks the client to choose one id from
 * spapiIds, then hands the call to a new ModesCurrentMode1Attr or ModesCurrentMode2Attr. Results
 * from the first are converted to Mode2Val, so callers see one value type either way.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.ModesCurrentMode1Attr
import com.privario.spapi.attr.ModesCurrentMode2Attr
import com.privario.spapi.attr.NotifiableAttribute
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.`val`.Mode1Val
import com.privario.spapi.`val`.Mode2Val
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * [CombinedModesCurrentModeAttr] is used for conditionally calling SPAPI operations based on what
 * is implemented
 * by the connected processor.
 */
class CombinedModesCurrentModeAttr(
    private val spapiClient: SpapiClient
) : SpapiAttribute(), ReadableAttribute<Mode2Val>, NotifiableAttribute<Mode2Val> {

    override val entityId = CombinedModesCurrentModeAttr.ENTITY_ID

    /**
     * Converts by raw id alone, so a Mode1Val maps to the Mode2Val sharing its numeric id.
     */
    internal fun Mode1Val.toV2(): Mode2Val = Mode2Val.fromId(rawId)

    override fun read(): Single<Mode2Val> {
        // An id outside the two known branches throws inside flatMap, so the returned Single ends
        // with CapabilitiesNotSupportedException instead of throwing at call time.
        return spapiClient.chooseCapability(spapiIds).flatMap { spapiId ->
            when (spapiId) {
                59237 -> ModesCurrentMode1Attr(spapiClient).read().map { it.toV2() }
                59238 -> ModesCurrentMode2Attr(spapiClient).read()
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    override fun notifications(): Observable<Mode2Val> {
        // The capability is chosen once per subscription, and the stream then follows that single
        // delegate's notifications.
        return spapiClient.chooseCapability(spapiIds).flatMapObservable { spapiId ->
            when (spapiId) {
                59237 -> ModesCurrentMode1Attr(spapiClient).notifications().map { it.toV2() }
                59238 -> ModesCurrentMode2Attr(spapiClient).notifications()
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    /**
     * The parameter shadows the companion list, so the qualified name picks the capability while
     * the caller's ids go unchanged to the delegate.
     */
    override fun enableNotifications(spapiIds: List<Int>): Completable =
        spapiClient.chooseCapability(CombinedModesCurrentModeAttr.spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                59237 -> ModesCurrentMode1Attr(spapiClient).enableNotifications(
                    spapiIds
                )
                59238 -> ModesCurrentMode2Attr(spapiClient).enableNotifications(
                    spapiIds
                )
                else -> throw CapabilitiesNotSupportedException(CombinedModesCurrentModeAttr.spapiIds)
            }
        }

    override fun disableNotifications(spapiIds: List<Int>): Completable =
        spapiClient.chooseCapability(CombinedModesCurrentModeAttr.spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                59237 -> ModesCurrentMode1Attr(spapiClient).disableNotifications(
                    spapiIds
                )
                59238 -> ModesCurrentMode2Attr(spapiClient).disableNotifications(
                    spapiIds
                )
                else -> throw CapabilitiesNotSupportedException(CombinedModesCurrentModeAttr.spapiIds)
            }
        }

    companion object {
        const val ENTITY_ID = 0x000FE765

        /**
         * These are the only ids the when branches handle; any other choice ends in
         * CapabilitiesNotSupportedException.
         */
        val spapiIds = listOf(59237, 59238)
    }
}
