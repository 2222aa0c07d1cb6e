/*
 * Gives the implant battery level as one ImplantBatteryLevel2Val type, whichever of two battery
 * attributes the device offers. Each operation asks spapiClient.chooseCapability for an id, builds
 * a fresh battery 2 or battery 1 attribute for that id and hands the call to it. Battery 1 values
 * pass through toV2, so callers never see the older type. Apart from the client, no state is kept,
 * so every call makes the choice again.
 */
package com.privario.spapi.`val`.combined

import androidx.annotation.VisibleForTesting

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.NotifiableAttribute
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.SmartImplantImplantBattery1Attr
import com.privario.spapi.attr.SmartImplantImplantBattery2Attr
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.`val`.ImplantBatteryLevel1Val
import com.privario.spapi.`val`.ImplantBatteryLevel2Val

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * This class provides access to the Implant battery level for Smart Implants, with the highest
 * resolution available.
 * <p>
 * The [read] and [notifications] methods chooses between the two SPAPI attribute and converts their
 * values into a common response using the [ImplantBatteryLevel2Val] type.
 */
class CombinedSmartImplantImplantBatteryAttr(private val spapiClient: SpapiClient)
    : SpapiAttribute(), ReadableAttribute<ImplantBatteryLevel2Val>, NotifiableAttribute<ImplantBatteryLevel2Val> {

    /**
     * Holds the id list that read and notifications pass to chooseCapability, in the order battery
     * 2 then battery 1, and the conversion from battery 1 values.
     */
    companion object {
        const val ENTITY_ID = 0xFE645

        // Battery 2 attribute first, then battery 1 attribute
        val spapiIds = listOf(
                58950,
                58949)

        /**
         * Maps the [ImplantBatteryLevel1Val] value to [ImplantBatteryLevel2Val].
         *
         * Marked as VisibleForTesting because it is otherwise private.
         */
        @VisibleForTesting
        fun ImplantBatteryLevel1Val.toV2(): ImplantBatteryLevel2Val {
            // The when has no else branch, so it must cover every ImplantBatteryLevel1Val
            // constant; adding a constant there stops this from compiling until it is mapped.
            val v2value = when (get()) {
                ImplantBatteryLevel1Val.Enum.UNKNOWN -> ImplantBatteryLevel2Val.Enum.UNKNOWN
                ImplantBatteryLevel1Val.Enum.FLAT -> ImplantBatteryLevel2Val.Enum.FLAT
                ImplantBatteryLevel1Val.Enum.LOW -> ImplantBatteryLevel2Val.Enum.LOW
                // The middle levels are renamed rather than copied: ALMOST_LOW becomes MEDIUM, and
                // ALMOST_FULL becomes GOOD.
                ImplantBatteryLevel1Val.Enum.ALMOST_LOW -> ImplantBatteryLevel2Val.Enum.MEDIUM
                ImplantBatteryLevel1Val.Enum.ALMOST_FULL -> ImplantBatteryLevel2Val.Enum.GOOD
                ImplantBatteryLevel1Val.Enum.FULL -> ImplantBatteryLevel2Val.Enum.FULL
            }

            return ImplantBatteryLevel2Val(v2value)
        }
    }

    /**
     * @see SpapiAttribute#entityId
     */
    override val entityId: Int
        get() = ENTITY_ID


    /**
     * @see NotifiableAttribute#enableNotifications
     */
    override fun enableNotifications(spapiIds: List<Int>): Completable {
        // The parameter spapiIds hides the companion list, so the choice here depends only on the
        // ids the caller passes. An id other than the two handled throws inside the flatMap
        // lambda, and the returned Completable then ends with that error.
        return spapiClient.chooseCapability(spapiIds).flatMapCompletable {
            when (it) {
                58950 -> SmartImplantImplantBattery2Attr(spapiClient).enableNotifications(spapiIds)
                58949 -> SmartImplantImplantBattery1Attr(spapiClient).enableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    /**
     * @see NotifiableAttribute#disableNotifications
     */
    override fun disableNotifications(spapiIds: List<Int>): Completable {
        // Chooses from the caller's ids in the same way as enableNotifications, so both calls
        // reach the same attribute when given the same list.
        return spapiClient.chooseCapability(spapiIds).flatMapCompletable {
            when (it) {
                58950 -> SmartImplantImplantBattery2Attr(spapiClient).disableNotifications(spapiIds)
                58949 -> SmartImplantImplantBattery1Attr(spapiClient).disableNotifications(spapiIds)
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    /**
     * @see NotifiableAttribute#notifications
     */
    override fun notifications(): Observable<ImplantBatteryLevel2Val> {
        // Chooses from the companion list, since this method takes no ids.
        return spapiClient.chooseCapability(spapiIds).flatMapObservable {
            when (it) {
                58950 -> SmartImplantImplantBattery2Attr(spapiClient).notifications()
                // Each battery 1 notification is converted one by one, so the stream's type
                // matches the battery 2 branch.
                58949 -> SmartImplantImplantBattery1Attr(spapiClient).notifications().map { it.toV2() }
                else -> throw CapabilitiesNotSupportedException(spapiIds)
            }
        }
    }

    /**
     * @see ReadableAttribute#read
     */
    override fun read(): Single<ImplantBatteryLevel2Val> {
        // Any id other than 58950 or 58949 reaches the else branch, and the Single then fails with
        // CapabilitiesNotSupportedException.
        return spapiClient.chooseCapability(spapiIds).flatMap {
            when (it) {
                58950 -> SmartImplantImplantBattery2Attr(spapiClient).read()
                // The battery 1 value is converted after a successful read, so a read error passes
                // through without conversion.
                58949 -> SmartImplantImplantBattery1Attr(spapiClient).read().map { it.toV2() }
                else -> throw CapabilitiesNotSupportedException(CombinedModesCurrentModeAttr.spapiIds)
            }
        }
    }
}
