/*
 * Maps a one-byte code to a fixed set of measurement event kinds while keeping the raw byte.
 * fromId searches the enum and falls back to UNSUPPORTED_VALUE for codes it does not know, but it
 * keeps that raw code in mRawId. toByteArray writes mRawId, not the enum's id, so an unknown byte
 * is written back unchanged. toString shows only the enum description.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.common.util.SLog;

import com.privario.spapi.val.IntValue.UInt8;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SPAPI Stim Control Measurement Events Value.
 */
@SuppressWarnings("unused")
public class StimconMeasurementEventsVal extends EnumValue<StimconMeasurementEventsVal.Enum> {

    public static final int VERSION = 0;
    public static final boolean BIG_ENDIAN = true;
    public static final String BASE_NAME = "StimconMeasurementEventsVal";

    /**
     * Starts at -1, but every constructor and the fromId fallback overwrite it.
     */
    private short mRawId = -1;

    public StimconMeasurementEventsVal(@NonNull StimconMeasurementEventsVal.Enum value) {
        super(value, BIG_ENDIAN);
        // For a known constant, the raw id equals the constant's own id.
        this.mRawId = value.getId();
    }

    public boolean isFrozen() {
        return false;
    }

    public short getRawId() {
        return mRawId;
    }

    public enum Enum implements EnumValue.Enum<StimconMeasurementEventsVal> {
        ADC_CLIPPED_POSITIVE_SIDE(0x00, "ADC clipped positive side"),
        ADC_CLIPPED_POSITIVE_SIDE_VM(0x01, "ADC clipped positive side for Voltage Measurement"),
        ADC_CLIPPED_POSITIVE_SIDE_NRT(0x02, "ADC clipped positive side for NRT"),
        ADC_CLIPPED_NEGATIVE_SIDE(0x03, "ADC clipped negative side"),
        ADC_CLIPPED_NEGATIVE_SIDE_VM(0x04, "ADC clipped negative side for Voltage Measurement"),
        ADC_CLIPPED_NEGATIVE_SIDE_NRT(0x05, "ADC clipped negative side for NRT"),
        OOC_OCCURED(0x06, "OOC occured"),
        RF_DETECTED(0x07, "RF detected"),
        SMPS_VDD_HIEOS(0x08, "SMPS Vdd HiEos"),
        SMPS_VDD_IONEOS(0x09, "SMPS Vdd IONeos"),
        SMPS_VDD_MEMNEO(0x0A, "SMPS Vdd MemNeo"),
        AMPLIFIER_CLAMPING_DETECTED(0x0B, "Amplifier clamping detected"),
        UNSUPPORTED_VALUE(0xFF, "Unsupported (non-frozen SPAPI type)");

        final short mId;
        final String mDescription;

        Enum(int id, @Nullable String description) {
            // Stored as short, so 0xFF holds 255, not -1 as a byte would.
            this.mId = (short) id;
            this.mDescription = description;
        }

        @Nullable
        public String getDescription() {
            return mDescription;
        }

        @Nullable
        public short getId() {
            return mId;
        }

        @Override
        @Nullable
        public String toString() {
            return this.getDescription();
        }

        @Override
        public StimconMeasurementEventsVal value() {
            return new StimconMeasurementEventsVal(this);
        }

    }

    @NonNull
    public static StimconMeasurementEventsVal fromId(int rawId) {

        // Normally, try to find a match for valid input...
        for (StimconMeasurementEventsVal.Enum e : StimconMeasurementEventsVal.Enum.values()) {
            // The short id widens to int for the compare. A rawId of 0x0B returns
            // AMPLIFIER_CLAMPING_DETECTED, and 0xFF matches UNSUPPORTED_VALUE here in the loop.
            if (rawId == e.getId()) {
                return new StimconMeasurementEventsVal(e);
            }
        }

        // If it reaches here, then it ain't normal.
        SLog.w("Unsupported enum: name = %s value = StimconMeasurementEventsVal", rawId);
        StimconMeasurementEventsVal val = new StimconMeasurementEventsVal(StimconMeasurementEventsVal.Enum.UNSUPPORTED_VALUE);
        // For example, rawId 0x20 gives UNSUPPORTED_VALUE with mRawId 0x20, so toByteArray later
        // writes 0x20, not 0xFF.
        val.mRawId = (short) rawId;
        return val;
    }

    @NonNull
    public static StimconMeasurementEventsVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);
        // Reads a single UInt8 and narrows it to short before looking it up.
        return fromId(UInt8.fromByteArray(bais, BIG_ENDIAN).get().shortValue());
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        Checks.checkNotNull(baos);
        // Uses mRawId, so an unrecognized input byte survives a read and write round trip.
        new UInt8(this.mRawId, BIG_ENDIAN).toByteArray(baos);
        return baos;
    }

    @Override
    public @Nullable String toString() {
        // Unknown codes all show the UNSUPPORTED_VALUE description; the raw code is not included.
        return get().getDescription();
    }


}
