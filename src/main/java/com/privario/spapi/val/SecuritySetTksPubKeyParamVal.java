/*
 * Bundles a TKS public key certificate with key exchange data into one parameter of SIZE bits and
 * converts it to and from bytes. fromByteArray and toByteArray both handle the certificate first
 * and the key exchange second, with each member encoding itself on the shared stream, so the two
 * orders must stay the same. Members can also be read and replaced by name through getMemberValue
 * and setMemberValue. equals and hashCode combine both members and treat null as a value.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Parameter holding the TKS public key certificate followed by the key exchange data.
 *
 * @see #getTksPublicKeyCertificate
 * @see #getKeyExchange
 */
public class SecuritySetTksPubKeyParamVal extends StructValue {

    public static final String BASE_NAME = "SecuritySetTksPubKeyParamVal";

    public static final int VERSION = 0;

    /**
     * Total bits for the certificate and the key exchange together.
     */
    public static final int SIZE = 872;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Encoded first; null until it is set or decoded.
     */
    @Nullable
    private Ecc192ServerPublicKeyCertVal mTksPublicKeyCertificate;

    /**
     * Encoded directly after the certificate.
     */
    @Nullable
    private SecuritySetTksPubKeyParamKeyExchangeVal mKeyExchange;

    public SecuritySetTksPubKeyParamVal() {
        super();
    }

    /**
     * Gets the key exchange member, or {@code defaultValue} if it is null.
     */
    @NonNull
    public SecuritySetTksPubKeyParamKeyExchangeVal getKeyExchange(@NonNull SecuritySetTksPubKeyParamKeyExchangeVal defaultValue) {
        // The default is checked before elvis runs, even when a key exchange is stored.
        return Checks.elvis(getKeyExchange(), Checks.checkNotNull(defaultValue));
    }

    /**
     * Gets the TKS public key certificate member, or {@code defaultValue} if it is null.
     */
    @NonNull
    public Ecc192ServerPublicKeyCertVal getTksPublicKeyCertificate(@NonNull Ecc192ServerPublicKeyCertVal defaultValue) {
        return Checks.elvis(getTksPublicKeyCertificate(), Checks.checkNotNull(defaultValue));
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {
        SpapiValue memberValue = null;

        // Matching ignores case, so "keyexchange" finds KeyExchange, but the serialized name
        // "key_exchange" does not and yields null, as does any unknown name.
        if ("TksPublicKeyCertificate".equalsIgnoreCase(memberName)) {
            memberValue = getTksPublicKeyCertificate();
        } else if ("KeyExchange".equalsIgnoreCase(memberName)) {
            memberValue = getKeyExchange();
        }

        return memberValue;
    }

    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        // The casts are unchecked: a value of another type throws ClassCastException, null clears
        // the member, and an unrecognized name leaves both members unchanged.
        if ("TksPublicKeyCertificate".equalsIgnoreCase(memberName)) {
            setTksPublicKeyCertificate((Ecc192ServerPublicKeyCertVal) value);
        }

        if ("KeyExchange".equalsIgnoreCase(memberName)) {
            setKeyExchange((SecuritySetTksPubKeyParamKeyExchangeVal) value);
        }
    }

    /**
     * The TKS public key certificate.
     */
    @SerializedName("tks_public_key_certificate")
    @Nullable
    public Ecc192ServerPublicKeyCertVal getTksPublicKeyCertificate() {
        return mTksPublicKeyCertificate;
    }

    public boolean isTksPublicKeyCertificate(@NonNull Ecc192ServerPublicKeyCertVal tksPublicKeyCertificate) {
        // The argument must be non-null; with no certificate stored the result is false by the
        // equals contract.
        return tksPublicKeyCertificate.equals(getTksPublicKeyCertificate());
    }

    /**
     * The TKS public key certificate.
     */
    public boolean setTksPublicKeyCertificate(@Nullable Ecc192ServerPublicKeyCertVal tksPublicKeyCertificate) {
        // Stores the reference as given with no validation, and the result is always true.
        mTksPublicKeyCertificate = tksPublicKeyCertificate;

        return true;
    }

    /**
     * The key exchange data, serialized after the certificate.
     */
    @SerializedName("key_exchange")
    @Nullable
    public SecuritySetTksPubKeyParamKeyExchangeVal getKeyExchange() {
        return mKeyExchange;
    }

    public boolean isKeyExchange(@NonNull SecuritySetTksPubKeyParamKeyExchangeVal keyExchange) {
        return keyExchange.equals(getKeyExchange());
    }

    /**
     * The key exchange data, serialized after the certificate.
     */
    public boolean setKeyExchange(@Nullable SecuritySetTksPubKeyParamKeyExchangeVal keyExchange) {
        mKeyExchange = keyExchange;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Null members count as 0: with only the certificate set to hash h the result is 31 * h,
        // and with both null it is 0.
        result = 31 * result + (mTksPublicKeyCertificate == null ? 0 : mTksPublicKeyCertificate.hashCode());
        result = 31 * result + (mKeyExchange == null ? 0 : mKeyExchange.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The classes must match exactly, so subclasses never compare equal.
        if (o == null || (getClass() != o.getClass())) {
            return false;
        }

        SecuritySetTksPubKeyParamVal obj = (SecuritySetTksPubKeyParamVal) o;

        if (mTksPublicKeyCertificate != null ? !mTksPublicKeyCertificate.equals(obj.mTksPublicKeyCertificate) : obj.mTksPublicKeyCertificate != null) {
            return false;
        }
        if (mKeyExchange != null ? !mKeyExchange.equals(obj.mKeyExchange) : obj.mKeyExchange != null) {
            return false;
        }

        return true;
    }

    @NonNull
    public static SecuritySetTksPubKeyParamVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);

        SecuritySetTksPubKeyParamVal obj = new SecuritySetTksPubKeyParamVal();
        // The certificate must be decoded before the key exchange because each call consumes its
        // bytes from the shared stream, matching the write order in toByteArray.
        obj.setTksPublicKeyCertificate(Ecc192ServerPublicKeyCertVal.fromByteArray(input));
        obj.setKeyExchange(SecuritySetTksPubKeyParamKeyExchangeVal.fromByteArray(input));

        return obj;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);

        // Null members are skipped, so only the members that are set are appended to output, and
        // output is returned for chaining.
        if (null != mTksPublicKeyCertificate) {
            mTksPublicKeyCertificate.toByteArray(output);
        }
        if (null != mKeyExchange) {
            mKeyExchange.toByteArray(output);
        }

        return output;
    }
}
