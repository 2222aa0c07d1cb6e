/*
 * Simulates a smart implant for the simulated transport by mapping numeric ids to closures that
 * read, write or run against this model's own fields. Ids not handled here fall through to the
 * base model. Most implant reads pass through implantAvailable, so turning that flag off makes
 * their lookup throw IMPLANT_COMMUNICATION_FAILURE. Writing the fast-charge toggle also replaces
 * the charging status, which keeps the two fields coupled. Log operations report sizes and serve
 * chunks from the schema and counter payloads.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.transport.simulated.CounterPayload
import com.privario.spapi.transport.simulated.Payload
import com.privario.spapi.transport.simulated.SchemaPayload
import com.privario.spapi.`val`.ChargingErrorsVal
import com.privario.spapi.`val`.FirmwareVersionBuildTypeVal
import com.privario.spapi.`val`.FirmwareVersionMajorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionMinorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionProductPlatformVal
import com.privario.spapi.`val`.FirmwareVersionRevisionVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.ImplantAlarmsFlagVal
import com.privario.spapi.`val`.ImplantBatteryLevel1Val
import com.privario.spapi.`val`.ImplantBatteryLevel2Val
import com.privario.spapi.`val`.ImplantChargingStatusChargingStateVal
import com.privario.spapi.`val`.ImplantChargingStatusVal
import com.privario.spapi.`val`.ReadDataChunkQueryVal
import com.privario.spapi.`val`.SmartImplantImplantBatteryStateVal
import com.privario.spapi.`val`.SmartImplantImplantFastChargeToggleVal
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild1Val
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val
import java.io.ByteArrayInputStream
import java.util.UUID

class SimulatedSmartImplantModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {

    /**
     * The availability check runs when the closure is looked up, not when it is invoked. A closure
     * obtained while implantAvailable was true still reads the field after the flag turns false.
     */
    override fun findAttributeRead(spapiId: Int): (() -> Any?)? {
        return when (spapiId) {
            58948 ->
                implantAvailable { implantAlarms }
            58949 ->
                implantAvailable { implantBatteryV1 }
            58950 ->
                implantAvailable { implantBatteryV2 }
            58953 ->
                implantAvailable { implantBatteryChargingStatus }
            58960 ->
                implantAvailable { implantBatteryState }
            58961 ->
                implantAvailable { implantFastChargeToggle }
            17450 ->
                implantAvailable { implantFirmwareBuildV1 }
            // The `return` exits findAttributeRead directly with a closure that skips
            // implantAvailable. So 17451 answers even when the implant is marked unavailable,
            // unlike 17450.
            17451 ->
                return { implantFirmwareBuildV2 }
            17258 -> implantAvailable {
                implantFirmwareVersion
            }
            // Like 17451, this id bypasses the availability check. It serves the same
            // implantFirmwareVersion object as 17258.
            17259 -> {
                return { implantFirmwareVersion }
            }
            else -> super.findAttributeRead(spapiId)
        }
    }

    override fun findAttributeWrite(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        return when (spapiId) {
            // The write is accepted and the input stream is left unread, so no state changes.
            5683 -> {
                { /* nothing */ }
            }
            // Assigning through the property runs the CheckedValue setter, so this write can also
            // replace implantBatteryChargingStatus.
            58961 -> {
                { implantFastChargeToggle = SmartImplantImplantFastChargeToggleVal.fromByteArray(it) }
            }
            else -> super.findAttributeWrite(spapiId)
        }
    }

    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when (spapiId) {
            // The input stream is ignored. Only the current payload's size is returned, and the
            // same applies to 16702.
            27106 -> { _ ->
                implantCounterLogPayload.payloadSize.asByteArray()
            }
            16702 -> { _ ->
                implantLogSchemaPayload.payloadSize.asByteArray()
            }
            // The stream must decode as a ReadDataChunkQueryVal. The chunk comes from whichever
            // payload object implantLogSchemaPayload holds at call time.
            12334 -> { valueStream ->
                implantLogSchemaPayload.readChunk(ReadDataChunkQueryVal.fromByteArray(valueStream)).asByteArray()
            }
            4471 -> { valueStream ->
                implantCounterLogPayload.readChunk(ReadDataChunkQueryVal.fromByteArray(valueStream)).asByteArray()
            }
            else -> super.findOperation(spapiId)
        }
    }

    /**
     * This returns the operator unchanged or throws. It never wraps the operator, which is why the
     * check happens at lookup.
     */
    private fun implantAvailable(operator: () -> Any?): (() -> Any?) {
        if (implantAvailable) {
            return operator
        } else {
            throw SpapiException(SpapiErr.IMPLANT_COMMUNICATION_FAILURE)
        }
    }

    /**
     * These are mutable vars, so the flag and both payloads can be replaced at runtime. Operations
     * read the payload objects at call time.
     */
    var implantAvailable: Boolean = true
    var implantLogSchemaPayload: Payload = SchemaPayload(smartImplantSchemaPayload)
    var implantCounterLogPayload: Payload =
        CounterPayload(smartImplantCounterPayload)

    /**
     * Each delegated value pairs its initial value with the same id that findAttributeRead uses
     * for it, for example 58948 here.
     */
    var implantAlarms: ImplantAlarmsFlagVal by NotifiableSpapiValue(
        ImplantAlarmsFlagVal(0L),
        58948
    )

    var implantBatteryV1: ImplantBatteryLevel1Val by NotifiableSpapiValue(
        ImplantBatteryLevel1Val(
            ImplantBatteryLevel1Val.Enum.ALMOST_FULL
        ),
        58949
    )

    var implantBatteryV2: ImplantBatteryLevel2Val by NotifiableSpapiValue(
        ImplantBatteryLevel2Val(
            ImplantBatteryLevel2Val.Enum.GOOD
        ),
        58950
    )

    var implantBatteryChargingStatus by NotifiableSpapiValue(
        ImplantChargingStatusVal().apply {
            chargingState = ImplantChargingStatusChargingStateVal(
                ImplantChargingStatusChargingStateVal.Enum.CHARGER_NOT_CONNECTED
            )
            chargingErrors = ChargingErrorsVal(ChargingErrorsVal.Enum.NO_ERROR)
        },
        58953
    )

    var implantBatteryState by NotifiableSpapiValue(
        SmartImplantImplantBatteryStateVal(SmartImplantImplantBatteryStateVal.Enum.IMPLANT_BATTERY_DISCONNECTED),
        58960
    )

    /**
     * This backing field is read and written only through the CheckedValue getter and setter
     * below.
     */
    private var _implantFastChargeToggle =
        SmartImplantImplantFastChargeToggleVal(SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_DISABLE)
    /**
     * The operator always returns true. The setter stores the value first and then replaces the
     * charging status only when the value differs from the old one.
     */
    var implantFastChargeToggle: SmartImplantImplantFastChargeToggleVal
        by CheckedValue(
            operator = { true },
            getter = { _implantFastChargeToggle },
            setter = {
                val oldValue = _implantFastChargeToggle
                _implantFastChargeToggle = it

                if (oldValue != _implantFastChargeToggle) {
                    // Worked example: from the initial FAST_CHARGE_DISABLE, writing enable sets
                    // FAST_CHARGING. Writing enable again changes nothing. Writing disable sets
                    // SLOW_CHARGING, not the initial CHARGER_NOT_CONNECTED.
                    if (_implantFastChargeToggle ==
                        SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_ENABLE.value()
                    ) {
                        // A fresh ImplantChargingStatusVal is assigned rather than the existing
                        // one being mutated, so the assignment goes through the property's
                        // delegate.
                        implantBatteryChargingStatus = ImplantChargingStatusVal().apply {
                            chargingState =
                                ImplantChargingStatusChargingStateVal(ImplantChargingStatusChargingStateVal.Enum.FAST_CHARGING)
                            chargingErrors =
                                ChargingErrorsVal(ChargingErrorsVal.Enum.NO_ERROR)
                        }
                    } else {
                        implantBatteryChargingStatus = ImplantChargingStatusVal().apply {
                            chargingState =
                                ImplantChargingStatusChargingStateVal(ImplantChargingStatusChargingStateVal.Enum.SLOW_CHARGING)
                            chargingErrors =
                                ChargingErrorsVal(ChargingErrorsVal.Enum.NO_ERROR)
                        }
                    }
                }
            }
        )

    /**
     * This is generated once per model instance. Build V1 and V2 are both built from it, so they
     * report the same id.
     */
    val implantFirmwareBuildId = UUID.randomUUID()

    var implantFirmwareBuildV1: SmartImplantImplantFirmwareBuild1Val =
        SmartImplantImplantFirmwareBuild1Val(
            implantFirmwareBuildId
        )

    var implantFirmwareBuildV2: SmartImplantImplantFirmwareBuild2Val =
        SmartImplantImplantFirmwareBuild2Val(
            implantFirmwareBuildId
        )

    /**
     * Every numeric part is 1 and the build type is STANDARD_CLINICAL_RELEASE. Reads for both
     * 17258 and 17259 return this same object.
     */
    var implantFirmwareVersion: FirmwareVersionVal = FirmwareVersionVal().apply {
        productPlatform = FirmwareVersionProductPlatformVal(1)
        revision = FirmwareVersionRevisionVal(1)
        majorRevision = FirmwareVersionMajorRevisionVal(1)
        buildType =
            FirmwareVersionBuildTypeVal(FirmwareVersionBuildTypeVal.Enum.STANDARD_CLINICAL_RELEASE)
        minorRevision = FirmwareVersionMinorRevisionVal(1)
    }
}
