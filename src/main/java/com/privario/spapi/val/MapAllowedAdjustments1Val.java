/*
 * Holds an 8-bit unsigned flag set where bit 0 marks master volume and bit 1 marks bass and treble
 * adjustments as allowed. fromByteArray and toByteArray both use SIZE, SIGNED and BIG_ENDIAN, so a
 * written value reads back the same. The is and set methods test or change single bits of the
 * shared value.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("com.privario.spapi.TypeValMapping")
public class MapAllowedAdjustments1Val extends SetValue {


    public static final String BASE_NAME = "MapAllowedAdjustmentsVal";

    public static final int VERSION = 1;

    public static final boolean BIG_ENDIAN = true;

    private static final boolean SIGNED = false;

    public static final int SIZE = 8;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    private static final int MASTER_VOLUME_INDEX = 0;

    private static final int BASS_TREBLE_INDEX = 1;



    public MapAllowedAdjustments1Val(long value) {
        super(value, true);
    }



    public static @Nullable MapAllowedAdjustments1Val fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        // An unsigned read of SIZE bits.
        Long value = IntValue.fromByteArray(stream, SIZE, SIGNED, BIG_ENDIAN).get();

        return new MapAllowedAdjustments1Val(value);
    }



    public boolean isFrozen() {
        // This version always reports itself as frozen.
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // The current bits are wrapped in a new IntValue with the same width, signedness and byte
        // order that fromByteArray reads.
        new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(stream);

        return stream;
    }



    public boolean isBassTreble() {
        return (get() & (1 << BASS_TREBLE_INDEX)) != 0;
    }

    public boolean isMasterVolume() {
        return (get() & (1 << MASTER_VOLUME_INDEX)) != 0;
    }

    public void setBassTreble(boolean value) {
        // For example, clearing the flag on 3 gives 3 & ~2 = 1, which leaves master volume set,
        // and setting it on 1 gives 3.
        if (value) {
            set(get() | (1 << BASS_TREBLE_INDEX));
        } else {
            set(get() & ~(1 << BASS_TREBLE_INDEX));
        }
    }

    public void setMasterVolume(boolean value) {
        if (value) {
            set(get() | (1 << MASTER_VOLUME_INDEX));
        } else {
            set(get() & ~(1 << MASTER_VOLUME_INDEX));
        }
    }

}
