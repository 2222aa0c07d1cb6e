/*
 * Holds five gain fields, GainAt40dB through GainAt80dB, each an UnsignedQ15Point1Val, and
 * converts them to and from a 10-byte record. fromByteArray reads the five values in ascending
 * order from one shared stream, and toByteArray writes them back in the same order, so a field's
 * place in the record depends only on that order. Fields are also reachable by case-insensitive
 * name through getMemberValue and setMemberValue. equals and hashCode treat a null field as a
 * value of its own.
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
 * Total Bytes : 10
 */
@SuppressWarnings({ "WeakerAccess" })
public class SmartImplantStimconImplantMfgNrtGainsVal extends StructValue {

    public static final String BASE_NAME = "SmartImplantStimconImplantMfgNrtGainsVal";
    public static final int VERSION = 0;
    // SIZE is in bits: 10 bytes times 8 gives 80, and BYTES converts that back with
    // Converters.bitsToBytes; going by the declared size, the five same-typed fields share 10
    // bytes, two each.
    public static final int SIZE = 10 * 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private UnsignedQ15Point1Val mGainAt40dB;

    @Nullable
    private UnsignedQ15Point1Val mGainAt50dB;

    @Nullable
    private UnsignedQ15Point1Val mGainAt60dB;

    @Nullable
    private UnsignedQ15Point1Val mGainAt70dB;

    @Nullable
    private UnsignedQ15Point1Val mGainAt80dB;

    @NonNull
    public static SmartImplantStimconImplantMfgNrtGainsVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);
        SmartImplantStimconImplantMfgNrtGainsVal val = new SmartImplantStimconImplantMfgNrtGainsVal();

        // These calls run in ascending order because each fromByteArray consumes the next bytes of
        // the shared stream; reordering them would put each value into a different field.
        val.setGainAt40dB(UnsignedQ15Point1Val.fromByteArray(input));
        val.setGainAt50dB(UnsignedQ15Point1Val.fromByteArray(input));
        val.setGainAt60dB(UnsignedQ15Point1Val.fromByteArray(input));
        val.setGainAt70dB(UnsignedQ15Point1Val.fromByteArray(input));
        val.setGainAt80dB(UnsignedQ15Point1Val.fromByteArray(input));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass instance never equals this class.
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconImplantMfgNrtGainsVal that = (SmartImplantStimconImplantMfgNrtGainsVal) o;

        // Each line returns false at the first differing field; a null field equals only a null
        // field.
        if (mGainAt40dB != null ? !mGainAt40dB.equals(that.mGainAt40dB) : that.mGainAt40dB != null) return false;
        if (mGainAt50dB != null ? !mGainAt50dB.equals(that.mGainAt50dB) : that.mGainAt50dB != null) return false;
        if (mGainAt60dB != null ? !mGainAt60dB.equals(that.mGainAt60dB) : that.mGainAt60dB != null) return false;
        if (mGainAt70dB != null ? !mGainAt70dB.equals(that.mGainAt70dB) : that.mGainAt70dB != null) return false;
        return mGainAt80dB != null ? mGainAt80dB.equals(that.mGainAt80dB) : that.mGainAt80dB == null;
    }

    /**
     * GainAt40dB. API: [get, set].
     */
    @SerializedName("gain_at_40dB")
    @Nullable
    public UnsignedQ15Point1Val getGainAt40dB() {
        return mGainAt40dB;
    }

    /**
     * GainAt50dB. API: [get, set].
     */
    @SerializedName("gain_at_50dB")
    @Nullable
    public UnsignedQ15Point1Val getGainAt50dB() {
        return mGainAt50dB;
    }

    /**
     * GainAt60dB. API: [get, set].
     */
    @SerializedName("gain_at_60dB")
    @Nullable
    public UnsignedQ15Point1Val getGainAt60dB() {
        return mGainAt60dB;
    }

    /**
     * GainAt70dB. API: [get, set].
     */
    @SerializedName("gain_at_70dB")
    @Nullable
    public UnsignedQ15Point1Val getGainAt70dB() {
        return mGainAt70dB;
    }

    /**
     * GainAt80dB. API: [get, set].
     */
    @SerializedName("gain_at_80dB")
    @Nullable
    public UnsignedQ15Point1Val getGainAt80dB() {
        return mGainAt80dB;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // Lookup ignores case and returns null both for an unknown name and for an unset field.
        if ("GainAt40dB".equalsIgnoreCase(name)) {
            return getGainAt40dB();
        } else if ("GainAt50dB".equalsIgnoreCase(name)) {
            return getGainAt50dB();
        } else if ("GainAt60dB".equalsIgnoreCase(name)) {
            return getGainAt60dB();
        } else if ("GainAt70dB".equalsIgnoreCase(name)) {
            return getGainAt70dB();
        } else if ("GainAt80dB".equalsIgnoreCase(name)) {
            return getGainAt80dB();
        }
        return null;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // Each step multiplies the running result by 31 before adding the next hash, so field
        // order matters: hashes 1,0,0,0,0 give 31^4 = 923521, while 0,0,0,0,1 give 1.
        result = 31 * result + (mGainAt40dB != null ? mGainAt40dB.hashCode() : 0);
        result = 31 * result + (mGainAt50dB != null ? mGainAt50dB.hashCode() : 0);
        result = 31 * result + (mGainAt60dB != null ? mGainAt60dB.hashCode() : 0);
        result = 31 * result + (mGainAt70dB != null ? mGainAt70dB.hashCode() : 0);
        result = 31 * result + (mGainAt80dB != null ? mGainAt80dB.hashCode() : 0);

        return result;
    }

    /**
     * GainAt40dB. API: [get, set].
     */
    public boolean isGainAt40dB(@NonNull UnsignedQ15Point1Val value) {
        // The comparison runs from the argument's side, so an unset field reaches value.equals as
        // null.
        return value.equals(getGainAt40dB());
    }

    /**
     * GainAt50dB. API: [get, set].
     */
    public boolean isGainAt50dB(@NonNull UnsignedQ15Point1Val value) {
        return value.equals(getGainAt50dB());
    }

    /**
     * GainAt60dB. API: [get, set].
     */
    public boolean isGainAt60dB(@NonNull UnsignedQ15Point1Val value) {
        return value.equals(getGainAt60dB());
    }

    /**
     * GainAt70dB. API: [get, set].
     */
    public boolean isGainAt70dB(@NonNull UnsignedQ15Point1Val value) {
        return value.equals(getGainAt70dB());
    }

    /**
     * GainAt80dB. API: [get, set].
     */
    public boolean isGainAt80dB(@NonNull UnsignedQ15Point1Val value) {
        return value.equals(getGainAt80dB());
    }

    /**
     * GainAt40dB. API: [get, set].
     */
    public boolean setGainAt40dB(@Nullable UnsignedQ15Point1Val value) {
        // Setters accept null, which unsets the field, and return true in every case.
        mGainAt40dB = value;
        return true;
    }

    /**
     * GainAt50dB. API: [get, set].
     */
    public boolean setGainAt50dB(@Nullable UnsignedQ15Point1Val value) {
        mGainAt50dB = value;
        return true;
    }

    /**
     * GainAt60dB. API: [get, set].
     */
    public boolean setGainAt60dB(@Nullable UnsignedQ15Point1Val value) {
        mGainAt60dB = value;
        return true;
    }

    /**
     * GainAt70dB. API: [get, set].
     */
    public boolean setGainAt70dB(@Nullable UnsignedQ15Point1Val value) {
        mGainAt70dB = value;
        return true;
    }

    /**
     * GainAt80dB. API: [get, set].
     */
    public boolean setGainAt80dB(@Nullable UnsignedQ15Point1Val value) {
        mGainAt80dB = value;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue val) {
        // Separate ifs are used rather than else-if, but the names differ, so at most one branch
        // runs; a value of another type fails its cast with ClassCastException, and an unknown
        // name is ignored.
        if ("GainAt40dB".equalsIgnoreCase(name)) {
            setGainAt40dB((UnsignedQ15Point1Val) val);
        }
        if ("GainAt50dB".equalsIgnoreCase(name)) {
            setGainAt50dB((UnsignedQ15Point1Val) val);
        }
        if ("GainAt60dB".equalsIgnoreCase(name)) {
            setGainAt60dB((UnsignedQ15Point1Val) val);
        }
        if ("GainAt70dB".equalsIgnoreCase(name)) {
            setGainAt70dB((UnsignedQ15Point1Val) val);
        }
        if ("GainAt80dB".equalsIgnoreCase(name)) {
            setGainAt80dB((UnsignedQ15Point1Val) val);
        }
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);
        // Null fields are skipped without padding, so the output is 10 bytes only when all five
        // are set, while fromByteArray assigns bytes to fields by position alone.
        if (mGainAt40dB != null) {
            mGainAt40dB.toByteArray(output);
        }
        if (mGainAt50dB != null) {
            mGainAt50dB.toByteArray(output);
        }
        if (mGainAt60dB != null) {
            mGainAt60dB.toByteArray(output);
        }
        if (mGainAt70dB != null) {
            mGainAt70dB.toByteArray(output);
        }
        if (mGainAt80dB != null) {
            mGainAt80dB.toByteArray(output);
        }
        return output;
    }

    /**
     * GainAt40dB. API: [get, set].
     */
    @NonNull
    public UnsignedQ15Point1Val getGainAt40dB(@NonNull UnsignedQ15Point1Val defaultVal) {
        // defaultVal goes through Checks.checkNotNull before elvis runs, so that check happens on
        // every call, whether or not the field is set.
        return Checks.elvis(mGainAt40dB, Checks.checkNotNull(defaultVal));
    }

    /**
     * GainAt50dB. API: [get, set].
     */
    @NonNull
    public UnsignedQ15Point1Val getGainAt50dB(@NonNull UnsignedQ15Point1Val defaultVal) {
        return Checks.elvis(mGainAt50dB, Checks.checkNotNull(defaultVal));
    }

    /**
     * GainAt60dB. API: [get, set].
     */
    @NonNull
    public UnsignedQ15Point1Val getGainAt60dB(@NonNull UnsignedQ15Point1Val defaultVal) {
        return Checks.elvis(mGainAt60dB, Checks.checkNotNull(defaultVal));
    }

    /**
     * GainAt70dB. API: [get, set].
     */
    @NonNull
    public UnsignedQ15Point1Val getGainAt70dB(@NonNull UnsignedQ15Point1Val defaultVal) {
        return Checks.elvis(mGainAt70dB, Checks.checkNotNull(defaultVal));
    }

    /**
     * GainAt80dB. API: [get, set].
     */
    @NonNull
    public UnsignedQ15Point1Val getGainAt80dB(@NonNull UnsignedQ15Point1Val defaultVal) {
        return Checks.elvis(mGainAt80dB, Checks.checkNotNull(defaultVal));
    }
}
