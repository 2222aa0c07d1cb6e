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
 * <table summary="Protocol Specification for PowerOptimisationConstantsVal">
 * <tr>
 *   <td>Name:</td><td>PowerOptimisationConstantsVal</td>
 * </tr>
 * <tr>
 *   <td>Class:</td><td>Structure</td>
 * </tr>
 * <tr>
 *   <td>Max Version:</td><td>0</td>
 * </tr>
 * <tr>
 *   <td>Size</td><td>112 bits</td>
 * </tr>
 * <tr>
 *   <td>More Info:</td><td><i>See table below.</i></td>
 * </tr>
 * </table>
 * <br/>
 * <table summary="Structure Specification">
 * <thead><th>Structure: PowerOptimisationConstantsVal</th></thead>
 * <tr>
 *   <th>Field</th>
 *   <th>Size</th>
 *   <th>Max Version</th>
 *   <th>Description</th>
 * </tr>
 * <tr>
 *   <td>LinkConstantA</td>
 *   <td style="text-align: right;">16</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>Fitting link constant&nbsp;A</i></td>
 * </tr>
 * <tr>
 *   <td>LinkConstantB</td>
 *   <td style="text-align: right;">24</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>Fitting link constant&nbsp;B</i></td>
 * </tr>
 * <tr>
 *   <td>LinkConstantKReciprocal</td>
 *   <td style="text-align: right;">24</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>Form factor link constant to store the 1/k value used for power optimisation</i></td>
 * </tr>
 * <tr>
 *   <td>VddHighLimit</td>
 *   <td style="text-align: right;">24</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>To define the higher limit threshold on the harvested power above which Q factor optimiser is applied to the data rate of the audio stream.</i></td>
 * </tr>
 * <tr>
 *   <td>VddLowLimit</td>
 *   <td style="text-align: right;">24</td>
 *   <td style="text-align: center;">0</td>
 *   <td><i>To define the lower limit threshold on the harvested power, below which power optimiser is applied to the duty cycle of the audio stream.</i></td>
 * </tr>
 * </table>
 **/
public class PowerOptimisationConstantsVal extends StructValue {
    /**
     * The instrument name whose members will be included with the name of the structure.
     * All members of this structure will be named: "PowerOptimisationConstantsVal::<MemberName>".
     */
    public static final String BASE_NAME = "PowerOptimisationConstantsVal";

    /**
     * The version of the structure
     */
    public static final int VERSION = 0x00;

    /**
     * The number of bits that make up this structure, as an integral value.
     */
    public static final int SIZE = 0x0070;

    /**
     * The number of whole bytes needed to store this many {@link #SIZE} bits.
     * Any remainder bits will be padded.
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Fitting link constant&nbsp;A
     * 
     */
    @Nullable private PowerOptimisationConstantsLinkConstantAVal mLinkConstantA;

    /**
     * Fitting link constant&nbsp;B
     * 
     */
    @Nullable private CoefficientWithShiftVal mLinkConstantB;

    /**
     * Form factor link constant to store the 1/k value used for power optimisation
     * 
     */
    @Nullable private CoefficientWithShiftVal mLinkConstantKReciprocal;

    /**
     * To define the higher limit threshold on the harvested power above which Q factor optimiser is applied to the data rate of the audio stream.
     * 
     */
    @Nullable private CoefficientWithShiftVal mVddHighLimit;

    /**
     * To define the lower limit threshold on the harvested power, below which power optimiser is applied to the duty cycle of the audio stream.
     * 
     */
    @Nullable private CoefficientWithShiftVal mVddLowLimit;

    /**
     * Constructor that creates a new instance.
     * 
     */
    public PowerOptimisationConstantsVal() {
    }

    /**
     * Reads an instance from an input stream.
     * 
     * @param inputStream
     * 
     * @return a created instace of this value with the values populated from the source input stream.
     **/
    @NonNull
    public static PowerOptimisationConstantsVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {

        // The stream is checked here, so a null argument fails before a new instance is created.
        Checks.checkNotNull(inputStream);

        PowerOptimisationConstantsVal val = new PowerOptimisationConstantsVal();


        // Members are read from the one shared stream in wire order, each using up its own bytes:
        // 16 + 24 + 24 + 24 + 24 = 112 bits, or 14 bytes. LinkConstantA is the only member with
        // its own type, so it is the only one a reordering would put in a differently typed slot.
        val.setLinkConstantA(PowerOptimisationConstantsLinkConstantAVal.fromByteArray(inputStream));
        

        // The last four members share the type CoefficientWithShiftVal. Swapping any two of these
        // calls still compiles but silently swaps their values. The order must stay LinkConstantB,
        // LinkConstantKReciprocal, VddHighLimit, VddLowLimit to match toByteArray.
        val.setLinkConstantB(CoefficientWithShiftVal.fromByteArray(inputStream));
        

        val.setLinkConstantKReciprocal(CoefficientWithShiftVal.fromByteArray(inputStream));
        

        val.setVddHighLimit(CoefficientWithShiftVal.fromByteArray(inputStream));
        

        val.setVddLowLimit(CoefficientWithShiftVal.fromByteArray(inputStream));
        
        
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
        
        PowerOptimisationConstantsVal val = (PowerOptimisationConstantsVal) object;
        
        // Two unset members count as equal, and a set member never equals an unset one. The same
        // rule applies to each member below.
        if (mLinkConstantA != null ? !mLinkConstantA.equals(val.mLinkConstantA) : val.mLinkConstantA != null) return false;
        if (mLinkConstantB != null ? !mLinkConstantB.equals(val.mLinkConstantB) : val.mLinkConstantB != null) return false;
        if (mLinkConstantKReciprocal != null ? !mLinkConstantKReciprocal.equals(val.mLinkConstantKReciprocal) : val.mLinkConstantKReciprocal != null) return false;
        if (mVddHighLimit != null ? !mVddHighLimit.equals(val.mVddHighLimit) : val.mVddHighLimit != null) return false;
        if (mVddLowLimit != null ? !mVddLowLimit.equals(val.mVddLowLimit) : val.mVddLowLimit != null) return false;


        return true;
    }

    /**
     * Get the value of the LinkConstantA member of the PowerOptimisationConstantsVal structure
     *
     * @return the LinkConstantA member value
     **/
    @SerializedName("link_constant_a")
    @Nullable
    public PowerOptimisationConstantsLinkConstantAVal getLinkConstantA() {
        return mLinkConstantA;
    }

    /**
     * Get the value of the LinkConstantA member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the LinkConstantA member value, or propertyName if it is not set
     **/
    @NonNull
    public PowerOptimisationConstantsLinkConstantAVal getLinkConstantA(@NonNull PowerOptimisationConstantsLinkConstantAVal propertyName) {
        // The fallback goes through Checks.checkNotNull before the member is looked at, so it is
        // checked even when the member is set.
        return Checks.elvis(mLinkConstantA, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the LinkConstantA member of the PowerOptimisationConstantsVal structure
     *
     * @param val The new value member of the LinkConstantA member
     * 
     * @return true if the LinkConstantA field was set
     *         false if the field was not set successfully
     **/
    public boolean setLinkConstantA(@Nullable PowerOptimisationConstantsLinkConstantAVal val) {

        // null clears the member. This setter never returns false.
        mLinkConstantA = val;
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
    public boolean isLinkConstantA(@NonNull PowerOptimisationConstantsLinkConstantAVal val) {
        // This calls equals on the argument, so a null argument throws NullPointerException. An
        // unset member is passed to that equals as null.
        return val.equals(getLinkConstantA());
    }

    /**
     * Get the value of the LinkConstantB member of the PowerOptimisationConstantsVal structure
     *
     * @return the LinkConstantB member value
     **/
    @SerializedName("link_constant_b")
    @Nullable
    public CoefficientWithShiftVal getLinkConstantB() {
        return mLinkConstantB;
    }

    /**
     * Get the value of the LinkConstantB member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the LinkConstantB member value, or propertyName if it is not set
     **/
    @NonNull
    public CoefficientWithShiftVal getLinkConstantB(@NonNull CoefficientWithShiftVal propertyName) {
        // The fallback is checked before the member is looked at, even when the member is set.
        return Checks.elvis(mLinkConstantB, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the LinkConstantB member of the PowerOptimisationConstantsVal structure
     *
     * @param val The new value member of the LinkConstantB member
     * 
     * @return true if the LinkConstantB field was set
     *         false if the field was not set successfully
     **/
    public boolean setLinkConstantB(@Nullable CoefficientWithShiftVal val) {

        // null clears the member; this always returns true.
        mLinkConstantB = val;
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
    public boolean isLinkConstantB(@NonNull CoefficientWithShiftVal val) {
        // A null argument throws NullPointerException here.
        return val.equals(getLinkConstantB());
    }

    /**
     * Get the value of the LinkConstantKReciprocal member of the PowerOptimisationConstantsVal structure
     *
     * @return the LinkConstantKReciprocal member value
     **/
    @SerializedName("link_constant_k_reciprocal")
    @Nullable
    public CoefficientWithShiftVal getLinkConstantKReciprocal() {
        return mLinkConstantKReciprocal;
    }

    /**
     * Get the value of the LinkConstantKReciprocal member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the LinkConstantKReciprocal member value, or propertyName if it is not set
     **/
    @NonNull
    public CoefficientWithShiftVal getLinkConstantKReciprocal(@NonNull CoefficientWithShiftVal propertyName) {
        // The fallback is checked before the member is looked at, even when the member is set.
        return Checks.elvis(mLinkConstantKReciprocal, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the LinkConstantKReciprocal member of the PowerOptimisationConstantsVal structure
     *
     * @param val The new value member of the LinkConstantKReciprocal member
     * 
     * @return true if the LinkConstantKReciprocal field was set
     *         false if the field was not set successfully
     **/
    public boolean setLinkConstantKReciprocal(@Nullable CoefficientWithShiftVal val) {

        // null clears the member; this always returns true.
        mLinkConstantKReciprocal = val;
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
    public boolean isLinkConstantKReciprocal(@NonNull CoefficientWithShiftVal val) {
        // A null argument throws NullPointerException here.
        return val.equals(getLinkConstantKReciprocal());
    }

    /**
     * Get the value of the VddHighLimit member of the PowerOptimisationConstantsVal structure
     *
     * @return the VddHighLimit member value
     **/
    @SerializedName("vdd_high_limit")
    @Nullable
    public CoefficientWithShiftVal getVddHighLimit() {
        return mVddHighLimit;
    }

    /**
     * Get the value of the VddHighLimit member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the VddHighLimit member value, or propertyName if it is not set
     **/
    @NonNull
    public CoefficientWithShiftVal getVddHighLimit(@NonNull CoefficientWithShiftVal propertyName) {
        // The fallback is checked before the member is looked at, even when the member is set.
        return Checks.elvis(mVddHighLimit, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the VddHighLimit member of the PowerOptimisationConstantsVal structure
     *
     * @param val The new value member of the VddHighLimit member
     * 
     * @return true if the VddHighLimit field was set
     *         false if the field was not set successfully
     **/
    public boolean setVddHighLimit(@Nullable CoefficientWithShiftVal val) {

        // null clears the member; this always returns true.
        mVddHighLimit = val;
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
    public boolean isVddHighLimit(@NonNull CoefficientWithShiftVal val) {
        // A null argument throws NullPointerException here.
        return val.equals(getVddHighLimit());
    }

    /**
     * Get the value of the VddLowLimit member of the PowerOptimisationConstantsVal structure
     *
     * @return the VddLowLimit member value
     **/
    @SerializedName("vdd_low_limit")
    @Nullable
    public CoefficientWithShiftVal getVddLowLimit() {
        return mVddLowLimit;
    }

    /**
     * Get the value of the VddLowLimit member, or the supplied value if it is not set
     * 
     * @param propertyName the value to return when the member is not set
     * 
     * @return the VddLowLimit member value, or propertyName if it is not set
     **/
    @NonNull
    public CoefficientWithShiftVal getVddLowLimit(@NonNull CoefficientWithShiftVal propertyName) {
        // The fallback is checked before the member is looked at, even when the member is set.
        return Checks.elvis(mVddLowLimit, Checks.checkNotNull(propertyName));
    }

    /**
     * Set the value of the VddLowLimit member of the PowerOptimisationConstantsVal structure
     *
     * @param val The new value member of the VddLowLimit member
     * 
     * @return true if the VddLowLimit field was set
     *         false if the field was not set successfully
     **/
    public boolean setVddLowLimit(@Nullable CoefficientWithShiftVal val) {

        // null clears the member; this always returns true.
        mVddLowLimit = val;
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
    public boolean isVddLowLimit(@NonNull CoefficientWithShiftVal val) {
        // A null argument throws NullPointerException here.
        return val.equals(getVddLowLimit());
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
        if ("LinkConstantA".equalsIgnoreCase(name)) {
            return getLinkConstantA();
        }
        else if ("LinkConstantB".equalsIgnoreCase(name)) {
            return getLinkConstantB();
        }
        else if ("LinkConstantKReciprocal".equalsIgnoreCase(name)) {
            return getLinkConstantKReciprocal();
        }
        else if ("VddHighLimit".equalsIgnoreCase(name)) {
            return getVddHighLimit();
        }
        else if ("VddLowLimit".equalsIgnoreCase(name)) {
            return getVddLowLimit();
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
        if ("LinkConstantA".equalsIgnoreCase(memberName)) {
            setLinkConstantA((PowerOptimisationConstantsLinkConstantAVal) value);
        }
        if ("LinkConstantB".equalsIgnoreCase(memberName)) {
            // For the four CoefficientWithShiftVal members, any value of that type passes the
            // cast. Passing a value under the wrong one of these names is not caught here and
            // simply sets that other member.
            setLinkConstantB((CoefficientWithShiftVal) value);
        }
        if ("LinkConstantKReciprocal".equalsIgnoreCase(memberName)) {
            setLinkConstantKReciprocal((CoefficientWithShiftVal) value);
        }
        if ("VddHighLimit".equalsIgnoreCase(memberName)) {
            setVddHighLimit((CoefficientWithShiftVal) value);
        }
        if ("VddLowLimit".equalsIgnoreCase(memberName)) {
            setVddLowLimit((CoefficientWithShiftVal) value);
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

        // An unset member is skipped, not zero-filled. With all five set this writes 2 + 3 + 3 + 3
        // + 3 = 14 bytes (SIZE 112 bits). A missing member shortens the output and shifts every
        // later field. fromByteArray always reads all five, so that output would not line up when
        // read back.
        if (mLinkConstantA != null) {
            mLinkConstantA.toByteArray(outputStream);
        }
        

        if (mLinkConstantB != null) {
            mLinkConstantB.toByteArray(outputStream);
        }
        

        if (mLinkConstantKReciprocal != null) {
            mLinkConstantKReciprocal.toByteArray(outputStream);
        }
        

        if (mVddHighLimit != null) {
            mVddHighLimit.toByteArray(outputStream);
        }
        

        if (mVddLowLimit != null) {
            mVddLowLimit.toByteArray(outputStream);
        }
        
        
        return outputStream;
    }

    /**
     * @return a calculated hashCode of the values of this object.
     **/
    @Override
    public int hashCode() {

        int result = 0;

        // This folds the same five members as equals, in the same order, and an unset member adds
        // 0, so equal instances hash alike. For example, all five unset gives 0.
        result = 31 * result + (mLinkConstantA != null ? mLinkConstantA.hashCode() : 0);


        result = 31 * result + (mLinkConstantB != null ? mLinkConstantB.hashCode() : 0);


        result = 31 * result + (mLinkConstantKReciprocal != null ? mLinkConstantKReciprocal.hashCode() : 0);


        result = 31 * result + (mVddHighLimit != null ? mVddHighLimit.hashCode() : 0);


        result = 31 * result + (mVddLowLimit != null ? mVddLowLimit.hashCode() : 0);


        return result;
    }
}
