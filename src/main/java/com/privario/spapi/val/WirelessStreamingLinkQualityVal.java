/*
 * Groups two nullable members, a Proximity2ErrorRateVal and a LeaErrorRateVal, into a struct
 * declared as 128 bits. Members can be reached through typed getters and setters, getters that
 * take a default, or case-insensitive names for generic SpapiValue access. Decoding reads the
 * Proximity2ErrorRate member first and encoding writes it first too, with unset members skipped.
 * Equality and hashing treat each member null-safely.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WirelessStreamingLinkQualityVal extends StructValue {
    public static final String BASE_NAME                           = "WirelessStreamingLinkQualityVal";
    public static final int    VERSION                             = 0;

    /**
     * Declared bit width of the whole struct. BYTES is computed from this constant through
     * Converters.bitsToBytes, not summed from the two members.
     */
    public static final int    SIZE = 128;

    public static final int    BYTES                               = Converters.bitsToBytes(SIZE);


    @NonNull
    public Proximity2ErrorRateVal getProximity2ErrorRate(@NonNull Proximity2ErrorRateVal defaultValue) {
        // Falls back to defaultValue when the member is unset. The default is null-checked on
        // every call, even when it goes unused.
        return Checks.elvis(mProximity2ErrorRate, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("proximity2_error_rate")
    @Nullable
    public Proximity2ErrorRateVal getProximity2ErrorRate() {
        return mProximity2ErrorRate;
    }

    /**
     * Always returns true. A null argument clears the member, which drops it from toByteArray
     * output.
     */
    public boolean setProximity2ErrorRate(@Nullable Proximity2ErrorRateVal mProximity2ErrorRate) {
        this.mProximity2ErrorRate = mProximity2ErrorRate;
        return true;
    }

    public boolean isProximity2ErrorRate(@NonNull Proximity2ErrorRateVal value) {
        // The argument is the receiver of equals, so an unset field never becomes the target of a
        // method call here.
        return value.equals(getProximity2ErrorRate());
    }
    
    @NonNull
    public LeaErrorRateVal getLeaErrorRate(@NonNull LeaErrorRateVal defaultValue) {
        return Checks.elvis(mLeaErrorRate, Checks.checkNotNull(defaultValue));
    }

    @SerializedName("lea_error_rate")
    @Nullable
    public LeaErrorRateVal getLeaErrorRate() {
        return mLeaErrorRate;
    }

    public boolean setLeaErrorRate(@Nullable LeaErrorRateVal mLeaErrorRate) {
        this.mLeaErrorRate = mLeaErrorRate;
        return true;
    }

    public boolean isLeaErrorRate(@NonNull LeaErrorRateVal value) {
        return value.equals(getLeaErrorRate());
    }
    

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String memberName) {
        // Member names are compared case-insensitively, for example "leaerrorrate" selects the
        // second member. Names that match neither member return null.
        if ("Proximity2ErrorRate".equalsIgnoreCase(memberName)) {
            return getProximity2ErrorRate();
        }
        if ("LeaErrorRate".equalsIgnoreCase(memberName)) {
            return getLeaErrorRate();
        }
        return null;
    }
    
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        if ("Proximity2ErrorRate".equalsIgnoreCase(memberName)) {
            // A value of the wrong SpapiValue subtype throws ClassCastException at this cast,
            // while null is accepted and clears the member. Names that match neither member leave
            // the struct unchanged.
            setProximity2ErrorRate((Proximity2ErrorRateVal)value);
        }
        if ("LeaErrorRate".equalsIgnoreCase(memberName)) {
            setLeaErrorRate((LeaErrorRateVal)value);
        }
    }
    

    // Serialization/deserialization
    @NonNull
    public static WirelessStreamingLinkQualityVal fromByteArray(@NonNull ByteArrayInputStream is) {
        Checks.checkNotNull(is);

        WirelessStreamingLinkQualityVal val = new WirelessStreamingLinkQualityVal();

        // The Proximity2ErrorRate member must be decoded first because both reads share the
        // stream's position, and toByteArray writes in this same order.
        val.setProximity2ErrorRate(Proximity2ErrorRateVal.fromByteArray(is));
        val.setLeaErrorRate(LeaErrorRateVal.fromByteArray(is));

        return val;
    }

    // Equality/hashing
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WirelessStreamingLinkQualityVal that = (WirelessStreamingLinkQualityVal) o;

        // Each member is compared null-safely: both unset counts as equal, and one unset against
        // one set does not.
        if (mProximity2ErrorRate != null ? !mProximity2ErrorRate.equals(that.mProximity2ErrorRate) :
                that.mProximity2ErrorRate != null) {
            return false;
        }

        if (mLeaErrorRate != null ? !mLeaErrorRate.equals(that.mLeaErrorRate) :
                that.mLeaErrorRate != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Each member is folded in with multiplier 31, so member hashes 2 and 3 yield 31*2+3 = 65,
        // and an unset member adds 0.
        result = 31 * result + (mProximity2ErrorRate != null ? mProximity2ErrorRate.hashCode() : 0);
        result = 31 * result + (mLeaErrorRate != null ? mLeaErrorRate.hashCode() : 0);

        return result;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream os) {
        Checks.checkNotNull(os);

        // Null members are not written, so the stream receives fewer than BYTES bytes whenever
        // either member is unset.
        if (mProximity2ErrorRate != null) {
            mProximity2ErrorRate.toByteArray(os);
        }
        if (mLeaErrorRate != null) {
            mLeaErrorRate.toByteArray(os);
        }

        return os;
    }

    /**
     * Both fields start null and are filled only by the setters, setMemberValue or fromByteArray.
     */
    @Nullable
    private Proximity2ErrorRateVal mProximity2ErrorRate;
    @Nullable
    private LeaErrorRateVal mLeaErrorRate;

}
