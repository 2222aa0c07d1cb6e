package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 
 *
 * <table summary="Protocol Specification for PhysicalPresenceTestResultVal">
 * <tr>
 *   <td>Name:</td><td>PhysicalPresenceTestResultVal</td>
 * </tr>
 * <tr>
 *   <td>Class:</td><td>Structure</td>
 * </tr>
 * <tr>
 *   <td>Max Version:</td><td>0</td>
 * </tr>
 * <tr>
 *   <td>Size</td><td>352 bits</td>
 * </tr>
 * <tr>
 *   <td>More Info:</td><td><i>See table below.</i></td>
 * </tr>
 * </table>
 * <br/>
 * <table summary="Structure Specification">
 * <thead><th>Structure: PhysicalPresenceTestResultVal</th></thead>
 * <tr>
 *   <th>Field</th>
 *   <th>Size</th>
 *   <th>Max Version</th>
 *   <th>Description</th>
 * </tr>
 * <tr>
 *   <td>RandomNonce</td>
 *   <td style="text-align: right;">96</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>Random value associated with the&nbsp;<span style="font-family: courier new,courier,monospace;">PhysicalPresenceTestResultVal</span></i></td>
 * </tr>
 * <tr>
 *   <td>ClearTextData</td>
 *   <td style="text-align: right;">32</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>Clear text data associated with the&nbsp;<span style="font-family: courier new,courier,monospace;">PhysicalPresenceTestResultVal</span></i></td>
 * </tr>
 * <tr>
 *   <td>EncryptedData</td>
 *   <td style="text-align: right;">96</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>Encypted data associated with the&nbsp;<span style="font-family: courier new,courier,monospace;">PhysicalPresenceTestResultVal</span></i></td>
 * </tr>
 * <tr>
 *   <td>Signature</td>
 *   <td style="text-align: right;">128</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>Signature for the&nbsp;<span style="font-family: courier new,courier,monospace;">PhysicalPresenceTestResultVal</span></i></td>
 * </tr>
 * </table>
 **/
public class PhysicalPresenceTestResultVal extends StructValue {
    /**
     * The instrument name whose members will be included with the name of the structure.
     * All members of this structure will be named: "PhysicalPresenceTestResultVal::<MemberName>".
     */
    public static final String BASE_NAME = "PhysicalPresenceTestResultVal";

    /**
     * The version of the structure
     */
    public static final int VERSION = 0x00;

    /**
     * The number of bits that make up this structure, as an integral value.
     */
    public static final int SIZE = 0x0160;

    /**
     * The number of whole bytes needed to store this many {@link #SIZE} bits.
     * Any remainder bits will be padded.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Randomly generated and used to create a number of resulting cryptographic operations.
     * 
     */
    @Nullable private PhysicalPresenceTestResultRandomNonceVal mRandomNonce;

    /**
     * Represents all the data associated with the Physical Presence Test Engine which is transferred in clear text form.
     * 
     */
    @Nullable private PhysicalPresenceTestResultClearTextDataVal mClearTextData;

    /**
     * Represents all the data associated with the Physical Presence Test Engine which is encrypted before transmission.
     * 
     */
    @Nullable private PhysicalPresenceTestResultEncryptedDataVal mEncryptedData;

    /**
     * Represents a digital signature associated with the Physical Presence Test Engine.
     * 
     */
    @Nullable private PhysicalPresenceTestResultSignatureVal mSignature;

    /**
     * Constructor that creates a new instance.
     * 
     */
    public PhysicalPresenceTestResultVal() {
    }

    /**
     * Reads an instance from an input stream.
     * 
     * @param inputStream
     * 
     * @return a created instace of this value with the values populated from the source input stream.
     **/
    @NonNull
    public static PhysicalPresenceTestResultVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {

        // The stream is checked here, so a null argument fails before a new instance is created.
        Checks.checkNotNull(inputStream);

        PhysicalPresenceTestResultVal val = new PhysicalPresenceTestResultVal();


        // Members are read from the one shared stream, each using up its own bytes, in the order
        // nonce, clear text, encrypted data, signature. This order must match toByteArray;
        // reordering these calls would give each member another member's bytes.
        val.setRandomNonce(PhysicalPresenceTestResultRandomNonceVal.fromByteArray(inputStream));
        

        val.setClearTextData(PhysicalPresenceTestResultClearTextDataVal.fromByteArray(inputStream));
        

        val.setEncryptedData(PhysicalPresenceTestResultEncryptedDataVal.fromByteArray(inputStream));
        

        val.setSignature(PhysicalPresenceTestResultSignatureVal.fromByteArray(inputStream));
        
        
        return val;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param object
     * 
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Because this uses getClass rather than instanceof, a subclass instance never equals an
        // instance of this class, and equals stays symmetric.
        if (object == null || getClass() != object.getClass()) return false;
        
        PhysicalPresenceTestResultVal val = (PhysicalPresenceTestResultVal) object;
        
        // Two unset members count as equal, and a set member never equals an unset one. The same
        // rule applies to each member below.
        if (mRandomNonce != null ? !mRandomNonce.equals(val.mRandomNonce) : val.mRandomNonce != null) return false;
        if (mClearTextData != null ? !mClearTextData.equals(val.mClearTextData) : val.mClearTextData != null) return false;
        if (mEncryptedData != null ? !mEncryptedData.equals(val.mEncryptedData) : val.mEncryptedData != null) return false;
        if (mSignature != null ? !mSignature.equals(val.mSignature) : val.mSignature != null) return false;


        return true;
    }

    /**
     * Get the value of the RandomNonce member of the PhysicalPresenceTestResultVal structure
     *
     * @return the RandomNonce member value
     **/
    @SerializedName("random_nonce")
    @Nullable
    public PhysicalPresenceTestResultRandomNonceVal getRandomNonce() {
        return mRandomNonce;
    }

    /**
     * Get the value of the RandomNonce member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the RandomNonce member value, or propertyName if it is not set
     **/
    @NonNull
    public PhysicalPresenceTestResultRandomNonceVal getRandomNonce(@NonNull PhysicalPresenceTestResultRandomNonceVal propertyName) {
        // The fallback goes through Checks.checkNotNull before the member is looked at, so it is
        // checked even when the member is set.
        return Checks.elvis(mRandomNonce, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the RandomNonce member of the PhysicalPresenceTestResultVal structure
     *
     * @param val The new value member of the RandomNonce member
     * 
     * @return true if the RandomNonce field was set
     *         false if the field was not set successfully
     **/
    public boolean setRandomNonce(@Nullable PhysicalPresenceTestResultRandomNonceVal val) {

        // null clears the member. This setter never returns false.
        mRandomNonce = val;
        return true;
    }

    /**
     * Equivalent to the equals operator, allows for chaining with testing against null
     * 
     * @param val the value to compare to
     * 
     * @return true if the set value equals val, false otherwise
     *         false also if the member is not set
     **/
    public boolean isRandomNonce(@NonNull PhysicalPresenceTestResultRandomNonceVal val) {
        // This calls equals on the argument, so a null argument throws NullPointerException. An
        // unset member is passed to that equals as null.
        return val.equals(getRandomNonce());
    }

    /**
     * Get the value of the ClearTextData member of the PhysicalPresenceTestResultVal structure
     *
     * @return the ClearTextData member value
     **/
    @SerializedName("clear_text_data")
    @Nullable
    public PhysicalPresenceTestResultClearTextDataVal getClearTextData() {
        return mClearTextData;
    }

    /**
     * Get the value of the ClearTextData member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the ClearTextData member value, or propertyName if it is not set
     **/
    @NonNull
    public PhysicalPresenceTestResultClearTextDataVal getClearTextData(@NonNull PhysicalPresenceTestResultClearTextDataVal propertyName) {
        // The fallback is checked before the member is looked at, even when the member is set.
        return Checks.elvis(mClearTextData, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the ClearTextData member of the PhysicalPresenceTestResultVal structure
     *
     * @param val The new value member of the ClearTextData member
     * 
     * @return true if the ClearTextData field was set
     *         false if the field was not set successfully
     **/
    public boolean setClearTextData(@Nullable PhysicalPresenceTestResultClearTextDataVal val) {

        // null clears the member; this always returns true.
        mClearTextData = val;
        return true;
    }

    /**
     * Equivalent to the equals operator, allows for chaining with testing against null
     * 
     * @param val the value to compare to
     * 
     * @return true if the set value equals val, false otherwise
     *         false also if the member is not set
     **/
    public boolean isClearTextData(@NonNull PhysicalPresenceTestResultClearTextDataVal val) {
        // A null argument throws NullPointerException here.
        return val.equals(getClearTextData());
    }

    /**
     * Get the value of the EncryptedData member of the PhysicalPresenceTestResultVal structure
     *
     * @return the EncryptedData member value
     **/
    @SerializedName("encrypted_data")
    @Nullable
    public PhysicalPresenceTestResultEncryptedDataVal getEncryptedData() {
        return mEncryptedData;
    }

    /**
     * Get the value of the EncryptedData member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the EncryptedData member value, or propertyName if it is not set
     **/
    @NonNull
    public PhysicalPresenceTestResultEncryptedDataVal getEncryptedData(@NonNull PhysicalPresenceTestResultEncryptedDataVal propertyName) {
        // The fallback is checked before the member is looked at, even when the member is set.
        return Checks.elvis(mEncryptedData, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the EncryptedData member of the PhysicalPresenceTestResultVal structure
     *
     * @param val The new value member of the EncryptedData member
     * 
     * @return true if the EncryptedData field was set
     *         false if the field was not set successfully
     **/
    public boolean setEncryptedData(@Nullable PhysicalPresenceTestResultEncryptedDataVal val) {

        // null clears the member; this always returns true.
        mEncryptedData = val;
        return true;
    }

    /**
     * Equivalent to the equals operator, allows for chaining with testing against null
     * 
     * @param val the value to compare to
     * 
     * @return true if the set value equals val, false otherwise
     *         false also if the member is not set
     **/
    public boolean isEncryptedData(@NonNull PhysicalPresenceTestResultEncryptedDataVal val) {
        // A null argument throws NullPointerException here.
        return val.equals(getEncryptedData());
    }

    /**
     * Get the value of the Signature member of the PhysicalPresenceTestResultVal structure
     *
     * @return the Signature member value
     **/
    @SerializedName("signature")
    @Nullable
    public PhysicalPresenceTestResultSignatureVal getSignature() {
        return mSignature;
    }

    /**
     * Get the value of the Signature member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the Signature member value, or propertyName if it is not set
     **/
    @NonNull
    public PhysicalPresenceTestResultSignatureVal getSignature(@NonNull PhysicalPresenceTestResultSignatureVal propertyName) {
        // The fallback is checked before the member is looked at, even when the member is set.
        return Checks.elvis(mSignature, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the Signature member of the PhysicalPresenceTestResultVal structure
     *
     * @param val The new value member of the Signature member
     * 
     * @return true if the Signature field was set
     *         false if the field was not set successfully
     **/
    public boolean setSignature(@Nullable PhysicalPresenceTestResultSignatureVal val) {

        // null clears the member; this always returns true.
        mSignature = val;
        return true;
    }

    /**
     * Equivalent to the equals operator, allows for chaining with testing against null
     * 
     * @param val the value to compare to
     * 
     * @return true if the set value equals val, false otherwise
     *         false also if the member is not set
     **/
    public boolean isSignature(@NonNull PhysicalPresenceTestResultSignatureVal val) {
        // A null argument throws NullPointerException here.
        return val.equals(getSignature());
    }

    /**
     * Get the value of the member with the supplied name
     * 
     * @param name
     * 
     * @return the spapi value with the member name specified
     **/
    @Override
    @Nullable
    public SpapiValue getMemberValue(@NonNull String name) {
        // Names match ignoring case. null is returned both for an unknown name and for a known
        // member that is unset, so a caller cannot tell the two apart.
        if ("RandomNonce".equalsIgnoreCase(name)) {
            return getRandomNonce();
        }
        else if ("ClearTextData".equalsIgnoreCase(name)) {
            return getClearTextData();
        }
        else if ("EncryptedData".equalsIgnoreCase(name)) {
            return getEncryptedData();
        }
        else if ("Signature".equalsIgnoreCase(name)) {
            return getSignature();
        }
        else {
            return null;
        }
    }

    /**
     * Set the value of the instrument
     * 
     * @param memberName The name of the member to set
     * 
     * @param value The new value
     **/
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue value) {
        // These are separate ifs rather than else-if, but the names differ, so at most one branch
        // runs. An unknown name changes nothing. A value of the wrong type throws
        // ClassCastException, while null passes the cast and clears the member.
        if ("RandomNonce".equalsIgnoreCase(memberName)) {
            setRandomNonce((PhysicalPresenceTestResultRandomNonceVal) value);
        }
        if ("ClearTextData".equalsIgnoreCase(memberName)) {
            setClearTextData((PhysicalPresenceTestResultClearTextDataVal) value);
        }
        if ("EncryptedData".equalsIgnoreCase(memberName)) {
            setEncryptedData((PhysicalPresenceTestResultEncryptedDataVal) value);
        }
        if ("Signature".equalsIgnoreCase(memberName)) {
            setSignature((PhysicalPresenceTestResultSignatureVal) value);
        }
    }

    /**
     * Write the value of this instance to an output stream
     * 
     * @param outputStream
     * 
     * @return stream from the instance of this value.
     **/
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream outputStream) {

        Checks.checkNotNull(outputStream);

        // An unset member is skipped, not zero-filled. With all four set this writes 12 + 4 + 12 +
        // 16 = 44 bytes (SIZE 352 bits). A missing member shortens the output and shifts every
        // later field. fromByteArray always reads all four, so that output would not line up when
        // read back.
        if (mRandomNonce != null) {
            mRandomNonce.toByteArray(outputStream);
        }
        

        if (mClearTextData != null) {
            mClearTextData.toByteArray(outputStream);
        }
        

        if (mEncryptedData != null) {
            mEncryptedData.toByteArray(outputStream);
        }
        

        if (mSignature != null) {
            mSignature.toByteArray(outputStream);
        }
        
        
        return outputStream;
    }

    /**
     * @return a calculated hashCode of the values of this object.
     **/
    @Override
    public int hashCode() {

        int result = 0;

        // This folds the same four members as equals, in the same order, and an unset member adds
        // 0, so equal instances hash alike. For example, all four unset gives 0.
        result = 31 * result + (mRandomNonce != null ? mRandomNonce.hashCode() : 0);


        result = 31 * result + (mClearTextData != null ? mClearTextData.hashCode() : 0);


        result = 31 * result + (mEncryptedData != null ? mEncryptedData.hashCode() : 0);


        result = 31 * result + (mSignature != null ? mSignature.hashCode() : 0);


        return result;
    }
}
