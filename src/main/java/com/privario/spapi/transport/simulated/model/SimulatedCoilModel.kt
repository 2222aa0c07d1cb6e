/*
 * Simulates the coil and keeps the shared alarm model consistent with it. Every assignment to
 * coilStatus copies the current alarms from spapiCore.alarmModel and sets the two coil flags from
 * the new coupling. It then stores the alarms back, and emits a notification under id 53766 only
 * when the status actually changed. coilCoupling is a view onto coilStatus, and its setter goes
 * through that same path. Reads for one status are served in three encodings by attribute id.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.CoilCoupling2Val
import com.privario.spapi.`val`.CoilCoupling2Val.Enum.CONNECTED_AND_BOOTING_IMPLANT
import com.privario.spapi.`val`.CoilCoupling2Val.Enum.CONNECTED_AND_COUPLED
import com.privario.spapi.`val`.CoilCoupling2Val.Enum.DISCONNECTED
import com.privario.spapi.`val`.CoilCoupling2Val.Enum.UNCOUPLED
import com.privario.spapi.`val`.CoilCoupling2Val.Enum.UNKNOWN_COUPLING
import com.privario.spapi.`val`.CoilCoupling2Val.Enum.UNSUPPORTED_VALUE
import com.privario.spapi.`val`.CoilType2Val
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.StatusCoil3Val
import com.privario.spapi.`val`.combined.toV1
import com.privario.spapi.`val`.combined.toV2

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class SimulatedCoilModel(
        spapiCore: SimulatedSpapiCore
) : BaseSimulatedModel(spapiCore) {

    var coilStatus = StatusCoil3Val()
            .apply {
                coilCoupling = CoilCoupling2Val(CoilCoupling2Val.Enum.CONNECTED_AND_COUPLED)
                coilType = CoilType2Val(CoilType2Val.Enum.CP1000)
            }
            set(value) {
                // The previous value is kept only for the change check at the end. The alarm
                // update below runs even when nothing changed.
                val old = field
                field = value

                // Copy the current alarms and set the coil flags to match the new coupling
                val alarms =  ByteArrayOutputStream()
                        .apply { spapiCore.alarmModel.alarms.toByteArray(this) }
                        .toByteArray()
                        .let { StatusAlarm2Val.fromByteArray(ByteArrayInputStream(it))!! }
                // coilCoupling reads the field just assigned, so the flags follow the new status.
                // A null coupling throws here, after the field is already updated.
                when(coilCoupling!!.get()) {
                    CONNECTED_AND_COUPLED,
                    CONNECTED_AND_BOOTING_IMPLANT,
                    UNSUPPORTED_VALUE -> {
                        alarms.isCoilUncoupled = false
                        alarms.isCoilCableFault = false
                    }
                    UNCOUPLED -> {
                        alarms.isCoilUncoupled = true
                        alarms.isCoilCableFault = false
                    }
                    DISCONNECTED,
                    UNKNOWN_COUPLING -> {
                        alarms.isCoilUncoupled = false
                        alarms.isCoilCableFault = true
                    }
                }
                // The whole alarm object is replaced rather than mutated in place. The copy above
                // keeps the other alarm flags as they were.
                spapiCore.alarmModel.alarms = alarms

                // The check uses equals, so assigning an equal new object sends no notification.
                if (field != old) {
                    notify(NotifiedValue(53766, field.toV1()))
                }
            }

    var coilCoupling: CoilCoupling2Val?
        get() = coilStatus.coilCoupling
        set(value) {
            // Building a new StatusCoil3Val and assigning it routes the change through the
            // coilStatus setter, so the alarms and the notification stay in sync. The coil type is
            // carried over from the current status.
            coilStatus = StatusCoil3Val()
                    .apply {
                        coilCoupling = value
                        coilType = coilStatus.coilType
                    }
        }

    override fun findAttributeRead(spapiId: Int): (() -> Any)? =
            when (spapiId) {
                // 53766 and 53767 convert the status on each read. 53768 returns the stored object
                // itself.
                53766 -> { -> coilStatus.toV1() }
                53767 -> { -> coilStatus.toV2() }
                53768 -> ::coilStatus
                else -> super.findAttributeRead(spapiId)
            }
}
