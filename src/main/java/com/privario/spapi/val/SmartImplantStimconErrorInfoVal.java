/*
 * Holds an error record made of two nested structures, an Sp part and an Implant part, and
 * converts it to and from bytes. fromByteArray reads the Sp part and then the Implant part from
 * one shared stream. toByteArray writes them back in that same order, so the two methods must keep
 * matching field order for a round trip to line up. getMemberValue and setMemberValue let generic
 * code reach the members by case-insensitive name, while equals and hashCode treat a null member
 * as a value of its own.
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
 * The full error info, made of the SP part followed by the Implant part.
 * Total Bytes : 2044
 */
@SuppressWarnings({ "WeakerAccess" })
public class SmartImplantStimconErrorInfoVal extends StructValue {

    public static final String BASE_NAME = "SmartImplantStimconErrorInfoVal";
    public static final int VERSION = 0;
    // SIZE counts bits, the record's 2044 bytes times 8, and BYTES turns that bit count back into
    // bytes through Converters.bitsToBytes.
    public static final int SIZE = 2044 * 8;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private SmartImplantStimconErrorInfoSpVal mSp;

    @Nullable
    private SmartImplantStimconErrorInfoImplantVal mImplant;

    @NonNull
    public static SmartImplantStimconErrorInfoVal fromByteArray(@NonNull ByteArrayInputStream input) {
        Checks.checkNotNull(input);
        SmartImplantStimconErrorInfoVal val = new SmartImplantStimconErrorInfoVal();

        // Sp must be read first: each nested fromByteArray consumes its own bytes from the shared
        // stream, so the Implant part starts where the Sp part ended.
        val.setSp(SmartImplantStimconErrorInfoSpVal.fromByteArray(input));
        val.setImplant(SmartImplantStimconErrorInfoImplantVal.fromByteArray(input));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartImplantStimconErrorInfoVal that = (SmartImplantStimconErrorInfoVal) o;

        if (mSp != null ? !mSp.equals(that.mSp) : that.mSp != null) return false;
        return mImplant != null ? mImplant.equals(that.mImplant) : that.mImplant == null;
    }

    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match regardless of case, so "sp" and "SP" both reach Sp; an unknown name returns
        // null, the same result as an unset member.
        if ("Sp".equalsIgnoreCase(name)) {
            return getSp();
        } else if ("Implant".equalsIgnoreCase(name)) {
            return getImplant();
        }
        return null;
    }

    /**
     * Implant. API: [get, set].
     */
    @SerializedName("implant")
    @Nullable
    public SmartImplantStimconErrorInfoImplantVal getImplant() {
        return mImplant;
    }

    /**
     * Sp. API: [get, set].
     */
    @SerializedName("sp")
    @Nullable
    public SmartImplantStimconErrorInfoSpVal getSp() {
        return mSp;
    }

    @Override
    public int hashCode() {
        int result = 0;

        // For an Sp hash of 3 and an Implant hash of 5 this yields 31 * 3 + 5 = 98; a null member
        // adds 0, in line with equals treating two nulls as equal.
        result = 31 * result + (mSp != null ? mSp.hashCode() : 0);
        result = 31 * result + (mImplant != null ? mImplant.hashCode() : 0);

        return result;
    }

    /**
     * Implant. API: [get, set].
     */
    public boolean isImplant(@NonNull SmartImplantStimconErrorInfoImplantVal value) {
        return value.equals(getImplant());
    }

    /**
     * Sp. API: [get, set].
     */
    public boolean isSp(@NonNull SmartImplantStimconErrorInfoSpVal value) {
        return value.equals(getSp());
    }

    /**
     * Implant. API: [get, set].
     */
    public boolean setImplant(@Nullable SmartImplantStimconErrorInfoImplantVal value) {
        mImplant = value;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue val) {
        // A val of another type fails the cast with ClassCastException, a null val passes the cast
        // and clears the member, and an unmatched name changes nothing.
        if ("Sp".equalsIgnoreCase(name)) {
            setSp((SmartImplantStimconErrorInfoSpVal) val);
        }
        if ("Implant".equalsIgnoreCase(name)) {
            setImplant((SmartImplantStimconErrorInfoImplantVal) val);
        }
    }

    /**
     * Sp. API: [get, set].
     */
    public boolean setSp(@Nullable SmartImplantStimconErrorInfoSpVal value) {
        mSp = value;
        return true;
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {
        Checks.checkNotNull(output);
        // A null member writes no bytes, so the output reaches the declared 2044 bytes only when
        // both parts are set.
        if (mSp != null) {
            mSp.toByteArray(output);
        }
        if (mImplant != null) {
            mImplant.toByteArray(output);
        }
        return output;
    }

    /**
     * Implant. API: [get, set].
     */
    @NonNull
    public SmartImplantStimconErrorInfoImplantVal getImplant(@NonNull SmartImplantStimconErrorInfoImplantVal defaultVal) {
        // defaultVal goes through Checks.checkNotNull before elvis is called, so that check runs
        // on every call even when mImplant is set.
        return Checks.elvis(mImplant, Checks.checkNotNull(defaultVal));
    }

    /**
     * Sp. API: [get, set].
     */
    @NonNull
    public SmartImplantStimconErrorInfoSpVal getSp(@NonNull SmartImplantStimconErrorInfoSpVal defaultVal) {
        return Checks.elvis(mSp, Checks.checkNotNull(defaultVal));
    }
}
