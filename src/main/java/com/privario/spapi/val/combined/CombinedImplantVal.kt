/*
 * Wraps an implant record decoded in one of four versioned layouts and exposes it as a single set
 * of properties. Each constructor argument fills one version slot, and the factory fills exactly
 * one slot per decode. Property getters read from the first present slot and convert values into
 * the newest forms; setters write back in each slot's own form. The toV1–toV4 methods return the
 * stored value for that version when the base class holds one, and otherwise build a fresh
 * instance from these properties.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedClassFactory
import com.privario.spapi.CombinedClassPropertyDelegate
import com.privario.spapi.CombinedClassValue
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2ValArray
import com.privario.spapi.`val`.ImplantIdCheckEnabledVal
import com.privario.spapi.`val`.ImplantModelVal
import com.privario.spapi.`val`.ImplantResistorId3Val
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantVersion1ClazzVal
import com.privario.spapi.`val`.ImplantVersion2ClazzVal
import com.privario.spapi.`val`.ImplantVersion3ClazzVal
import com.privario.spapi.`val`.ImplantVersion4ClazzVal
import com.privario.spapi.`val`.LocusVal

import java.io.ByteArrayInputStream

/**
 * All four slots default to null; with none set, the resistorId and flaggingState getters and the
 * resistorId setter throw.
 */
class CombinedImplantVal(
    val v1: ImplantVersion1ClazzVal? = null,
    val v2: ImplantVersion2ClazzVal? = null,
    val v3: ImplantVersion3ClazzVal? = null,
    val v4: ImplantVersion4ClazzVal? = null
) : CombinedClassValue<ImplantVersion1ClazzVal, ImplantVersion2ClazzVal, ImplantVersion3ClazzVal, ImplantVersion4ClazzVal>(v1, v2, v3, v4) {

    /**
     * Only the identifier, locus, resistor id, flagging state and device number are copied, so
     * model and idCheckEnabled are lost in this form.
     */
    override fun toV1(): ImplantVersion1ClazzVal {
        return v1Val ?: ImplantVersion1ClazzVal().also {
            it.uniqueIdentifier = uniqueIdentifier
            it.locus = locus
            it.resistorId = resistorId?.toImplantResistorId1Val()
            // Reading flaggingState throws when no slot is present, so building any version fails
            // in that case.
            it.flaggingState = flaggingState.toElectrodeFlaggingState1ValArray()
            it.deviceNumber = deviceNumber
        }
    }

    /**
     * Same fields as version 1; only the resistor id is narrowed to the version 2 form.
     */
    override fun toV2(): ImplantVersion2ClazzVal {
        return v2Val ?: ImplantVersion2ClazzVal().also {
            it.uniqueIdentifier = uniqueIdentifier
            it.locus = locus
            it.resistorId = resistorId?.toImplantResistorId2Val()
            it.flaggingState = flaggingState.toElectrodeFlaggingState1ValArray()
            it.deviceNumber = deviceNumber
        }
    }

    override fun toV3(): ImplantVersion3ClazzVal {
        return v3Val ?: ImplantVersion3ClazzVal().also {
            it.uniqueIdentifier = uniqueIdentifier
            it.locus = locus
            it.resistorId = resistorId
            it.model = model
            it.idCheckEnabled = idCheckEnabled
            it.flaggingState = flaggingState.toElectrodeFlaggingState1ValArray()
            it.deviceNumber = deviceNumber
        }
    }

    /**
     * Resistor id and flagging state are copied without conversion because the getters already
     * return the version 3 resistor id and the version 2 flagging array.
     */
    override fun toV4(): ImplantVersion4ClazzVal {
        return v4Val ?: ImplantVersion4ClazzVal().also {
            it.uniqueIdentifier = uniqueIdentifier
            it.locus = locus
            it.resistorId = resistorId
            it.model = model
            it.idCheckEnabled = idCheckEnabled
            it.flaggingState = flaggingState
            it.deviceNumber = deviceNumber
        }
    }

    var uniqueIdentifier by CombinedClassPropertyDelegate<ImplantUuidVal>()

    var locus by CombinedClassPropertyDelegate<LocusVal>()

    // Only the first present version is consulted, even if its value is null
    var resistorId: ImplantResistorId3Val?
        get() = when {
            // For example, with v1 present but holding a null resistor id and v3 holding a value,
            // the result is null.
            v1 != null -> v1.resistorId?.toImplantResistorId3Val()
            v2 != null -> v2.resistorId?.toImplantResistorId3Val()
            v3 != null -> v3.resistorId
            v4 != null -> v4.resistorId
            else -> throw RuntimeException("Invalid combined value!")
        }
        set(value) {
            // run on v1 or v2 yields Unit, which is non-null, so the chain stops at the first
            // present slot and only that slot is written, unlike the flaggingState setter.
            v1?.run { resistorId = value?.toImplantResistorId1Val() } ?: v2?.run { resistorId = value?.toImplantResistorId2Val() } ?: v3?.apply { resistorId = value } ?: v4?.apply { resistorId = value } ?: throw RuntimeException("Invalid combined value!")
        }

    var deviceNumber by CombinedClassPropertyDelegate<DeviceNumberVal>()

    /**
     * Unlike resistorId, a present slot with a null array falls through to the next slot; it
     * throws only when every candidate is null.
     */
    var flaggingState: ElectrodeFlaggingState2ValArray
        get() = v1?.flaggingState?.toElectrodeFlaggingState2ValArray() ?: v2?.flaggingState?.toElectrodeFlaggingState2ValArray() ?: v3?.flaggingState?.toElectrodeFlaggingState2ValArray() ?: v4?.flaggingState ?: throw RuntimeException("Invalid combined value!")
        set(value) {
            // Every present slot is written; with no slot present nothing happens and nothing is
            // thrown.
            v1?.run { flaggingState = value.toElectrodeFlaggingState1ValArray() }
            v2?.run { flaggingState = value.toElectrodeFlaggingState1ValArray() }
            v3?.run { flaggingState = value.toElectrodeFlaggingState1ValArray() }
            v4?.run { flaggingState = value }
        }

    /**
     * Only versions 3 and 4 carry this, so with only v1 or v2 present the getter returns null and
     * the setter has no effect.
     */
    var idCheckEnabled: ImplantIdCheckEnabledVal?
        get() = v3?.idCheckEnabled ?: v4?.idCheckEnabled
        set(value) {
            v3?.run { idCheckEnabled = value }
            v4?.run { idCheckEnabled = value }
        }

    var model: ImplantModelVal?
        get() = v3?.model ?: v4?.model
        set(value) {
            v3?.run { model = value }
            v4?.run { model = value }
        }

    /**
     * Each decode method fills a single slot; which one is called is chosen by the base factory.
     */
    class CombinedImplantFactory: CombinedClassFactory<CombinedImplantVal>() {
        override fun v1FromByteArray(inputStream: ByteArrayInputStream): CombinedImplantVal = CombinedImplantVal(v1 = ImplantVersion1ClazzVal.fromByteArray(inputStream))
        override fun v2FromByteArray(inputStream: ByteArrayInputStream): CombinedImplantVal = CombinedImplantVal(v2 = ImplantVersion2ClazzVal.fromByteArray(inputStream))
        override fun v3FromByteArray(inputStream: ByteArrayInputStream): CombinedImplantVal = CombinedImplantVal(v3 = ImplantVersion3ClazzVal.fromByteArray(inputStream))
        override fun v4FromByteArray(inputStream: ByteArrayInputStream): CombinedImplantVal = CombinedImplantVal(v4 = ImplantVersion4ClazzVal.fromByteArray(inputStream))
    }

    companion object {
        /**
         * A new factory is created on every call.
         */
        fun fromByteArray(inputStream: ByteArrayInputStream): CombinedImplantVal = CombinedImplantFactory().fromByteArray(inputStream)
    }
}
