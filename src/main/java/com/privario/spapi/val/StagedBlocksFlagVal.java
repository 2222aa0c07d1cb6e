/*
 * Holds a 16-bit unsigned big-endian bit set in which each named index is one flag about a staged
 * block. Each isXxx getter masks the stored value with 1L shifted by that flag's index and tests
 * for non-zero. Each setXxx setter builds a new value with that one bit set or cleared and passes
 * it to set(), so the other bits keep their state. fromByteArray and toByteArray use the same
 * size, signedness and byte order, so a value written by toByteArray reads back to the same bits.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * STAGED BLOCK FLAG
 */
public class StagedBlocksFlagVal extends SetValue {

    /**
     * The base name for the value
     */
    public static final String BASE_NAME = "StagedBlocksFlagVal";

    /**
     * The version of the value
     */
    public static final int VERSION = 0;

    /**
     * Whether the value is big endian
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * The size of the value in bits
     */
    public static final int SIZE = 16;

    /**
     * The size of the value in bytes
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    // The value is unsigned
    private static final boolean SIGNED = false;

    /**
     * Indexes are bit positions counted from the least significant bit. Positions 0 to 12 are
     * named. Bits 13 to 15 fit within SIZE but have no accessor, and the setters carry them
     * through unchanged.
     */
    private static final int START_NEW_CLINICAL_SETTINGS_STAGE_CALLED_INDEX = 0;

    private static final int CLINICALLY_ALLOWED_FEATURES_COEFFICIENT_BLOCK_INDEX = 1;

    private static final int PROGRAM_MVBT_SETTINGS_COEFFICIENT_BLOCK_INDEX = 2;

    private static final int DEVICE_CONFIGURATION_CLAZZ_BLOCK_INDEX = 3;

    private static final int PROCESSOR_SETTINGS_CLAZZ_BLOCK_INDEX = 4;

    private static final int MAP_1_BLOCK_INDEX = 5;

    private static final int MAP_2_BLOCK_INDEX = 6;

    private static final int MAP_3_BLOCK_INDEX = 7;

    private static final int MAP_4_BLOCK_INDEX = 8;

    private static final int PROGRAM_1_BLOCK_INDEX = 9;

    private static final int PROGRAM_2_BLOCK_INDEX = 10;

    private static final int PROGRAM_3_BLOCK_INDEX = 11;

    private static final int PROGRAM_4_BLOCK_INDEX = 12;

    /**
     * The raw value holds all flags at once. For example, 0x0221 sets bits 0, 5 and 9, which are
     * the stage-called, map 1 and program 1 flags.
     */
    public StagedBlocksFlagVal(long value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * The stream must be positioned at the start of this field. The field's bytes are consumed
     * from it, so any struct that reads fields in sequence depends on this being called in field
     * order.
     */
    @Nullable
    public static StagedBlocksFlagVal fromByteArray(@NonNull ByteArrayInputStream in) {
        Checks.checkNotNull(in);

        // Reads SIZE bits as unsigned and big-endian, matching the layout that toByteArray writes.
        return new StagedBlocksFlagVal(IntValue.fromByteArray(in, SIZE, SIGNED, BIG_ENDIAN).get());
    }

    /**
     * Tests bit 1. For a raw value of 0x0002 or 0x0003 this returns true, and for 0x0001 it
     * returns false.
     */
    public boolean isClinicallyAllowedFeaturesCoefficientBlock() {
        return (get().longValue() & (1L << CLINICALLY_ALLOWED_FEATURES_COEFFICIENT_BLOCK_INDEX)) != 0L;
    }

    public boolean isDeviceConfigurationClazzBlock() {
        return (get().longValue() & (1L << DEVICE_CONFIGURATION_CLAZZ_BLOCK_INDEX)) != 0L;
    }

    /**
     * Returns true whatever the stored bits are.
     */
    public boolean isFrozen() {
        return true;
    }

    /**
     * Tests bit 5, the mask 0x0020. The four map getters use consecutive bits 5 to 8.
     */
    public boolean isMap1Block() {
        return (get().longValue() & (1L << MAP_1_BLOCK_INDEX)) != 0L;
    }

    public boolean isMap2Block() {
        return (get().longValue() & (1L << MAP_2_BLOCK_INDEX)) != 0L;
    }

    public boolean isMap3Block() {
        return (get().longValue() & (1L << MAP_3_BLOCK_INDEX)) != 0L;
    }

    public boolean isMap4Block() {
        return (get().longValue() & (1L << MAP_4_BLOCK_INDEX)) != 0L;
    }

    public boolean isProcessorSettingsClazzBlock() {
        return (get().longValue() & (1L << PROCESSOR_SETTINGS_CLAZZ_BLOCK_INDEX)) != 0L;
    }

    /**
     * Tests bit 9, the mask 0x0200. The four program getters use consecutive bits 9 to 12.
     */
    public boolean isProgram1Block() {
        return (get().longValue() & (1L << PROGRAM_1_BLOCK_INDEX)) != 0L;
    }

    public boolean isProgram2Block() {
        return (get().longValue() & (1L << PROGRAM_2_BLOCK_INDEX)) != 0L;
    }

    public boolean isProgram3Block() {
        return (get().longValue() & (1L << PROGRAM_3_BLOCK_INDEX)) != 0L;
    }

    public boolean isProgram4Block() {
        return (get().longValue() & (1L << PROGRAM_4_BLOCK_INDEX)) != 0L;
    }

    public boolean isProgramMvbtSettingsCoefficientBlock() {
        return (get().longValue() & (1L << PROGRAM_MVBT_SETTINGS_COEFFICIENT_BLOCK_INDEX)) != 0L;
    }

    /**
     * Tests bit 0, the lowest bit, with the mask 0x0001.
     */
    public boolean isStartNewClinicalSettingsStageCalled() {
        return (get().longValue() & (1L << START_NEW_CLINICAL_SETTINGS_STAGE_CALLED_INDEX)) != 0L;
    }

    /**
     * Setting true ORs in the mask 0x0002. Setting false ANDs with its complement. Starting from
     * 0x0003, clearing gives 0x0001 and setting again gives 0x0003. Repeating either call leaves
     * the value as it is.
     */
    public void setClinicallyAllowedFeaturesCoefficientBlock(boolean value) {
        if (value) {
            set(get().longValue() | (1L << CLINICALLY_ALLOWED_FEATURES_COEFFICIENT_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << CLINICALLY_ALLOWED_FEATURES_COEFFICIENT_BLOCK_INDEX));
        }
    }

    public void setDeviceConfigurationClazzBlock(boolean value) {
        if (value) {
            set(get().longValue() | (1L << DEVICE_CONFIGURATION_CLAZZ_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << DEVICE_CONFIGURATION_CLAZZ_BLOCK_INDEX));
        }
    }

    /**
     * Starting from 0x0021, setMap1Block(false) computes 0x0021 & ~0x0020 = 0x0001, which leaves
     * only the bit 0 flag set.
     */
    public void setMap1Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << MAP_1_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << MAP_1_BLOCK_INDEX));
        }
    }

    public void setMap2Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << MAP_2_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << MAP_2_BLOCK_INDEX));
        }
    }

    public void setMap3Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << MAP_3_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << MAP_3_BLOCK_INDEX));
        }
    }

    public void setMap4Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << MAP_4_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << MAP_4_BLOCK_INDEX));
        }
    }

    public void setProcessorSettingsClazzBlock(boolean value) {
        if (value) {
            set(get().longValue() | (1L << PROCESSOR_SETTINGS_CLAZZ_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << PROCESSOR_SETTINGS_CLAZZ_BLOCK_INDEX));
        }
    }

    public void setProgram1Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << PROGRAM_1_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << PROGRAM_1_BLOCK_INDEX));
        }
    }

    public void setProgram2Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << PROGRAM_2_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << PROGRAM_2_BLOCK_INDEX));
        }
    }

    public void setProgram3Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << PROGRAM_3_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << PROGRAM_3_BLOCK_INDEX));
        }
    }

    /**
     * Bit 12 is the highest named flag. Its mask is 0x1000, which stays inside the 16-bit range.
     */
    public void setProgram4Block(boolean value) {
        if (value) {
            set(get().longValue() | (1L << PROGRAM_4_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << PROGRAM_4_BLOCK_INDEX));
        }
    }

    public void setProgramMvbtSettingsCoefficientBlock(boolean value) {
        if (value) {
            set(get().longValue() | (1L << PROGRAM_MVBT_SETTINGS_COEFFICIENT_BLOCK_INDEX));
        } else {
            set(get().longValue() & ~(1L << PROGRAM_MVBT_SETTINGS_COEFFICIENT_BLOCK_INDEX));
        }
    }

    /**
     * Clearing this bit while other flags remain set changes only bit 0. For example, 0x0201
     * becomes 0x0200.
     */
    public void setStartNewClinicalSettingsStageCalled(boolean value) {
        if (value) {
            set(get().longValue() | (1L << START_NEW_CLINICAL_SETTINGS_STAGE_CALLED_INDEX));
        } else {
            set(get().longValue() & ~(1L << START_NEW_CLINICAL_SETTINGS_STAGE_CALLED_INDEX));
        }
    }

    /**
     * Appends this field's bytes to the given stream and returns the same stream, so a struct can
     * chain calls to write its fields in sequence.
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // A temporary IntValue does the encoding with the same SIZE, SIGNED and BIG_ENDIAN that
        // fromByteArray uses, so the written bytes match what fromByteArray expects. This value
        // object itself is not modified.
        new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(out);
        return out;
    }
}
