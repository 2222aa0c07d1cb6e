/*
 * Models a struct of a first-half IV value and an encrypted token that is read from and written to
 * a byte stream in that order. fromByteArray parses the IV and then the token from one stream, and
 * toByteArray writes them back in the same sequence, so the two methods must keep matching order.
 * getMemberValue and setMemberValue give name-based access to the same two fields, and equals and
 * hashCode use them too.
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
public class SecurityUseTokenParamVal extends StructValue {

    public static final String BASE_NAME = "SecurityUseTokenParamVal";
    public static final int    VERSION   = 0;
    /**
     * SIZE is the length of the whole struct in bits, and BYTES is derived from it by
     * Converters.bitsToBytes.
     */
    public static final int    SIZE      = 416;
    public static final int    BYTES     = Converters.bitsToBytes(SIZE);

    @Nullable
    private SecurityUseTokenParamFirstHalfIvVal mFirstHalfIv;
    @Nullable
    private EncryptedSpapiTokenVal mToken;

    @NonNull
    public static SecurityUseTokenParamVal fromByteArray(@NonNull ByteArrayInputStream byteArrayInputStream) {
        Checks.checkNotNull(byteArrayInputStream);

        SecurityUseTokenParamVal val = new SecurityUseTokenParamVal();

        // The IV must be read first. Each parser consumes its own bytes from the shared stream, so
        // the token starts where the IV ends.
        val.setFirstHalfIv(com.privario.spapi.val.SecurityUseTokenParamFirstHalfIvVal.fromByteArray(byteArrayInputStream));
        val.setToken(com.privario.spapi.val.EncryptedSpapiTokenVal.fromByteArray(byteArrayInputStream));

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

        SecurityUseTokenParamVal that = (SecurityUseTokenParamVal) o;

        // Two unset fields count as equal here, but one unset field does not match a set one.
        if (mFirstHalfIv != null ? !mFirstHalfIv.equals(that.mFirstHalfIv) : that.mFirstHalfIv != null) {
            return false;
        }
        if (mToken != null ? !mToken.equals(that.mToken) : that.mToken != null) {
            return false;
        }

        return true;
    }

    @SerializedName("first_half_iv")
    @Nullable
    public SecurityUseTokenParamFirstHalfIvVal getFirstHalfIv() {
        return mFirstHalfIv;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // The match ignores case, so "firsthalfiv" also works. Any other name returns null, just
        // as an unset field would.
        if ("FirstHalfIv".equalsIgnoreCase(name)) {
            return getFirstHalfIv();
        }
        if ("Token".equalsIgnoreCase(name)) {
            return getToken();
        }
        return null;
    }

    @SerializedName("token")
    @Nullable
    public EncryptedSpapiTokenVal getToken() {
        return mToken;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (mFirstHalfIv != null ? mFirstHalfIv.hashCode() : 0);
        result = 31 * result + (mToken != null ? mToken.hashCode() : 0);
        return result;
    }

    /**
     * equals is called on the argument, so a null argument throws NullPointerException.
     */
    public boolean isFirstHalfIv(@NonNull SecurityUseTokenParamFirstHalfIvVal firstHalfIvVal) {
        return firstHalfIvVal.equals(getFirstHalfIv());
    }

    public boolean isToken(@NonNull EncryptedSpapiTokenVal tokenVal) {
        return tokenVal.equals(getToken());
    }

    /**
     * Stores any value, including null, and always returns true.
     */
    public boolean setFirstHalfIv(@Nullable SecurityUseTokenParamFirstHalfIvVal firstHalfIvVal) {
        mFirstHalfIv = firstHalfIvVal;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue spapiValue) {
        // The two checks run independently. A null value clears the matching field, a wrong
        // SpapiValue subtype throws ClassCastException, and an unmatched name changes nothing.
        if ("FirstHalfIv".equalsIgnoreCase(name)) {
            setFirstHalfIv((SecurityUseTokenParamFirstHalfIvVal) spapiValue);
        }
        if ("Token".equalsIgnoreCase(name)) {
            setToken((EncryptedSpapiTokenVal) spapiValue);
        }
    }

    public boolean setToken(@Nullable EncryptedSpapiTokenVal tokenVal) {
        mToken = tokenVal;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream byteArrayOutputStream) {
        Checks.checkNotNull(byteArrayOutputStream);

        // Null fields are skipped, so an incomplete struct writes fewer than BYTES bytes.
        if (mFirstHalfIv != null) {
                                  mFirstHalfIv.toByteArray(byteArrayOutputStream);
                              }
        if (mToken != null) {
                                  mToken.toByteArray(byteArrayOutputStream);
                              }

        return byteArrayOutputStream;
    }

    @NonNull
    public SecurityUseTokenParamFirstHalfIvVal getFirstHalfIv(@NonNull SecurityUseTokenParamFirstHalfIvVal defaultVal) {
        // checkNotNull runs on the default before elvis is evaluated, so the default is checked
        // even when the field is set.
        return Checks.elvis(mFirstHalfIv, Checks.checkNotNull(defaultVal));
    }

    @NonNull
    public EncryptedSpapiTokenVal getToken(@NonNull EncryptedSpapiTokenVal defaultVal) {
        return Checks.elvis(mToken, Checks.checkNotNull(defaultVal));
    }
}
