/*
 * Represents one scanned accessory as a native record of strings, ints, two enum-typed fields and
 * two byte arrays, each read or written with a single native call. The byte arrays get the most
 * handling: the getters copy len bytes out of the native array into a new Java array, and the
 * setters build a native array through toNativeArray. Enum fields cross as integer codes and are
 * turned back into AccessoryType and Brand by their fromOrdinal methods.
 */
package welledex.sdk;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import welledex.Native_welledex;
import mono.embeddinator.Runtime;

/**
 * Wraps a native scanned accessory record. Each getter and setter forwards __object to
 * Native_welledex and then calls Runtime.checkExceptions.
 */
public class ScannedAccessory {
	public Pointer __object;

	/**
	 * Wraps an existing native pointer; the no-argument constructor is the one that allocates a
	 * new record.
	 */
	public ScannedAccessory(Pointer __object) {
		this.__object = __object;
	}

	public String getAccessoryAdvertisementPackage() {
		String ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_AccessoryAdvertisementPackage(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public int getAccessoryBleId() {
		int ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_AccessoryBleId(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public String getAccessoryFirmwareVersion() {
		String ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_AccessoryFirmwareVersion(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public AccessoryType getAccessoryType() {
		int ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_AccessoryType(this.__object);
		Runtime.checkExceptions();
		// The native int is turned into an AccessoryType by its fromOrdinal method.
		return AccessoryType.fromOrdinal(ret);
	}

	public int getBatteryLevel() {
		int ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_BatteryLevel(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public Brand getBrand() {
		int ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_Brand(this.__object);
		Runtime.checkExceptions();
		return Brand.fromOrdinal(ret);
	}

	public byte [] getBroadcastId() {
		Runtime.RuntimeLibrary.MonoEmbedArray gArrayRet = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_BroadcastId(this.__object);
		Runtime.checkExceptions();
		Runtime.RuntimeLibrary.GArray gArray = gArrayRet.array;
		int element_size = gArray.element_size;
		int len = gArray.len;
		byte [] buffer;
		// Unlike the object-array getters there is no early return for len 0, so a zero-length
		// read is still made on gArray.data and an empty array comes back.
		buffer = new byte[len];
		// Reads len one-byte elements starting at offset 0, so a native array of 6 bytes fills
		// buffer[0] to buffer[5].
		gArray.data.read(0, buffer, 0, len);

		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
			// The result is a separate Java array, so changing it does not change the native
			// record; setBroadcastId must be called to write changes back.
			ret[i] = buffer[i];
		}

		return ret;
	}

	public String getDeviceUUID() {
		String ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_DeviceUUID(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public String getName() {
		String ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_Name(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public int getRSSI() {
		int ret = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_RSSI(this.__object);
		Runtime.checkExceptions();
		return ret;
	}

	public byte [] getSerialnumber() {
		Runtime.RuntimeLibrary.MonoEmbedArray gArrayRet = Native_welledex.INSTANCE.sdk_ScannedAccessory_get_Serialnumber(this.__object);
		Runtime.checkExceptions();
		Runtime.RuntimeLibrary.GArray gArray = gArrayRet.array;
		int element_size = gArray.element_size;
		int len = gArray.len;
		byte [] buffer;
		buffer = new byte[len];
		// This is the same copy as in getBroadcastId: len bytes from offset 0 into a new Java
		// array.
		gArray.data.read(0, buffer, 0, len);

		byte[] ret = new byte[len];
		for (int i = 0; i < len; i++) {
			ret[i] = buffer[i];
		}

		return ret;
	}

	public void setAccessoryAdvertisementPackage(String value) {
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_AccessoryAdvertisementPackage(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setAccessoryBleId(int value) {
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_AccessoryBleId(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setAccessoryFirmwareVersion(String value) {
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_AccessoryFirmwareVersion(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setAccessoryType(AccessoryType value) {
		// A null type throws NullPointerException here, before the native setter runs.
		int value_encoded = value.getValue();
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_AccessoryType(this.__object, value_encoded);
		Runtime.checkExceptions();
	}

	public void setBatteryLevel(int value) {
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_BatteryLevel(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setBrand(Brand value) {
		int value_encoded = value.getValue();
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_Brand(this.__object, value_encoded);
		Runtime.checkExceptions();
	}

	public void setBroadcastId(byte [] value) {
		// A null array is sent as null; otherwise the bytes are copied into newly allocated native
		// memory before the call.
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_BroadcastId(this.__object, toNativeArray(value));
		Runtime.checkExceptions();
	}

	public void setDeviceUUID(String value) {
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_DeviceUUID(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setName(String value) {
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_Name(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setRSSI(int value) {
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_RSSI(this.__object, value);
		Runtime.checkExceptions();
	}

	public void setSerialnumber(byte [] value) {
		// Goes through the same toNativeArray conversion as setBroadcastId, so {0x0A, 0x0B} is
		// sent with len 2 and element_size 1.
		Native_welledex.INSTANCE.sdk_ScannedAccessory_set_Serialnumber(this.__object, toNativeArray(value));
		Runtime.checkExceptions();
	}

	/**
	 * Copies value into native memory as the getters read it back: len bytes of one byte each. A
	 * null value is sent as null.
	 */
	private static Runtime.RuntimeLibrary.MonoEmbedArray.ByValue toNativeArray(byte [] value) {
		if (value == null) {
			return null;
		}
		Runtime.RuntimeLibrary.MonoEmbedArray.ByValue array = new Runtime.RuntimeLibrary.MonoEmbedArray.ByValue();
		array.array = new Runtime.RuntimeLibrary.GArray();
		// len counts bytes because element_size is 1, so a 4-byte value gives len 4.
		array.array.len = value.length;
		array.array.element_size = 1;
		// JNA allocates no empty block, so an empty array gets one byte, of which none is read.
		array.array.data = new Memory(Math.max(value.length, 1));
		// Copies all value.length bytes at offset 0; for an empty array nothing is written.
		array.array.data.write(0, value, 0, value.length);
		return array;
	}

	public ScannedAccessory() {
		this.__object = Native_welledex.INSTANCE.sdk_ScannedAccessory_new();
		Runtime.checkExceptions();
	}
}
