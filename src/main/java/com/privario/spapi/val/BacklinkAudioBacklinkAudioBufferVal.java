package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Struct value made of sequence_number and audio_data, read and written in that order.
 */
public class BacklinkAudioBacklinkAudioBufferVal extends StructValue {
    public static final String BASE_NAME = "BacklinkAudioBacklinkAudioBufferVal";
    public static final int VERSION = 0;
    public static final int SIZE = 16;

    /**
     * SIZE is in bits: 16 bits gives 2 bytes.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private BacklinkAudioBacklinkAudioBufferAudioDataVal mAudioData;
    @Nullable
    private BacklinkAudioBacklinkAudioBufferSequenceNumberVal mSequenceNumber;

    /**
     * Wire order is sequence number, then audio data, which is not the order of the field
     * declarations. Keep this order in step with toByteArray.
     */
    @NonNull
    public static BacklinkAudioBacklinkAudioBufferVal fromByteArray(@NonNull ByteArrayInputStream bais) {
        Checks.checkNotNull(bais);

        BacklinkAudioBacklinkAudioBufferVal val = new BacklinkAudioBacklinkAudioBufferVal();
        val.setSequenceNumber(BacklinkAudioBacklinkAudioBufferSequenceNumberVal.fromByteArray(bais));
        val.setAudioData(BacklinkAudioBacklinkAudioBufferAudioDataVal.fromByteArray(bais));

        return val;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        BacklinkAudioBacklinkAudioBufferVal that = (BacklinkAudioBacklinkAudioBufferVal) o;

        // The comparison is null-aware per member, so two buffers with both members unset are
        // equal.
        if ((mSequenceNumber != null) ? !mSequenceNumber.equals(that.mSequenceNumber) : (that.mSequenceNumber != null)) {
            return false;
        }
        return (mAudioData != null) ? mAudioData.equals(that.mAudioData) : (that.mAudioData == null);
    }

    /**
     * @return audio_data
     */
    @SerializedName("audio_data")
    @Nullable
    public BacklinkAudioBacklinkAudioBufferAudioDataVal getAudioData() {
        return mAudioData;
    }

    /**
     * Names match regardless of case. An unknown name returns null, the same as an unset member.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String name) {
        if ("SequenceNumber".equalsIgnoreCase(name)) {
            return getSequenceNumber();
        }
        else if ("AudioData".equalsIgnoreCase(name)) {
            return getAudioData();
        }

        return null;
    }

    /**
     * @return sequence_number
     */
    @SerializedName("sequence_number")
    @Nullable
    public BacklinkAudioBacklinkAudioBufferSequenceNumberVal getSequenceNumber() {
        return mSequenceNumber;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Members are mixed in the order equals compares them. An unset member adds 0.
        result = (31 * result) + ((mSequenceNumber != null) ? mSequenceNumber.hashCode() : 0);
        result = (31 * result) + ((mAudioData != null) ? mAudioData.hashCode() : 0);
        return result;
    }

    /**
     * @param v attribute to check
     * @return true if v is equal to the currently set audio_data attribute value
     */
    public boolean isAudioData(@NonNull BacklinkAudioBacklinkAudioBufferAudioDataVal v) {
        return v.equals(getAudioData());
    }

    /**
     * @param v attribute to check
     * @return true if v is equal to the currently set sequence_number attribute value
     */
    public boolean isSequenceNumber(@NonNull BacklinkAudioBacklinkAudioBufferSequenceNumberVal v) {
        return v.equals(getSequenceNumber());
    }

    /**
     * Sets the attribute audio_data.
     *
     * @param v the desired attribute audio_data
     * @return true if acceptable, false otherwise.
     */
    public boolean setAudioData(@Nullable BacklinkAudioBacklinkAudioBufferAudioDataVal v) {
        mAudioData = v;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // These are separate ifs and unknown names are ignored. A value of the wrong type throws
        // ClassCastException, and null clears the member.
        if ("SequenceNumber".equalsIgnoreCase(name)) {
            setSequenceNumber((BacklinkAudioBacklinkAudioBufferSequenceNumberVal) value);
        }
        if ("AudioData".equalsIgnoreCase(name)) {
            setAudioData((BacklinkAudioBacklinkAudioBufferAudioDataVal) value);
        }
    }

    /**
     * Sets the attribute sequence_number.
     *
     * @param v the desired attribute sequence_number
     * @return true if acceptable, false otherwise.
     */
    public boolean setSequenceNumber(@Nullable BacklinkAudioBacklinkAudioBufferSequenceNumberVal v) {
        mSequenceNumber = v;
        return true;
    }

    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream baos) {
        Checks.checkNotNull(baos);

        // The sequence number must be written before the audio data to match fromByteArray. Unset
        // members write nothing.
        if (mSequenceNumber != null) {
            mSequenceNumber.toByteArray(baos);
        }
        if (mAudioData != null) {
            mAudioData.toByteArray(baos);
        }

        return baos;
    }

    /**
     * @param defaultVal default value for audio_data
     * @return The contained audio_data value if one is present, otherwise returns {@code defaultVal}.
     */
    @NonNull
    public BacklinkAudioBacklinkAudioBufferAudioDataVal getAudioData(@NonNull BacklinkAudioBacklinkAudioBufferAudioDataVal defaultVal) {
        // defaultVal is null-checked even when audio data is present.
        return Checks.elvis(mAudioData, Checks.checkNotNull(defaultVal));
    }

    /**
     * @param defaultVal default value for sequence_number
     * @return The contained sequence_number value if one is present, otherwise returns {@code defaultVal}.
     */
    @NonNull
    public BacklinkAudioBacklinkAudioBufferSequenceNumberVal getSequenceNumber(@NonNull BacklinkAudioBacklinkAudioBufferSequenceNumberVal defaultVal) {
        return Checks.elvis(mSequenceNumber,
                Checks.checkNotNull(defaultVal));
    }
}
