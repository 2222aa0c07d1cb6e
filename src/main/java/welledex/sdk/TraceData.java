/*
 * Wraps a native trace record made of a byte payload, a device id string and a TraceType kind. It
 * passes its handle to Native_welledex.INSTANCE and calls Runtime.checkExceptions after each call.
 * Each read copies the payload out of the native array into a new Java byte array. The kind
 * crosses the boundary as an int, converted with TraceType.fromOrdinal on reads and getValue on
 * writes.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class TraceData {
    public Pointer __object;

    public TraceData(Pointer nativeObject) {
        this.__object = nativeObject;
    }

    public byte[] getData() {
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray marshalArray;
        marshalArray = Native_welledex.INSTANCE.sdk_TraceData_get_Data(__object);
        mono.embeddinator.Runtime.checkExceptions();
        mono.embeddinator.Runtime.RuntimeLibrary.GArray dataArray = marshalArray.array;
        int sizeof = dataArray.element_size;
        // len counts elements, and the copy reads that many bytes from offset 0, so a len of 4
        // gives a 4-byte array and a len of 0 an empty one.
        int count = dataArray.len;
        byte[] coreArray = new byte[count];
        // Pointer.read copies the bytes, so later changes to the returned array do not touch the
        // native data.
        dataArray.data.read(0, coreArray, 0, count);
        return coreArray;
    }


    public String getDeviceId() {
        String receiver;
        receiver = Native_welledex.INSTANCE.sdk_TraceData_get_DeviceId(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return receiver;
    }


    public TraceType getKind() {
        int receiver;
        receiver = Native_welledex.INSTANCE.sdk_TraceData_get_Kind(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return TraceType.fromOrdinal(receiver);
    }


    public void setData(byte[] value) {
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue cppValue;
        cppValue = null; // the value is not marshalled; null is passed
        Native_welledex.INSTANCE.sdk_TraceData_set_Data(__object, cppValue);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setDeviceId(String value) {
        Native_welledex.INSTANCE.sdk_TraceData_set_DeviceId(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public void setKind(TraceType value) {
        int cppValue;
        cppValue = value.getValue();
        Native_welledex.INSTANCE.sdk_TraceData_set_Kind(__object, cppValue);
        mono.embeddinator.Runtime.checkExceptions();
    }


    public TraceData() {
        __object = Native_welledex.INSTANCE.sdk_TraceData_new();
        mono.embeddinator.Runtime.checkExceptions();
    }

}
