/*
 * Exposes the status coil as one readable and notifiable attribute that always yields version 3
 * values, whichever of three capability versions the device offers. Every method first asks the
 * client to choose among the three ids in the companion list. It then dispatches on the chosen id
 * to a newly built attribute for that version, and the toV3 extensions lift version 1 and 2
 * results. Nothing is cached, so each call chooses again. An id outside the list throws inside the
 * flatMap lambda, and RxJava delivers that as an error signal to the subscriber.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.NotifiableAttribute
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.attr.StatusCoil1Attr
import com.privario.spapi.attr.StatusCoil2Attr
import com.privario.spapi.attr.StatusCoil3Attr
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.`val`.StatusCoil3Val
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class CombinedStatusCoilAttr(private val spapiClient: SpapiClient) :
    SpapiAttribute(),
    ReadableAttribute<StatusCoil3Val>,
    NotifiableAttribute<StatusCoil3Val> {

    /**
     * Fixed for every instance and taken from the companion constant.
     */
    override val entityId: Int
        get() = ENTITY_ID

    /**
     * @see StatusCoil3Attr.read
     * @see StatusCoil2Attr.read
     * @see StatusCoil1Attr.read
     */
    override fun read(): Single<StatusCoil3Val> =
        spapiClient.chooseCapability(spapiIds).flatMap { spapiId ->
            when (spapiId) {
                // Version 1 has its own coil type and coupling types, and toV3 converts both, so
                // subscribers only ever see StatusCoil3Val.
                53766 -> StatusCoil1Attr(spapiClient).read().map { it.toV3() }
                53767 -> StatusCoil2Attr(spapiClient).read().map { it.toV3() }
                // Version 3 already matches the declared type and passes through unconverted.
                53768 -> StatusCoil3Attr(spapiClient).read()
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }

    /**
     * @see StatusCoil3Attr.notifications
     * @see StatusCoil2Attr.notifications
     * @see StatusCoil1Attr.notifications
     */
    override fun notifications(): Observable<StatusCoil3Val> =
        spapiClient.chooseCapability(spapiIds).flatMapObservable { spapiId ->
            when (spapiId) {
                // Each emitted version 1 or 2 value is converted on its own; the outer stream
                // completes or errors when the inner one does.
                53766 -> StatusCoil1Attr(spapiClient).notifications().map { it.toV3() }
                53767 -> StatusCoil2Attr(spapiClient).notifications().map { it.toV3() }
                53768 -> StatusCoil3Attr(spapiClient).notifications()
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }

    /**
     * @see StatusCoil2Attr.enableNotifications
     * @see StatusCoil1Attr.enableNotifications
     */
    override fun enableNotifications(spapiIds: List<Int>): Completable =
        spapiClient.chooseCapability(CombinedStatusCoilAttr.spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                // Versions 1, 2 and 3 are dispatched; any other chosen id reaches the else branch
                // and fails. The parameter shadows the companion list: the qualified name picks
                // the capability, while the caller's ids are passed through.
                53766 -> StatusCoil1Attr(spapiClient).enableNotifications(spapiIds)
                53767 -> StatusCoil2Attr(spapiClient).enableNotifications(spapiIds)
                53768 -> StatusCoil3Attr(spapiClient).enableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(CombinedStatusCoilAttr.spapiIds)
            }
        }

    /**
     * @see StatusCoil2Attr.disableNotifications
     * @see StatusCoil1Attr.disableNotifications
     */
    override fun disableNotifications(spapiIds: List<Int>): Completable =
        spapiClient.chooseCapability(CombinedStatusCoilAttr.spapiIds).flatMapCompletable { spapiId ->
            when (spapiId) {
                // Uses the same dispatch as enableNotifications: the companion list picks the
                // version, and the caller's ids are forwarded untouched.
                53766 -> StatusCoil1Attr(spapiClient).disableNotifications(spapiIds)
                53767 -> StatusCoil2Attr(spapiClient).disableNotifications(spapiIds)
                53768 -> StatusCoil3Attr(spapiClient).disableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(CombinedStatusCoilAttr.spapiIds)
            }
        }

    /**
     * This list is passed to chooseCapability in this order; how the ids are ranked is up to the
     * client.
     */
    companion object {
        const val ENTITY_ID = 1036806

        // Capability ids of status coil versions 1, 2 and 3
        val spapiIds = listOf(53766, 53767, 53768)
    }
}
