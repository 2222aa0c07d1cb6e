/*
 * Wraps a native scanned-instrument object behind Java getters and setters for its text, flag and
 * signal-strength properties. The only state is the handle in __object. Every accessor passes that
 * handle and any value to the matching Native_welledex.INSTANCE function, then calls
 * Runtime.checkExceptions before converting or returning anything. Boolean properties cross the
 * boundary as a byte, while strings and the int RSSI pass through unchanged. An instance either
 * wraps a pointer the caller already holds or comes from the no-argument constructor, which
 * allocates a new native object.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class ScannedInstrument {
    /**
     * Native handle passed as the first argument to every call. It is public so ScannedSystem can
     * hand it to its native setters, and this class never checks it for null.
     */
    public Pointer __object;

    /**
     * Adopts an existing native object without any native call or check, so every later accessor
     * uses the given pointer as is.
     */
    public ScannedInstrument(Pointer nativeObject) {
        this.__object = nativeObject;
    }

    public boolean getCanStream() {
        byte receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_CanStream(__object);
        // Runs right after the native call and before the byte is converted, the same order every
        // accessor here keeps.
        mono.embeddinator.Runtime.checkExceptions();
        // The native side reports the flag as a byte and any nonzero value reads as true, so 1 and
        // 2 both give true and only 0 gives false.
        return receiver != 0;
    }


    public String getDeviceName() {
        String receiver;
        // The string comes back unconverted from the native layer, and nothing here handles null
        // or empty values.
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_DeviceName(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getDeviceUUID() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_DeviceUUID(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getFirmwareRevision() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_FirmwareRevision(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public boolean getIsP4P5() {
        byte receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_IsP4P5(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver != 0;
    }


    public boolean getIsRechargeable() {
        byte receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_IsRechargeable(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver != 0;
    }


    public String getModel() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_Model(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getName() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_Name(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getOtherId() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_OtherId(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getOwnId() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_OwnId(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public int getRSSI() {
        int receiver;
        // Signal strength passes through as a plain int with no range check, so whatever the
        // native object holds is returned, negative values included.
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_RSSI(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public String getSerialNumber() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_SerialNumber(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public boolean getisLeft() {
        byte receiver;
        receiver = Native_welledex.INSTANCE.sdk_ScannedInstrument_get_isLeft(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver != 0;
    }


    public void setCanStream(boolean value) {
        // Encodes the flag as byte 1 for true and 0 for false, the inverse of the nonzero test in
        // getCanStream.
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_CanStream(__object, (byte)(value ? 1 : 0));
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setDeviceName(String value) {
        // Passes the Java string straight to the native setter, so a null argument is forwarded as
        // a null.
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_DeviceName(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setDeviceUUID(String value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_DeviceUUID(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setFirmwareRevision(String value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_FirmwareRevision(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setIsP4P5(boolean value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_IsP4P5(__object, (byte)(value ? 1 : 0));
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setIsRechargeable(boolean value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_IsRechargeable(__object, (byte)(value ? 1 : 0));
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setModel(String value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_Model(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setName(String value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_Name(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setOtherId(String value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_OtherId(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setOwnId(String value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_OwnId(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setRSSI(int value) {
        // Stores the int unchanged, and no range is enforced on this side.
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_RSSI(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setSerialNumber(String value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_SerialNumber(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setisLeft(boolean value) {
        Native_welledex.INSTANCE.sdk_ScannedInstrument_set_isLeft(__object, (byte)(value ? 1 : 0));
        mono.embeddinator.Runtime.checkExceptions();
    }


    public ScannedInstrument() {
        // Allocates a fresh native object and keeps its handle; the exception check runs before
        // any accessor can use the new handle.
        __object = Native_welledex.INSTANCE.sdk_ScannedInstrument_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

}
