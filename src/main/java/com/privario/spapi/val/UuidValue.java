/*
 * Carries a java.util.UUID and serializes it as two 64-bit halves: the most significant bits
 * first, then the least significant, each as an IntValue.Int64 with the same flag on both read and
 * write. readUuid is protected and static, so subclasses can decode this layout directly.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

@SuppressWarnings("WeakerAccess")
public class UuidValue extends SpapiValue<UUID> {

    public static final int SIZE = (IntValue.Int64.SIZE * 2); // 128-bit UUID is 2x 64-bit numbers
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    public UuidValue(@NonNull UUID val) {
        super(true);
        set(val);
    }

    /**
     * These overrides only tighten the nullability contract to non-null and otherwise defer to the
     * base class.
     */
    @Override
    @NonNull
    public UUID get() {
        return super.get();
    }

    @Override
    public void set(@NonNull UUID val) {
        super.set(val);
    }

    @NonNull
    public static UuidValue fromByteArray(@NonNull ByteArrayInputStream is) {
        return new UuidValue(readUuid(is));
    }

    @NonNull
    protected static UUID readUuid(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        final int bytesAvail = is.available();
        // The full length is checked before any read, so a stream that is too short is rejected
        // here before either half is consumed.
        Checks.assertThat(bytesAvail >= BYTES, "Not enough bytes in input stream: %d", bytesAvail);

        // The high half is read before the low half. This must match the write order in
        // toByteArray so that new UUID(msb, lsb) rebuilds the same value.
        final long msb = IntValue.Int64.fromByteArray(is, true).get();
        final long lsb = IntValue.Int64.fromByteArray(is, true).get();

        return new UUID(msb, lsb);
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        final UUID uuid = get();
        // The most significant half is written first, matching what readUuid expects.
        new IntValue.Int64(uuid.getMostSignificantBits(), true).toByteArray(os);
        new IntValue.Int64(uuid.getLeastSignificantBits(), true).toByteArray(os);

        return os;
    }

}
