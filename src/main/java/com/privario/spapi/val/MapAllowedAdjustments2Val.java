/*
 * Holds version 2 of the allowed-adjustments flag set, sharing BASE_NAME with version 1 and told
 * apart by VERSION. It reads and writes 8 unsigned big-endian bits: bit 0 for master volume, bit 1
 * for bass and treble, and bit 2 for the MVBT compatible map. Each is and set method tests or
 * changes one bit of the shared value.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("com.privario.spapi.TypeValMapping")
public class MapAllowedAdjustments2Val extends SetValue {


    public static final String BASE_NAME = "MapAllowedAdjustmentsVal";

    public static final int VERSION = 2;

    public static final boolean BIG_ENDIAN = true;

    private static final boolean SIGNED = false;

    public static final int SIZE = 8;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    private static final int MASTER_VOLUME_INDEX = 0;

    private static final int BASS_TREBLE_INDEX = 1;

    private static final int MVBT_COMPATIBLE_MAP_INDEX = 2;



    public MapAllowedAdjustments2Val(long value) {
        super(value, true);
    }



    public static @Nullable MapAllowedAdjustments2Val fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);

        // An unsigned read of SIZE bits.
        Long value = IntValue.fromByteArray(stream, SIZE, SIGNED, BIG_ENDIAN).get();

        return new MapAllowedAdjustments2Val(value);
    }



    public boolean isFrozen() {
        // Unlike version 1, this version reports itself as not frozen.
        return false;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // The value is written with the same width, signedness and byte order that fromByteArray
        // reads, so the bits round-trip.
        new IntValue<>(get(), SIZE, SIGNED, BIG_ENDIAN).toByteArray(stream);

        return stream;
    }



    public boolean isBassTreble() {
        return (get() & (1 << BASS_TREBLE_INDEX)) != 0;
    }

    public boolean isMasterVolume() {
        return (get() & (1 << MASTER_VOLUME_INDEX)) != 0;
    }

    public boolean isMvbtCompatibleMap() {
        // For example, a value of 5 sets bits 0 and 2, so master volume and this flag are true and
        // bass and treble is false.
        return (get() & (1 << MVBT_COMPATIBLE_MAP_INDEX)) != 0;
    }

    public void setBassTreble(boolean value) {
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

    public void setMvbtCompatibleMap(boolean value) {
        // Setting ORs in 4 and clearing ANDs with ~4, so bits 0 and 1 are left untouched.
        if (value) {
            set(get() | (1 << MVBT_COMPATIBLE_MAP_INDEX));
        } else {
            set(get() & ~(1 << MVBT_COMPATIBLE_MAP_INDEX));
        }
    }

}
