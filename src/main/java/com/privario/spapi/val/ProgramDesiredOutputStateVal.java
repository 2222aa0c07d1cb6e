package com.privario.spapi.val;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 
 *
 * <table summary="Protocol Specification for ProgramDesiredOutputStateVal">
 * <tr>
 *   <td>Name:</td><td>ProgramDesiredOutputStateVal</td>
 * </tr>
 * <tr>
 *   <td>Class:</td><td>Class</td>
 * </tr>
 * <tr>
 *   <td>Max Version:</td><td>0</td>
 * </tr>
 * </table>
 **/
public class ProgramDesiredOutputStateVal extends SetValue {
    /**
     * Bit index of the CI flag.
     */
    private static final int CI_INDEX = 0;
    /**
     * Bit index of the ACO flag.
     */
    private static final int ACO_INDEX = 1;

    /**
     * The instrument name
     */
    public static final String BASE_NAME = "ProgramDesiredOutputStateVal";

    /**
     * The version of the structure
     */
    public static final int VERSION = 0x00;

    /**
     * The size of the value in bits, as an integral value
     */
    public static final int SIZE = 0x08;

    /**
     * The size of the value in bytes, as an integral value
     */
    public static final int BYTES = Converters.bitsToBytes(SIZE);

    /**
     * Defines whether the property is transferred in big endian (network) byte order.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * This value is unsigned
     */
    private static final boolean SIGNED = false;

    /**
     * Constructor to create a new instance with the supplied value of this type
     * 
     * @param value the new value
     **/
    public ProgramDesiredOutputStateVal(long value) {
        super(value, true);
    }

    /**
     * Reads an instance from an input stream.
     * 
     * @param inputStream
     * 
     * @return a created instace of this value with the values populated from the source input stream.
     **/
    @Nullable
    public static ProgramDesiredOutputStateVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {

        Checks.checkNotNull(inputStream);

        // The read value is unboxed into the long constructor, so a null read throws
        // NullPointerException. Despite the @Nullable annotation, this method either returns a new
        // instance or throws.
        Long val = IntValue.fromByteArray(inputStream, SIZE, SIGNED, BIG_ENDIAN).get();

        return new ProgramDesiredOutputStateVal(val);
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

        // This writes exactly SIZE (8) bits, unsigned and big-endian, the same format
        // fromByteArray reads.
        new IntValue<Long>(get(), SIZE, SIGNED, BIG_ENDIAN)
                .toByteArray(outputStream);

        return outputStream;
    }

    /**
     * Signifies whether the CI bit is set
     * 
     * @return true if it is set, false otherwise
     **/
    public boolean isCi() {
        // CI is bit 0. For example, a value of 3 reports both CI and ACO as set, and a value of 2
        // reports only ACO.
        return (((get() >> CI_INDEX) & 1) == 1);
    }

    /**
     * Sets or clears the CI bit
     * 
     * @param isSet true to set, false otherwise
     **/
    public void setCi(boolean isSet) {
        set(isSet ? (get() | (1L << CI_INDEX)) : (get() & ~(1L << CI_INDEX)));
    }

    /**
     * Signifies whether the ACO bit is set
     * 
     * @return true if it is set, false otherwise
     **/
    public boolean isAco() {
        // ACO is bit 1. The setters build their mask from 1L, so clearing one flag with ~ leaves
        // every other bit of the long untouched. For example, setCi(false) on 3 gives 2.
        return (((get() >> ACO_INDEX) & 1) == 1);
    }

    /**
     * Sets or clears the ACO bit
     * 
     * @param isSet true to set, false otherwise
     **/
    public void setAco(boolean isSet) {
        set(isSet ? (get() | (1L << ACO_INDEX)) : (get() & ~(1L << ACO_INDEX)));
    }

    /**
     * This always returns true, whatever bits are held.
     */
    public boolean isFrozen() {
        return true;
    }

}
