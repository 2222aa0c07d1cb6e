/*
 * Wraps a native object, held as a pointer, and exposes its properties as Java getters and
 * setters. Each call passes __object to the matching function on Native_welledex.INSTANCE and then
 * calls mono.embeddinator.Runtime.checkExceptions before any result is used. Byte arrays travel as
 * MonoEmbedArray structures: getters copy len bytes out of the GArray's data, and setters build a
 * structure through toNativeArray. Enum-like types cross as ints, read back with fromOrdinal and
 * sent with getValue. Booleans cross as a single byte.
 */
package welledex.sdk;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime.RuntimeLibrary;

public class AccessoryStreamSource {
    /**
     * Handle to the native instance, passed as the first argument to every getter and setter; it
     * comes from the caller or from the no-argument constructor.
     */
    public Pointer __object;

    /**
     * Adopts an existing native handle as given instead of creating a new native object.
     */
    public AccessoryStreamSource(Pointer ptr) { __object = ptr; }
    public byte[] getBluetoothAddress() {
        RuntimeLibrary.MonoEmbedArray _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_BluetoothAddress(__object);
        // The check runs before _ret is dereferenced, so the array fields are only read after it
        // returns.
        mono.embeddinator.Runtime.checkExceptions();
        RuntimeLibrary.GArray p = _ret.array;
        
        // Copies exactly len bytes into a fresh Java array, so the caller owns the result and a
        // len of 0 gives an empty array; e.g. a 6-byte address gives len 6 and a 6-element array.
        byte[] buffer = new byte[p.len];
        p.data.read(0, buffer, 0, p.len);
        return buffer;
    }
    
    public byte[] getBondedSerialNumber() {
        RuntimeLibrary.MonoEmbedArray _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_BondedSerialNumber(__object);
        mono.embeddinator.Runtime.checkExceptions();
        RuntimeLibrary.GArray p = _ret.array;
        
        // Same copy as the Bluetooth address: len bytes are read into a new array that the native
        // side no longer touches.
        byte[] buffer = new byte[p.len];
        p.data.read(0, buffer, 0, p.len);
        return buffer;
    }
    
    public ProgramCategory getCategory() {
        int _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_Category(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return ProgramCategory.fromOrdinal(_ret);
    }
    
    public boolean getIsAutoStreamEnabled() {
        byte _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_IsAutoStreamEnabled(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        // The native side answers with a byte, and any nonzero value reads as true, not just 1.
        return _ret != 0;
    }
    
    public boolean getIsAvailable() {
        byte _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_IsAvailable(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return _ret != 0;
    }
    
    public boolean getIsSasStreamer() {
        byte _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_IsSasStreamer(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return _ret != 0;
    }
    
    public String getName() {
        String _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_Name(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return _ret;
    }
    
    /**
     * The slot number is passed through unchanged, with no range check on the Java side.
     */
    public int getProgramSlot() {
        int _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_ProgramSlot(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return _ret;
    }
    
    public ProgramAccessoryTypeNative getProximityAccessoryCategory() {
        int _ret = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_get_ProximityAccessoryCategory(__object);
        mono.embeddinator.Runtime.checkExceptions();
        
        return ProgramAccessoryTypeNative.fromOrdinal(_ret);
    }
    
    
    public void setBluetoothAddress (byte[] value) {
        // A null value reaches the native call as a null structure, not as an empty array, because
        // toNativeArray returns null for it.
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_BluetoothAddress(__object, toNativeArray(value));
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setBondedSerialNumber (byte[] value) {
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_BondedSerialNumber(__object, toNativeArray(value));
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setCategory (ProgramCategory value) {
        // value must not be null, because getValue is called on it before the native call is made.
        int __arg0 = value.getValue();
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_Category(__object, __arg0);
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setIsAutoStreamEnabled (boolean value) {
        // true is sent as 1 and false as 0, which the getters read back as nonzero and zero.
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_IsAutoStreamEnabled(__object, (byte)(value ? 1 : 0));
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setIsAvailable (boolean value) {
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_IsAvailable(__object, (byte)(value ? 1 : 0));
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setName (String value) {
        // The string goes to the native call as given, and null is not filtered out here.
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_Name(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setProgramSlot (int value) {
        int __arg0 = value;
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_ProgramSlot(__object, __arg0);
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
    public void setProximityAccessoryCategory (ProgramAccessoryTypeNative value) {
        // value must not be null; its int code is what the native side stores.
        int __arg0 = value.getValue();
        Native_welledex.INSTANCE.sdk_AccessoryStreamSource_set_ProximityAccessoryCategory(__object, __arg0);
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    /**
     * Copies value into native memory as the getters read it back: len bytes of one byte each. A
     * null value is sent as null.
     */
    private static RuntimeLibrary.MonoEmbedArray.ByValue toNativeArray(byte[] value) {
        if (value == null) {
            return null;
        }
        RuntimeLibrary.MonoEmbedArray.ByValue array = new RuntimeLibrary.MonoEmbedArray.ByValue();
        array.array = new RuntimeLibrary.GArray();
        array.array.len = value.length;
        // An element size of 1 makes len a byte count, matching the getters, which read len bytes;
        // e.g. a 4-byte value gives len 4 and a 4-byte block.
        array.array.element_size = 1;
        // JNA allocates no empty block, so an empty array gets one byte, of which none is read.
        array.array.data = new Memory(Math.max(value.length, 1));
        array.array.data.write(0, value, 0, value.length);
        return array;
    }
    /**
     * Asks the native side for a new instance and keeps the returned handle in __object.
     */
    public AccessoryStreamSource() {
        __object = Native_welledex.INSTANCE.sdk_AccessoryStreamSource_new();
        mono.embeddinator.Runtime.checkExceptions();
    }
}
