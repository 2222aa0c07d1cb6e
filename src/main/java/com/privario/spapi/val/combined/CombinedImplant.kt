/*
 * Converts implant values between schema versions: electrode flagging state arrays between
 * versions 1 and 2, and implant resistor IDs from version 3 to versions 1 and 2 and back. Each
 * function builds a fresh target object inside apply and copies the fields one by one, translating
 * enum constants by their matching names. A status or type with no listed counterpart falls to a
 * fallback constant. A null electrode number or id throws a NullPointerException through the !!
 * operator, so no object is returned.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.ElectrodeFlaggingState1StatusVal
import com.privario.spapi.`val`.ElectrodeFlaggingState1Val
import com.privario.spapi.`val`.ElectrodeFlaggingState1ValArray
import com.privario.spapi.`val`.ElectrodeFlaggingState2StatusVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2Val
import com.privario.spapi.`val`.ElectrodeFlaggingState2ValArray
import com.privario.spapi.`val`.ElectrodeNumberVal
import com.privario.spapi.`val`.ImplantResistorId1IdVal
import com.privario.spapi.`val`.ImplantResistorId1TypeVal
import com.privario.spapi.`val`.ImplantResistorId1Val
import com.privario.spapi.`val`.ImplantResistorId2IdVal
import com.privario.spapi.`val`.ImplantResistorId2TypeVal
import com.privario.spapi.`val`.ImplantResistorId2Val
import com.privario.spapi.`val`.ImplantResistorId3IdVal
import com.privario.spapi.`val`.ImplantResistorId3TypeVal
import com.privario.spapi.`val`.ImplantResistorId3Val

/**
 * Maps each version 2 entry to a new version 1 entry in order, so the result has the same length,
 * and an empty array gives an empty one.
 */
fun ElectrodeFlaggingState2ValArray.toElectrodeFlaggingState1ValArray(): ElectrodeFlaggingState1ValArray =
    ElectrodeFlaggingState1ValArray(
        get().map {
            ElectrodeFlaggingState1Val().apply {
                // The electrode number value is carried over unchanged in a new
                // ElectrodeNumberVal.
                setElectrodeNumber(ElectrodeNumberVal(it.electrodeNumber!!.get()))
                // Unlike the reverse conversion, a null status throws here. Any version 2 status
                // other than the three listed, for example UNSUPPORTED_VALUE, falls to the else
                // branch and becomes MANUALLY_FLAGGED.
                setStatus(ElectrodeFlaggingState1StatusVal(when (it.status!!.get()) {
                    ElectrodeFlaggingState2StatusVal.Enum.UNFLAGGED -> ElectrodeFlaggingState1StatusVal.Enum.UNFLAGGED
                    ElectrodeFlaggingState2StatusVal.Enum.AUTOMATICALLY_FLAGGED -> ElectrodeFlaggingState1StatusVal.Enum.AUTOMATICALLY_FLAGGED
                    ElectrodeFlaggingState2StatusVal.Enum.MANUALLY_FLAGGED -> ElectrodeFlaggingState1StatusVal.Enum.MANUALLY_FLAGGED
                    else -> ElectrodeFlaggingState1StatusVal.Enum.MANUALLY_FLAGGED
                }))
            }
        }
    )

/**
 * Reverse of the conversion above: entries keep their order, and a null electrode number still
 * throws.
 */
fun ElectrodeFlaggingState1ValArray.toElectrodeFlaggingState2ValArray(): ElectrodeFlaggingState2ValArray =
    ElectrodeFlaggingState2ValArray(
        get().map { it ->
            ElectrodeFlaggingState2Val().apply {
                setElectrodeNumber(ElectrodeNumberVal(it.electrodeNumber!!.get()))
                // The safe call sends a null status to the else branch, so both a missing status
                // and any unlisted version 1 status become UNSUPPORTED_VALUE instead of throwing.
                setStatus(ElectrodeFlaggingState2StatusVal(when (it.status?.get()) {
                    ElectrodeFlaggingState1StatusVal.Enum.UNFLAGGED -> ElectrodeFlaggingState2StatusVal.Enum.UNFLAGGED
                    ElectrodeFlaggingState1StatusVal.Enum.AUTOMATICALLY_FLAGGED -> ElectrodeFlaggingState2StatusVal.Enum.AUTOMATICALLY_FLAGGED
                    ElectrodeFlaggingState1StatusVal.Enum.MANUALLY_FLAGGED -> ElectrodeFlaggingState2StatusVal.Enum.MANUALLY_FLAGGED
                    else -> ElectrodeFlaggingState2StatusVal.Enum.UNSUPPORTED_VALUE
                }))
            }
        }
    )

/**
 * The qualified this reaches the version 3 source, because a plain this inside apply would be the
 * new version 2 object being built.
 */
fun ImplantResistorId3Val.toImplantResistorId2Val(): ImplantResistorId2Val = ImplantResistorId2Val().apply {
    // A null type, or any version 3 type not listed below, maps to UNKNOWN.
    setType(ImplantResistorId2TypeVal(when (this@toImplantResistorId2Val.type?.get()) {
        ImplantResistorId3TypeVal.Enum.NO_ID -> ImplantResistorId2TypeVal.Enum.NO_ID
        ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID -> ImplantResistorId2TypeVal.Enum.FOUR_DIGIT_ID
        ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID -> ImplantResistorId2TypeVal.Enum.SIX_DIGIT_ID
        ImplantResistorId3TypeVal.Enum.SEVEN_DIGIT_ID -> ImplantResistorId2TypeVal.Enum.SEVEN_DIGIT_ID
        else -> ImplantResistorId2TypeVal.Enum.UNKNOWN
    }))
    // The id value is copied unchanged; a null id throws after the type is set, so the half-built
    // object is never returned.
    setId(ImplantResistorId2IdVal(this@toImplantResistorId2Val.id!!.get()))
}

/**
 * Works like toImplantResistorId2Val, but lists no SEVEN_DIGIT_ID case, so a seven-digit type
 * becomes UNKNOWN while its id is still copied.
 */
fun ImplantResistorId3Val.toImplantResistorId1Val(): ImplantResistorId1Val = ImplantResistorId1Val().apply {
    setType(ImplantResistorId1TypeVal(when (this@toImplantResistorId1Val.type?.get()) {
        ImplantResistorId3TypeVal.Enum.NO_ID -> ImplantResistorId1TypeVal.Enum.NO_ID
        ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID -> ImplantResistorId1TypeVal.Enum.FOUR_DIGIT_ID
        ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID -> ImplantResistorId1TypeVal.Enum.SIX_DIGIT_ID
        else -> ImplantResistorId1TypeVal.Enum.UNKNOWN
    }))
    setId(ImplantResistorId1IdVal(this@toImplantResistorId1Val.id!!.get()))
}

/**
 * Inverse of toImplantResistorId2Val: the four listed types keep their names, and a null or any
 * other type becomes UNKNOWN.
 */
fun ImplantResistorId2Val.toImplantResistorId3Val(): ImplantResistorId3Val = ImplantResistorId3Val().apply {
    setType(ImplantResistorId3TypeVal(when (this@toImplantResistorId3Val.type?.get()) {
        ImplantResistorId2TypeVal.Enum.NO_ID -> ImplantResistorId3TypeVal.Enum.NO_ID
        ImplantResistorId2TypeVal.Enum.FOUR_DIGIT_ID -> ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID
        ImplantResistorId2TypeVal.Enum.SIX_DIGIT_ID -> ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID
        ImplantResistorId2TypeVal.Enum.SEVEN_DIGIT_ID -> ImplantResistorId3TypeVal.Enum.SEVEN_DIGIT_ID
        else -> ImplantResistorId3TypeVal.Enum.UNKNOWN
    }))
    setId(ImplantResistorId3IdVal(this@toImplantResistorId3Val.id!!.get()))
}

/**
 * Inverse of toImplantResistorId1Val: only NO_ID, FOUR_DIGIT_ID and SIX_DIGIT_ID carry across, and
 * a null or version 1 UNKNOWN type becomes version 3 UNKNOWN.
 */
fun ImplantResistorId1Val.toImplantResistorId3Val(): ImplantResistorId3Val = ImplantResistorId3Val().apply {
    setType(ImplantResistorId3TypeVal(when (this@toImplantResistorId3Val.type?.get()) {
        ImplantResistorId1TypeVal.Enum.NO_ID -> ImplantResistorId3TypeVal.Enum.NO_ID
        ImplantResistorId1TypeVal.Enum.FOUR_DIGIT_ID -> ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID
        ImplantResistorId1TypeVal.Enum.SIX_DIGIT_ID -> ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID
        else -> ImplantResistorId3TypeVal.Enum.UNKNOWN
    }))
    // The id is copied unchanged; a null id throws.
    setId(ImplantResistorId3IdVal(this@toImplantResistorId3Val.id!!.get()))
}
