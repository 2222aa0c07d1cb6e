/*
 * Groups a recipient's details into one value that can be compared, looked up by member name, and
 * encoded to or decoded from bytes. toByteArray appends each set member's encoding to a caller's
 * stream. fromByteArray builds a new instance by reading every member from one shared stream, so
 * both methods must keep the order given in the class comment. getMemberValue and setMemberValue
 * route a case-insensitive member name to the matching typed getter or setter. equals and hashCode
 * depend on all five members, and unset members count as equal and hash to 0.
 */
package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static com.privario.common.util.Checks.checkNotNull;
import static com.privario.common.util.Checks.elvis;

/**
 * Five recipient details, written and read in the fixed order unique identifier, Privario ID,
 * first name, last name, date of birth.
 */
public class RecipientVersion1ClazzVal extends ClassValue {

    public static final String BASE_NAME = "RecipientVersion1ClazzVal";
    public static final int VERSION = 0;
    /**
     * Encoded width in bits; BYTES is derived from it, so the two stay in step.
     */
    public static final int SIZE = 9696;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable
    private RecipientUuidVal mUniqueIdentifier;

    @Nullable
    private PrivarioIdVal mPrivarioId;

    @Nullable
    private RecipientFirstNameVal mFirstName;

    @Nullable
    private RecipientLastNameVal mLastName;

    @Nullable
    private RecipientDateOfBirthVal mDateOfBirth;

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // getClass is used rather than instanceof, so a subclass instance never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) { return false; }
        RecipientVersion1ClazzVal that = (RecipientVersion1ClazzVal) o;
        // Each member is compared null-safely: both unset matches, while one unset and one set
        // never matches.
        if (mUniqueIdentifier != null ? !mUniqueIdentifier.equals(that.mUniqueIdentifier) : that.mUniqueIdentifier != null) { return false; }
        if (mPrivarioId != null ? !mPrivarioId.equals(that.mPrivarioId) : that.mPrivarioId != null) { return false; }
        if (mFirstName != null ? !mFirstName.equals(that.mFirstName) : that.mFirstName != null) { return false; }
        if (mLastName != null ? !mLastName.equals(that.mLastName) : that.mLastName != null) { return false; }
        if (mDateOfBirth != null ? !mDateOfBirth.equals(that.mDateOfBirth) : that.mDateOfBirth != null) { return false; }
        return true;
    }

    @SerializedName("privario_id")
    @Nullable
    public PrivarioIdVal getPrivarioId() {
        return mPrivarioId;
    }

    @SerializedName("date_of_birth")
    @Nullable
    public RecipientDateOfBirthVal getDateOfBirth() {
        return mDateOfBirth;
    }

    @SerializedName("first_name")
    @Nullable
    public RecipientFirstNameVal getFirstName() {
        return mFirstName;
    }

    @SerializedName("last_name")
    @Nullable
    public RecipientLastNameVal getLastName() {
        return mLastName;
    }

    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Matching ignores case, so "privarioid" finds the Privario ID. An unknown name returns
        // null, which cannot be told apart from a known but unset member.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) { return getUniqueIdentifier(); }
        if ("PrivarioId".equalsIgnoreCase(name)) { return getPrivarioId(); }
        if ("FirstName".equalsIgnoreCase(name)) { return getFirstName(); }
        if ("LastName".equalsIgnoreCase(name)) { return getLastName(); }
        if ("DateOfBirth".equalsIgnoreCase(name)) { return getDateOfBirth(); }
        return null;
    }

    @SerializedName("unique_identifier")
    @Nullable
    public RecipientUuidVal getUniqueIdentifier() {
        return mUniqueIdentifier;
    }

    @Override
    public int hashCode() {
        // Members are folded in the same order equals compares them, each multiplied in by 31, and
        // an unset member adds 0. With every member unset the hash is 0, which keeps equal
        // instances on equal hashes.
        int result = 0;
        result = 31 * result + (mUniqueIdentifier != null ? mUniqueIdentifier.hashCode() : 0);
        result = 31 * result + (mPrivarioId != null ? mPrivarioId.hashCode() : 0);
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + (mDateOfBirth != null ? mDateOfBirth.hashCode() : 0);
        return result;
    }

    /**
     * True only when the argument equals the stored member; by the equals contract it is false
     * while the member is unset.
     */
    public boolean isPrivarioId(@NonNull PrivarioIdVal privarioId) {
        return privarioId.equals(getPrivarioId());
    }

    public boolean isDateOfBirth(@NonNull RecipientDateOfBirthVal dateOfBirth) {
        return dateOfBirth.equals(getDateOfBirth());
    }

    public boolean isFirstName(@NonNull RecipientFirstNameVal firstName) {
        return firstName.equals(getFirstName());
    }

    public boolean isLastName(@NonNull RecipientLastNameVal lastName) {
        return lastName.equals(getLastName());
    }

    public boolean isUniqueIdentifier(@NonNull RecipientUuidVal uniqueIdentifier) {
        return uniqueIdentifier.equals(getUniqueIdentifier());
    }

    /**
     * Setters take null to clear a member and always return true, so the result carries no
     * information.
     */
    public boolean setPrivarioId(@Nullable PrivarioIdVal privarioId) {
        mPrivarioId = privarioId;
        return true;
    }

    public boolean setDateOfBirth(@Nullable RecipientDateOfBirthVal dateOfBirth) {
        mDateOfBirth = dateOfBirth;
        return true;
    }

    public boolean setFirstName(@Nullable RecipientFirstNameVal firstName) {
        mFirstName = firstName;
        return true;
    }

    public boolean setLastName(@Nullable RecipientLastNameVal lastName) {
        mLastName = lastName;
        return true;
    }

    @Override
    public void setMemberValue(@NonNull String name, @Nullable SpapiValue value) {
        // A value of the wrong type throws ClassCastException at the cast, and null clears the
        // named member. A name matching none of the five leaves the object unchanged.
        if ("UniqueIdentifier".equalsIgnoreCase(name)) { setUniqueIdentifier((RecipientUuidVal)value); }
        if ("PrivarioId".equalsIgnoreCase(name)) { setPrivarioId((PrivarioIdVal)value); }
        if ("FirstName".equalsIgnoreCase(name)) { setFirstName((RecipientFirstNameVal)value); }
        if ("LastName".equalsIgnoreCase(name)) { setLastName((RecipientLastNameVal)value); }
        if ("DateOfBirth".equalsIgnoreCase(name)) { setDateOfBirth((RecipientDateOfBirthVal)value); }
    }

    public boolean setUniqueIdentifier(@Nullable RecipientUuidVal uniqueIdentifier) {
        mUniqueIdentifier = uniqueIdentifier;
        return true;
    }

    @NonNull
    public PrivarioIdVal getPrivarioId(@NonNull PrivarioIdVal defaultValue) {
        // The default is null-checked before the stored member is considered, so a null default
        // fails even when the member is set.
        return elvis(mPrivarioId, checkNotNull(defaultValue));
    }

    @NonNull
    public RecipientDateOfBirthVal getDateOfBirth(@NonNull RecipientDateOfBirthVal defaultValue) {
        return elvis(mDateOfBirth, checkNotNull(defaultValue));
    }

    @NonNull
    public RecipientFirstNameVal getFirstName(@NonNull RecipientFirstNameVal defaultValue) {
        return elvis(mFirstName, checkNotNull(defaultValue));
    }

    @NonNull
    public RecipientLastNameVal getLastName(@NonNull RecipientLastNameVal defaultValue) {
        return elvis(mLastName, checkNotNull(defaultValue));
    }

    @NonNull
    public RecipientUuidVal getUniqueIdentifier(@NonNull RecipientUuidVal defaultValue) {
        return elvis(mUniqueIdentifier, checkNotNull(defaultValue));
    }

    @NonNull
    @Override
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream buf) {
        checkNotNull(buf);
        // Unset members are skipped and write no bytes, so the output length depends on which
        // members are set. fromByteArray reads all five, so a round trip needs each one present.
        // Keep these checks in the same order as the reads below.
        if (mUniqueIdentifier != null) {
            mUniqueIdentifier.toByteArray(buf);
        }
        if (mPrivarioId != null) {
            mPrivarioId.toByteArray(buf);
        }
        if (mFirstName != null) {
            mFirstName.toByteArray(buf);
        }
        if (mLastName != null) {
            mLastName.toByteArray(buf);
        }
        if (mDateOfBirth != null) {
            mDateOfBirth.toByteArray(buf);
        }
        return buf;
    }

    @NonNull
    public static RecipientVersion1ClazzVal fromByteArray(@NonNull ByteArrayInputStream buf) {
        checkNotNull(buf);
        final RecipientVersion1ClazzVal val = new RecipientVersion1ClazzVal();
        // Each member's fromByteArray consumes its own bytes from the shared buf. This sequence
        // must therefore mirror toByteArray exactly; reordering it would give each reader another
        // member's bytes.
        val.setUniqueIdentifier(RecipientUuidVal.fromByteArray(buf));
        val.setPrivarioId(PrivarioIdVal.fromByteArray(buf));
        val.setFirstName(RecipientFirstNameVal.fromByteArray(buf));
        val.setLastName(RecipientLastNameVal.fromByteArray(buf));
        val.setDateOfBirth(RecipientDateOfBirthVal.fromByteArray(buf));
        return val;
    }

}
