/*
 * Models a struct of two Ecc192PublicKeyVal values, an ephemeral key and a second key, that
 * converts to and from a byte stream. fromByteArray reads the ephemeral key and then the other key
 * from one stream, and toByteArray writes them in the same order, so the two methods must keep
 * matching field order. getMemberValue and setMemberValue give name-based access to the same two
 * fields, and equals and hashCode use exactly those fields.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@SuppressWarnings("WeakerAccess")
public class SecuritySetTksPubKeyReturnElementVal extends StructValue {
    public static final String BASE_NAME = "SecuritySetTksPubKeyReturnElementVal";
    public static final int    VERSION   = 0;
    /**
     * SIZE is the struct's length in bits, and BYTES is derived from it through
     * Converters.bitsToBytes.
     */
    public static final int    SIZE      = 768;
    public static final int    BYTES     = Converters.bitsToBytes(SIZE);

    @Nullable
    private Ecc192PublicKeyVal mSpEphemeralPubKey;
    @Nullable
    private Ecc192PublicKeyVal mSpPubKey;

    @NonNull
    public static SecuritySetTksPubKeyReturnElementVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        Checks.checkNotNull(byteArrayInputStream);

        SecuritySetTksPubKeyReturnElementVal val = new SecuritySetTksPubKeyReturnElementVal();

        // Each fromByteArray call consumes its key's bytes from the shared stream, so swapping
        // these two lines would give each key the other's bytes.
        val.setSpEphemeralPubKey(com.privario.spapi.val.Ecc192PublicKeyVal.fromByteArray(byteArrayInputStream));
        val.setSpPubKey(com.privario.spapi.val.Ecc192PublicKeyVal.fromByteArray(byteArrayInputStream));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SecuritySetTksPubKeyReturnElementVal that = (SecuritySetTksPubKeyReturnElementVal) o;

        // Two unset fields count as equal here, but one set field and one unset field do not.
        if (mSpEphemeralPubKey != null ? !mSpEphemeralPubKey.equals(that.mSpEphemeralPubKey) : that.mSpEphemeralPubKey != null) {
            return false;
        }
        if (mSpPubKey != null ? !mSpPubKey.equals(that.mSpPubKey) : that.mSpPubKey != null) {
            return false;
        }

        return true;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match case-insensitively, so "spPubKey" also selects the second key. An unknown
        // name returns null, the same result as an unset field.
        if ("SpEphemeralPubKey".equalsIgnoreCase(name)) {
            return getSpEphemeralPubKey();
        }
        if ("SpPubKey".equalsIgnoreCase(name)) {
            return getSpPubKey();
        }
        return null;
    }

    @SerializedName("sp_ephemeral_pub_key")
    @Nullable
    public Ecc192PublicKeyVal getSpEphemeralPubKey() {
        return mSpEphemeralPubKey;
    }

    @SerializedName("sp_pub_key")
    @Nullable
    public Ecc192PublicKeyVal getSpPubKey() {
        return mSpPubKey;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mSpEphemeralPubKey != null ? mSpEphemeralPubKey.hashCode() : 0);
        result = 31 * result + (mSpPubKey != null ? mSpPubKey.hashCode() : 0);
        return result;
    }

    /**
     * equals is called on the argument, so a null argument throws NullPointerException.
     */
    public boolean isSpEphemeralPubKey(@NonNull Ecc192PublicKeyVal spEphemeralPubKeyVal) {
        return spEphemeralPubKeyVal.equals(getSpEphemeralPubKey());
    }

    public boolean isSpPubKey(@NonNull Ecc192PublicKeyVal spPubKeyVal) {
        return spPubKeyVal.equals(getSpPubKey());
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue spapiValue) {
        // A null value passes the cast and clears the field, and a value of another SpapiValue
        // type throws ClassCastException. Unknown names are ignored.
        if ("SpEphemeralPubKey".equalsIgnoreCase(name)) {
            setSpEphemeralPubKey((Ecc192PublicKeyVal) spapiValue);
        }
        if ("SpPubKey".equalsIgnoreCase(name)) {
            setSpPubKey((Ecc192PublicKeyVal) spapiValue);
        }
    }

    /**
     * Accepts any value, including null, and always returns true.
     */
    public boolean setSpEphemeralPubKey(@Nullable Ecc192PublicKeyVal spEphemeralPubKeyVal) {
        mSpEphemeralPubKey = spEphemeralPubKeyVal;
        return true;
    }

    public boolean setSpPubKey(@Nullable Ecc192PublicKeyVal spPubKeyVal) {
        mSpPubKey = spPubKeyVal;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream byteArrayOutputStream) {
        Checks.checkNotNull(byteArrayOutputStream);

        // An unset field writes nothing, so a struct missing either key produces fewer bytes than
        // BYTES.
        if (mSpEphemeralPubKey != null) {
            mSpEphemeralPubKey.toByteArray(byteArrayOutputStream);
        }
        if (mSpPubKey != null) {
            mSpPubKey.toByteArray(byteArrayOutputStream);
        }

        return byteArrayOutputStream;
    }

    @NonNull
    public Ecc192PublicKeyVal getSpEphemeralPubKey(@NonNull Ecc192PublicKeyVal defaultVal) {
        // The default goes through checkNotNull before elvis runs, so it is checked even when the
        // field is set.
        return Checks.elvis(mSpEphemeralPubKey, Checks.checkNotNull(defaultVal));
    }

    @NonNull
    public Ecc192PublicKeyVal getSpPubKey(@NonNull Ecc192PublicKeyVal defaultVal) {
        return Checks.elvis(mSpPubKey, Checks.checkNotNull(defaultVal));
    }
}
