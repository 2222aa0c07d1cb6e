package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * An instance of the Structured Value {@link FirmwarePanicCodeVal}.
 *
 * <p>
 * Represents an instance of the structured value {@link FirmwarePanicCodeVal}
 * which is defined by the following data structure:
 * </p>
 *
 * <pre>
 * struct [FirmwarePanicCodeVal, version 0] {
 *     FirmwarePanicCodeModuleVal module;
 *     FirmwarePanicCodePanicCodeVal panic_code;
 * }</pre>
 *
 * <p>
 * Note that this class is <strong>mutable for setters</strong>, but all other
 * methods are not.
 * </p>
 *
 * <h3>Details</h3>
 *
 * It uses the following datatypes:
 * <ul>
 * <li>{@link FirmwarePanicCodeModuleVal}</li>
 * <li>{@link FirmwarePanicCodePanicCodeVal}</li>
 * </ul>
 *
 * @see FirmwarePanicCodeModuleVal
 * @see FirmwarePanicCodePanicCodeVal
 */
public class FirmwarePanicCodeVal extends StructValue {

    public static final String BASE_NAME = "FirmwarePanicCodeVal";

    public static final int VERSION  = 0;

    /**
     * SIZE is a width in bits, not bytes. BYTES is the same width in whole bytes, so 24 bits gives
     * 3.
     */
    public static final int SIZE   = 24;
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    @Nullable private FirmwarePanicCodeModuleVal mModule;
    @Nullable private FirmwarePanicCodePanicCodeVal mPanicCode;

    /**
     * Create a {@link FirmwarePanicCodeVal} from a {@link ByteArrayInputStream}, using the
     * serialization scheme specified from the struct, by deserializing each
     * member in the order specified in the struct.
     *
     * @param inputStream the {@link ByteArrayInputStream} to read the data from.
     * @return a new {@link FirmwarePanicCodeVal} instance.
     * @throws NullPointerException if {@code inputStream} is null
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static FirmwarePanicCodeVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        Checks.checkNotNull(inputStream);

        // Both members are read in struct order from one shared stream, module first. Swapping the
        // two calls below would give the module's bytes to the panic code. This order must match
        // the write order in toByteArray.
        FirmwarePanicCodeVal newInstance = new FirmwarePanicCodeVal();
        newInstance.setModule(FirmwarePanicCodeModuleVal.fromByteArray(inputStream));
        newInstance.setPanicCode(FirmwarePanicCodePanicCodeVal.fromByteArray(inputStream));

        return newInstance;
    }

    /**
     * Compares the specified object with this instance for equality. Returns {@code true} if
     * and only if the specified object is also a {@link FirmwarePanicCodeVal}
     * and all of its members are equal to those of this instance.
     *
     * @param obj the object to be compared with this instance for equality.
     * @return {@code true} if the specified object is equal to this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // getClass is used rather than instanceof, so a subclass instance is never equal to this
        // class and equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        FirmwarePanicCodeVal other = (FirmwarePanicCodeVal) obj;
        // An unset member equals only an unset member, so two instances with nothing set are
        // equal.
        if (mModule != null ? !mModule.equals(other.mModule) : other.mModule != null) {
            return false;
        }

        if (mPanicCode != null ? !mPanicCode.equals(other.mPanicCode) : other.mPanicCode != null) {
            return false;
        }

        return true;
    }

    /**
     * Member names match the struct names with case ignored, so "module" and "MODULE" both select
     * the module. An unknown name returns null, the same result as an unset member.
     */
    @Nullable
    @Override
    public SpapiValue getMemberValue(@NonNull String memberName) {
        if ("Module".equalsIgnoreCase(memberName)) {
            return getModule();
        }
        if ("PanicCode".equalsIgnoreCase(memberName)) {
            return getPanicCode();
        }

        return null;
    }

    /**
     * The module from which the panic is generated.
     *
     * @return the value for this field, or {@code null} if not currently set.
     */
    @SerializedName("module")
    @SuppressWarnings("WeakerAccess")
    @Nullable
    public FirmwarePanicCodeModuleVal getModule() {
        return mModule;
    }

    /**
     * The panic code, the meaning of which depends on the module.
     *
     * @return the value for this field, or {@code null} if not currently set.
     */
    @SerializedName("panic_code")
    @SuppressWarnings("WeakerAccess")
    @Nullable
    public FirmwarePanicCodePanicCodeVal getPanicCode() {
        return mPanicCode;
    }

    /**
     * Returns a hash code for this instance.
     * <p>
     * It is constructed by combining the contents of the structured value into an integer.
     *
     * @return a hash code for this instance.
     */
    @Override
    public int hashCode() {
        int result = 0;

        // This uses the same members in the same order as equals, so equal values hash alike. With
        // a module hash of 5 and a panic code hash of 7 the result is 31 * 5 + 7 = 162. With
        // nothing set it is 0.
        result = 31 * result + (mModule != null ? mModule.hashCode() : 0);
        result = 31 * result + (mPanicCode != null ? mPanicCode.hashCode() : 0);

        return result;
    }

    /**
     * Test whether the member has the same value as the specified holder variable.
     * @param holder the holder to test equality against.
     * @return {@code true} if {@code holder} is the same as the value this
     *        structured value contains, {@code false} otherwise.
     *
     * @see #getModule()
     */
    public boolean isModule(@NonNull FirmwarePanicCodeModuleVal holder) {
        // Equality is tested from the holder's side, so an unset member gives false rather than an
        // exception.
        return holder.equals(getModule());
    }

    /**
     * Test whether the member has the same value as the specified holder variable.
     * @param holder the holder to test equality against.
     * @return {@code true} if {@code holder} is the same as the value this
     *        structured value contains, {@code false} otherwise.
     *
     * @see #getPanicCode()
     */
    public boolean isPanicCode(@NonNull FirmwarePanicCodePanicCodeVal holder) {
        return holder.equals(getPanicCode());
    }

    /**
     * Names match as in getMemberValue, and an unknown name is ignored without error. A value of
     * the wrong type throws ClassCastException at the cast, while null clears the member.
     */
    @Override
    public void setMemberValue(@NonNull String memberName, @Nullable SpapiValue memberValue) {
        if ("Module".equalsIgnoreCase(memberName)) {
            setModule((FirmwarePanicCodeModuleVal)memberValue);
        }
        if ("PanicCode".equalsIgnoreCase(memberName)) {
            setPanicCode((FirmwarePanicCodePanicCodeVal)memberValue);
        }
    }

    /**
     * Set the value for the {@code module}.
     *
     * @param value the new module for the structured value.
     * @see #getModule()
     * @return {@code true}, unconditionally.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean setModule(@Nullable FirmwarePanicCodeModuleVal value) {
        this.mModule = value;
        return true;
    }

    /**
     * Set the value for the {@code panic_code}.
     *
     * @param value the new panic_code for the structured value.
     * @see #getPanicCode()
     * @return {@code true}, unconditionally.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean setPanicCode(@Nullable FirmwarePanicCodePanicCodeVal value) {
        this.mPanicCode = value;
        return true;
    }

    /**
     * Writes the members of this value, in struct order, to the specified stream.
     * Members that are not set are skipped.
     *
     * @param out the {@link ByteArrayOutputStream} to write this struct value's bytes to.
     * @return the {@link ByteArrayOutputStream} specified.
     * @throws NullPointerException if {@code out} is null
     */
    @Override
    @NonNull
    public ByteArrayOutputStream toByteArray(@NonNull ByteArrayOutputStream out) {
        Checks.checkNotNull(out);

        // An unset member writes nothing, so the output is then shorter than BYTES. The write
        // order must stay the same as the read order in fromByteArray.
        if (mModule != null) {
            mModule.toByteArray(out);
        }
        if (mPanicCode != null) {
            mPanicCode.toByteArray(out);
        }

        return out;
    }

    /**
     * Get the member.
     *
     * @param defaultValue the default value of {@link #getModule()}, if none is currently set.
     * @return the member, or {@code defaultValue}
     * if none is currently set.
     * @throws NullPointerException if {@code defaultValue} is null
     * @see #getModule()
     */
    @NonNull
    public FirmwarePanicCodeModuleVal getModule(@NonNull FirmwarePanicCodeModuleVal defaultValue) {
        // defaultValue is checked before elvis runs, so passing null throws even when the module
        // is set.
        return Checks.elvis(mModule, Checks.checkNotNull(defaultValue));
    }

    /**
     * Get the member.
     *
     * @param defaultValue the default value of {@link #getPanicCode()}, if none is currently set.
     * @return the member, or {@code defaultValue}
     * if none is currently set.
     * @throws NullPointerException if {@code defaultValue} is null
     * @see #getPanicCode()
     */
    @NonNull
    public FirmwarePanicCodePanicCodeVal getPanicCode(@NonNull FirmwarePanicCodePanicCodeVal defaultValue) {
        return Checks.elvis(mPanicCode, Checks.checkNotNull(defaultValue));
    }
}
