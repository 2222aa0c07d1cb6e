package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Represents the birthdate for the recipient
 */
public class RecipientDateOfBirthVal extends StructValue {

    public static final String BASE_NAME = "RecipientDateOfBirthVal";

    public static final int VERSION = 0;

    /**
     * Encoded size in bits; BYTES gives the same size in bytes.
     */
    public static final int SIZE = 32;

    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Day, month and year start null and are set independently. There is no check here that they
     * form a real date.
     */
    @Nullable
    private RecipientDateOfBirthDayVal mDay;

    @Nullable
    private RecipientDateOfBirthMonthVal mMonth;

    @Nullable
    private RecipientDateOfBirthYearVal mYear;


    /**
     * Reads a struct from the given byte array input stream.
     *
     * @param input The stream to read from.
     * @return The struct value deserialized
     */
    @NonNull
    public static RecipientDateOfBirthVal fromByteArray(@NonNull ByteArrayInputStream input) {

        // Fails right away on a null stream, before any member is read.
        Checks.checkNotNull(input);

        RecipientDateOfBirthVal ret = new RecipientDateOfBirthVal();

        // Wire order is day, month, year, and toByteArray writes the same order. Changing one
        // without the other swaps members on a round trip.
        ret.setDay(RecipientDateOfBirthDayVal.fromByteArray(input));

        ret.setMonth(RecipientDateOfBirthMonthVal.fromByteArray(input));

        ret.setYear(RecipientDateOfBirthYearVal.fromByteArray(input));

        return ret;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        // getClass comparison: a subclass instance is never equal to an instance of this class.
        if ((null == obj) || (getClass() != obj.getClass())) {
            return false;
        }

        RecipientDateOfBirthVal that = (RecipientDateOfBirthVal) obj;

        // Each member must match: both null, or equal values.
        if ((null != mDay) ? !mDay.equals(that
                .mDay) : (null != that.mDay)) {
            return false;
        }

        if ((null != mMonth) ? !mMonth.equals(that
                .mMonth) : (null != that.mMonth)) {
            return false;
        }

        if ((null != mYear) ? !mYear.equals(that
                .mYear) : (null != that.mYear)) {
            return false;
        }

        return true;

    }


    /**
     * Getter for day
     */
    @SerializedName("day")
    @Nullable
    public RecipientDateOfBirthDayVal getDay() {
        return mDay;
    }


    /**
     * Implementation of {@link StructValue#getMemberValue(String)}.
     *
     * @param memberName Specifies the struct member being queried.
     * @return Current underlying value of the member, or {@code null} if it has not been set.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {

        // Names are matched ignoring case. An unknown name returns null, the same as an unset
        // member.
        SpapiValue value = null;

        if ("Day".equalsIgnoreCase(memberName)) {

            value = getDay();

        }

        if ("Month".equalsIgnoreCase(memberName)) {

            value = getMonth();

        }

        if ("Year".equalsIgnoreCase(memberName)) {

            value = getYear();
        }

        return value;
    }


    /**
     * Getter for month
     */
    @SerializedName("month")
    @Nullable
    public RecipientDateOfBirthMonthVal getMonth() {
        return mMonth;
    }


    /**
     * Getter for year
     */
    @SerializedName("year")
    @Nullable
    public RecipientDateOfBirthYearVal getYear() {
        return mYear;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {

        // Same members as equals, in wire order, with 0 for null. No members set hashes to 0.
        int result = 0;

        result = 31 * result + ((null != mDay) ? mDay.hashCode() : 0);

        result = 31 * result + ((null != mMonth) ? mMonth.hashCode() : 0);

        result = 31 * result + ((null != mYear) ? mYear.hashCode() : 0);

        return result;

    }


    /**
     * Checker method for day
     */
    public boolean isDay(@NonNull RecipientDateOfBirthDayVal other) {
        return other.equals(getDay());
    }


    /**
     * Checker method for month
     */
    public boolean isMonth(@NonNull RecipientDateOfBirthMonthVal other) {
        return other.equals(getMonth());
    }


    /**
     * Checker method for year
     */
    public boolean isYear(@NonNull RecipientDateOfBirthYearVal other) {
        return other.equals(getYear());
    }


    /**
     * Mutator method for day
     */
    public boolean setDay(@Nullable RecipientDateOfBirthDayVal value) {
        // Always returns true. Null clears the member.
        mDay = value;
        return true;
    }


    /**
     * Implementation of {@link StructValue#setMemberValue(String, SpapiValue)}.
     *
     * @param memberName The name of the member.
     * @param value      The value to set the member to.
     * @throws ClassCastException when the specified value does not match the expected type of the
     *                            member.
     */
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {

        // An unknown name is ignored. A value of the wrong type throws ClassCastException. Null
        // clears the member.
        if ("Day".equalsIgnoreCase(memberName)) {

            setDay((RecipientDateOfBirthDayVal) value);

        }

        if ("Month".equalsIgnoreCase(memberName)) {

            setMonth((RecipientDateOfBirthMonthVal) value);

        }

        if ("Year".equalsIgnoreCase(memberName)) {

            setYear((RecipientDateOfBirthYearVal) value);
        }
    }


    /**
     * Mutator method for month
     */
    public boolean setMonth(@Nullable RecipientDateOfBirthMonthVal value) {
        mMonth = value;
        return true;
    }


    /**
     * Mutator method for year
     */
    public boolean setYear(@Nullable RecipientDateOfBirthYearVal value) {
        mYear = value;
        return true;
    }


    /**
     * Converts any set members of this struct to a byte representation and appends it to the given
     * output stream.
     * <p>
     * If a member's value is null, nothing is written for that member.
     *
     * @param output The output stream to write the byte representation of this struct.
     * @return The output stream to which the given struct has been written.
     * @throws NullPointerException if output is null
     */
    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream output) {

        Checks.checkNotNull(output);

        // Unset members are skipped, so a struct with only a year set writes just the year bytes,
        // which fromByteArray would read as day and month.
        if (null != mDay) {
            mDay.toByteArray(output);
        }

        if (null != mMonth) {
            mMonth.toByteArray(output);
        }

        if (null != mYear) {
            mYear.toByteArray(output);
        }

        return output;
    }


    /**
     * Getter for day
     */
    @NonNull
    public RecipientDateOfBirthDayVal getDay(@NonNull RecipientDateOfBirthDayVal defaultVal) {
        // The default is null-checked even when day is set, so a null default always throws.
        return Checks.elvis(mDay, Checks.checkNotNull(defaultVal));
    }


    /**
     * Getter for month
     */
    @NonNull
    public RecipientDateOfBirthMonthVal getMonth(@NonNull RecipientDateOfBirthMonthVal defaultVal) {
        return Checks.elvis(mMonth, Checks.checkNotNull(defaultVal));
    }


    /**
     * Getter for year
     */
    @NonNull
    public RecipientDateOfBirthYearVal getYear(@NonNull RecipientDateOfBirthYearVal defaultVal) {
        return Checks.elvis(mYear, Checks.checkNotNull(defaultVal));
    }


}
