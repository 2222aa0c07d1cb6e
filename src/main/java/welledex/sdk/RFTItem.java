/*
 * Wraps a native RFT item record behind a public pointer, with paired getters and setters for its
 * created value, fitting id, previous flag, id, title, type and status. Type and status cross the
 * boundary as int codes. They become RFTType and RFTStatus through fromOrdinal on reads and go
 * back through getValue on writes, while the flag crosses as a byte. The no-argument constructor
 * creates a new native record, and the Pointer constructor adopts one that already exists.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

import mono.embeddinator.UnsignedInt;

public class RFTItem {
    public RFTItem(Pointer pointer) {
        __object = pointer;
    }

    /**
     * Returns the native long unchanged, with no unit or time conversion applied here.
     */
    public long getCreated() {
        long Native = Native_welledex.INSTANCE.sdk_RFTItem_get_Created(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native;
    }

    /**
     * The UnsignedInt is returned exactly as received from the native call, without checks.
     */
    public UnsignedInt getFittingId() {
        UnsignedInt Native = Native_welledex.INSTANCE.sdk_RFTItem_get_FittingId(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native;
    }

    public boolean getHasPrevious() {
        byte Native = Native_welledex.INSTANCE.sdk_RFTItem_get_HasPrevious(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native != 0;
    }

    public String getID() {
        String Native = Native_welledex.INSTANCE.sdk_RFTItem_get_ID(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native;
    }

    /**
     * A code with no RFTType constant, such as 7, yields a fresh RFTType holding 7 instead of
     * null.
     */
    public RFTType getRFTType() {
        int Native = Native_welledex.INSTANCE.sdk_RFTItem_get_RFTType(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return RFTType.fromOrdinal(Native);
    }

    public RFTStatus getStatus() {
        int Native = Native_welledex.INSTANCE.sdk_RFTItem_get_Status(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return RFTStatus.fromOrdinal(Native);
    }

    public String getTitle() {
        String Native = Native_welledex.INSTANCE.sdk_RFTItem_get_Title(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native;
    }

    public void setCreated(long value) {
        Native_welledex.INSTANCE.sdk_RFTItem_set_Created(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public void setFittingId(UnsignedInt value) {
        Native_welledex.INSTANCE.sdk_RFTItem_set_FittingId(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }

    /**
     * Sends true as byte 1 and false as byte 0; getHasPrevious treats any non-zero byte as true.
     */
    public void setHasPrevious(boolean value) {
        Native_welledex.INSTANCE.sdk_RFTItem_set_HasPrevious(__object, value ? (byte)1 : (byte)0);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public void setID(String value) {
        Native_welledex.INSTANCE.sdk_RFTItem_set_ID(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }

    /**
     * value.getValue() is read before the native call, so passing null throws NullPointerException
     * and leaves the native type unchanged.
     */
    public void setRFTType(RFTType value) {
        int val = value.getValue();
        Native_welledex.INSTANCE.sdk_RFTItem_set_RFTType(__object, val);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public void setStatus(RFTStatus value) {
        int val = value.getValue();
        Native_welledex.INSTANCE.sdk_RFTItem_set_Status(__object, val);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public void setTitle(String value) {
        Native_welledex.INSTANCE.sdk_RFTItem_set_Title(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public RFTItem() {
        __object = Native_welledex.INSTANCE.sdk_RFTItem_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

    public Pointer __object;
}
