package mono.embeddinator;

import com.sun.jna.IntegerType;

/**
 * Stand-in for the embeddinator runtime's unsigned 32-bit integer (the Mono runtime is not
 * available here): a 4-byte unsigned JNA integer.
 */
public class UnsignedInt extends IntegerType {

    public UnsignedInt() {
        this(0);
    }

    public UnsignedInt(long value) {
        super(4, value, true);
    }
}
