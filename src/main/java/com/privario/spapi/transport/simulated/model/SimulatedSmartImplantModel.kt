/*
 * Simulates implant attributes and operations chosen by numeric id, falling back to the base class
 * for unknown ids. Most read handlers pass through implantAvailable(), which throws a
 * communication failure when the implantAvailable flag is false. Writes decode a value from the
 * request stream. The operations return the size of, or chunks from, two payloads built from fixed
 * hex data. Alarm, battery and charging values sit in NotifiableSpapiValue delegates, each given
 * the same id its read handler uses. The fast-charge toggle's setter rewrites the charging status
 * whenever the toggle changes.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.transport.simulated.hexStringsToByteArray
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

/**
 * The hex strings are joined into one byte array, which is wrapped in a SchemaPayload for the
 * schema size and chunk operations.
 */
val smartImplantSchemaPayload = hexStringsToByteArray(
        "78DAC5965D6F82301486EFFD15C66B63F812C92E05B699E848C4ED6659968614D608859462E28CFF",
        "7DA533BAA938F410D6AB727A28CF799B979E4DA72B466F85594E52DABBEBF6D48132507AFDEFF884",
        "E32417D157F9588ECD7E26139E5082CBB71CC4D1348D2242A397DD5EFDDF998B7526334556B9EBF1",
        "B2178639E622413D5AF0C9273E13B6D38296E9FA3EBCEDFF091973EE140C718137CB6F0534CF036A",
        "5781240D8058709029CAF91C8BED1644046E3D31E53C8875058897E1520E1A95203EA1019E215A84",
        "28E005AB04BB7C9E07BE0AA10C105F299D5046AA0704D4B406000BEE85769A64314182CE5D61CA73",
        "289709E71AA729B7D7418CF3DAAA4976E96FCC2AD97405CE36257439115F8918E16B97B1944115D3",
        "0D38D5738ED90C652772BDBB8FBB25154A69B541A901290DAD0D4A1D4A69B641690029874AE34EAE",
        "F17FAE65E461C396F9C1D59C6386560B9050C3985A0B9050BF98660B9050BB8C1AB08B8D284D4573",
        "85828FC3B56C53CE406E1935E01667F2703FF77CCCCB7EA68AC6262C2862C4C645185EE2A96A422B",
        "DAF5935E7157F00D65B89E6FC74B07AF883C4E6021AAA2FD5B253E478C17D9E50EA46E1D554D9B0E",
        "AE43CEDE3ADB2FA6073D19")

/**
 * This byte array is wrapped in a CounterPayload for the counter-log size and chunk operations.
 */
val smartImplantCounterPayload = hexStringsToByteArray(
        "130100010000037EE9FA000000000000000000000CC200000CC20000000000000002000001460000",
        "0CC10000000000000000000000000000000200000CC1000000000000000000000000000000010000",
        "0001029600000000000000000000000000000000000000000001015C000000000000000000000000",
        "00000000000000000001081605000000000000000000000000000000000000000000000000000000")

class SimulatedSmartImplantModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {

    // The availability check runs when a handler is looked up, not when it is called. A lookup
    // made while the implant is unavailable throws at once, and a closure obtained earlier keeps
    // working after the flag changes.
    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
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
            // The `return` skips implantAvailable(), so this value can be read even when the flag
            // is false.
            17451 ->
                return { implantFirmwareBuildV2 }
            // Ids 17258 and 17259 return the same firmware version; only 17258 is guarded by the
            // availability check.
            17258 -> implantAvailable {
                implantFirmwareVersion
            }
            17259 -> {
                return { implantFirmwareVersion }
            }
            else -> super.findAttributeRead(spapiId)
        }
    }

    override fun findAttributeWrite(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        return when (spapiId) {
            // The write is accepted, and the stream is left unread.
            5683 -> {
                { /* nothing */ }
            }
            58961 -> {
                { implantFastChargeToggle = SmartImplantImplantFastChargeToggleVal.fromByteArray(it) }
            }
            else -> super.findAttributeWrite(spapiId)
        }
    }

    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when (spapiId) {
            // The two size operations ignore the request; the two chunk operations decode a
            // ReadDataChunkQueryVal from the stream and return the matching chunk of the chosen
            // payload.
            27106 -> { _ ->
                implantCounterLogPayload.payloadSize.asByteArray()
            }
            16702 -> { _ ->
                implantLogSchemaPayload.payloadSize.asByteArray()
            }
            12334 -> { valueStream ->
                implantLogSchemaPayload.readChunk(ReadDataChunkQueryVal.fromByteArray(valueStream)).asByteArray()
            }
            4471 -> { valueStream ->
                implantCounterLogPayload.readChunk(ReadDataChunkQueryVal.fromByteArray(valueStream)).asByteArray()
            }
            else -> super.findOperation(spapiId)
        }
    }

    // When the implant is available the operator is returned unchanged and is not called here;
    // otherwise this throws instead of returning null.
    private fun implantAvailable(operator: () -> Any): (() -> Any) {
        if (implantAvailable) {
            return operator
        } else {
            throw SpapiException(SpapiErr.IMPLANT_COMMUNICATION_FAILURE)
        }
    }

    // Replacing either payload changes what the size and chunk operations return on their next
    // call.
    var implantAvailable: Boolean = true
    var implantLogSchemaPayload: Payload = SchemaPayload(smartImplantSchemaPayload)
    var implantCounterLogPayload: Payload =
        CounterPayload(smartImplantCounterPayload)

    // The id passed to each delegate matches the id this attribute is read under in
    // findAttributeRead.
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

    // The toggle's delegate reads and writes this backing field; it starts disabled.
    private var _implantFastChargeToggle =
        SmartImplantImplantFastChargeToggleVal(SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_DISABLE)
    var implantFastChargeToggle: SmartImplantImplantFastChargeToggleVal
        by CheckedValue(
            check = { true },
            getter = { _implantFastChargeToggle },
            setter = {
                val oldValue = _implantFastChargeToggle
                _implantFastChargeToggle = it

                if (oldValue != _implantFastChargeToggle) {
                    // Any value other than enabled counts as not fast, so it selects
                    // SLOW_CHARGING.
                    if (_implantFastChargeToggle ==
                        SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_ENABLE.value()
                    ) {
                        // A new status object is assigned through the implantBatteryChargingStatus
                        // delegate, the one registered under 58953.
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

    // One random id is made per model instance and shared, so both firmware-build values report
    // the same id.
    val implantFirmwareBuildId = UUID.randomUUID()

    var implantFirmwareBuildV1: SmartImplantImplantFirmwareBuild1Val =
        SmartImplantImplantFirmwareBuild1Val(
            implantFirmwareBuildId
        )

    var implantFirmwareBuildV2: SmartImplantImplantFirmwareBuild2Val =
        SmartImplantImplantFirmwareBuild2Val(
            implantFirmwareBuildId
        )

    // Every numeric field is 1 and the build type is a standard clinical release.
    var implantFirmwareVersion: FirmwareVersionVal = FirmwareVersionVal().apply {
        productPlatform = FirmwareVersionProductPlatformVal(1L)
        revision = FirmwareVersionRevisionVal(1L)
        majorRevision = FirmwareVersionMajorRevisionVal(1L)
        buildType =
            FirmwareVersionBuildTypeVal(FirmwareVersionBuildTypeVal.Enum.STANDARD_CLINICAL_RELEASE)
        minorRevision = FirmwareVersionMinorRevisionVal(1L)
    }
}
