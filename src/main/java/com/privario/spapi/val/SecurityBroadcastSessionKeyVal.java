/*
 * Holds a two-member structure, an AES key followed by a sequence number, and converts it to and
 * from bytes. fromByteArray reads the members from the stream in that order, and toByteArray
 * writes them back in the same order, so the two methods mirror each other. Members can also be
 * reached by name: getMemberValue and setMemberValue route to the typed accessors. equals and
 * hashCode compare both members and treat null as a value of its own.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class SecurityBroadcastSessionKeyVal extends StructValue {
    public static final String BASE_NAME = "SecurityBroadcastSessionKeyVal";
    public static final int SIZE = 160;
    public static final int BYTES = Converters.bitsToBytes(SIZE);
    public static final int VERSION = 0;

    @Nullable
    private AesKeyVal mAesKey;
    @Nullable
    private SecurityBroadcastSessionKeySequenceNumberVal mSequenceNumber;

    /**
     * Constructors
     */

    public SecurityBroadcastSessionKeyVal() {
    }

    @NonNull
    public static SecurityBroadcastSessionKeyVal fromByteArray(@NonNull ByteArrayInputStream stream) {
        Checks.checkNotNull(stream);
        SecurityBroadcastSessionKeyVal val = new SecurityBroadcastSessionKeyVal();

        // The key must be read before the sequence number. Each fromByteArray consumes its bytes
        // from the shared stream, so swapping the two calls would hand each member the other's
        // bytes.
        val.setAesKey(AesKeyVal.fromByteArray(stream));
        val.setSequenceNumber(SecurityBroadcastSessionKeySequenceNumberVal.fromByteArray(stream));
        return val;
    }

    /**
     * Object Overrides
     */

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        SecurityBroadcastSessionKeyVal that = (SecurityBroadcastSessionKeyVal) o;
        if (mAesKey != null ? !mAesKey.equals(that.mAesKey) : that.mAesKey != null) return false;
        return (mSequenceNumber != null ? mSequenceNumber.equals(that.mSequenceNumber) : that.mSequenceNumber == null);
    }

    @SerializedName("aes_key")
    @Nullable
    public AesKeyVal getAesKey() {
        return mAesKey;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match without regard to case, so "aeskey" also reaches the key. Any other name
        // yields null rather than an error.
        if ("AesKey".equalsIgnoreCase(name)) return getAesKey();
        if ("SequenceNumber".equalsIgnoreCase(name)) return getSequenceNumber();
        return null;
    }

    @SerializedName("sequence_number")
    @Nullable
    public SecurityBroadcastSessionKeySequenceNumberVal getSequenceNumber() {
        return mSequenceNumber;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mAesKey != null ? mAesKey.hashCode() : 0);
        result = 31 * result + (mSequenceNumber != null ? mSequenceNumber.hashCode() : 0);
        return result;
    }

    /**
     * Utility Methods
     */

    public boolean isAesKey(@NonNull AesKeyVal value) {
        // Compares through the argument's equals, so a null argument throws NullPointerException
        // instead of returning false.
        return value.equals(getAesKey());
    }

    public boolean isSequenceNumber(@NonNull SecurityBroadcastSessionKeySequenceNumberVal value) {
        return value.equals(getSequenceNumber());
    }

    /**
     * Stores the value as given, null included, and always returns true.
     */
    public boolean setAesKey(@Nullable AesKeyVal value) {
       mAesKey = value;
       return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // Both checks run independently, so an unknown name changes nothing. A value of the wrong
        // type fails the cast with ClassCastException, and a null value clears the member.
        if ("AesKey".equalsIgnoreCase(name)) setAesKey((AesKeyVal) value);
        if ("SequenceNumber".equalsIgnoreCase(name)) setSequenceNumber((SecurityBroadcastSessionKeySequenceNumberVal) value);
    }

    public boolean setSequenceNumber(@Nullable SecurityBroadcastSessionKeySequenceNumberVal value) {
       mSequenceNumber = value;
       return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream stream) {
        Checks.checkNotNull(stream);

        // A member left null adds no bytes, so in that case the output is shorter than the full
        // structure.
        if(mAesKey != null) mAesKey.toByteArray(stream);
        if(mSequenceNumber != null) mSequenceNumber.toByteArray(stream);
        return stream;
    }

    /**
     * Fall Back Accessor Methods
     */

    @NonNull
    public AesKeyVal getAesKey(@NonNull AesKeyVal fallback) {
        // The fallback goes through Checks.checkNotNull before elvis is called, because Java
        // evaluates arguments first. It is therefore checked even when the key is set.
        return Checks.elvis(mAesKey, Checks.checkNotNull(fallback));
    }

    @NonNull
    public SecurityBroadcastSessionKeySequenceNumberVal getSequenceNumber(@NonNull SecurityBroadcastSessionKeySequenceNumberVal fallback) {
        return Checks.elvis(mSequenceNumber, Checks.checkNotNull(fallback));
    }
}
