package com.privario.spapi.val;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;

/**
 * An instance of the SPAPI value datatype 
 * {@link FirmwareUpdateActivationHeaderPartCountVal}.
 *
 * <p>
 * Represents an instance of the {@value BASE_NAME} datatype, which is 
 * defined by version <strong>0</strong> of the datatype.
 *
 * <p>The description of this datatype is:</p>
 *
 * <blockquote>Total number of parts in activation packet.</blockquote>
 *
 * <h3>Details</h3>
 *
 * <p>It is defined by the following data structure:</p>
 *
 * <pre>FirmwareUpdateActivationHeaderPartCountVal{version = 0} :
 *     uint8
 * </pre>
 *
 * <p>It uses the following datatypes:</p>
 * <ul>
 * <li>{@link IntValue.UInt8}</li>
 * </ul>
 *
 * <p>Note that this datatype is immutable and therefore reasonably memory 
 * efficient.
 *
 * @see IntValue.UInt8
 */
public class FirmwareUpdateActivationHeaderPartCountVal extends IntValue.UInt8 {

    /** The base name of the datatype. */
    public static final String BASE_NAME = "FirmwareUpdateActivationHeaderPartCountVal";
    
    /** The version of the datatype. */
    public static final int VERSION = 0;
    
    /** The minimum allowed value of an integer of this type. */
    public static final short MIN = IntValue.UInt8.MIN_VALUE;
    
    /** The maximum allowed value of an integer of this type. */
    public static final short MAX = IntValue.UInt8.MAX_VALUE;

    /**
     * This flag is handed to the superclass as the byte order of the count.
     */
    public static final boolean BIG_ENDIAN = true;

    /**
     * Total number of parts in activation packet.
     *
     * @param value the value for the datatype, must be between 
     *        {@link #MIN} and {@link #MAX} inclusively.
     */
    public FirmwareUpdateActivationHeaderPartCountVal(long value) {
        // Casting to short keeps only the low 16 bits, so 70000 becomes 4464. validateCast
        // receives both the original and the narrowed value, and the count must lie between MIN
        // and MAX.
        this(validateCast(value, (Short) (short) value).shortValue());
    }

    /**
     * This constructor passes the count straight to the superclass, with no validateCast step in
     * this class.
     */
    public FirmwareUpdateActivationHeaderPartCountVal(short value) {
        super(value, BIG_ENDIAN);
    }

    /**
     * Create a {@link FirmwareUpdateActivationHeaderPartCountVal} from a 
     * {@link ByteArrayInputStream}.
     *
     * @param inputStream the {@link ByteArrayInputStream} to read the data
     *        from.
     * @return a new {@link FirmwareUpdateActivationHeaderPartCountVal} instance.
     */
    public static @NonNull
    FirmwareUpdateActivationHeaderPartCountVal fromByteArray(@NonNull ByteArrayInputStream inputStream) {
        // The count is one byte wide, but getShort reads two bytes from the buffer's position. The
        // buffer returned here must therefore hold at least two bytes, or getShort throws
        // BufferUnderflowException.
        ByteBuffer value = readByteArray(inputStream, UInt8.SIZE, false, true);
        return new FirmwareUpdateActivationHeaderPartCountVal(value.getShort());
    }

}
