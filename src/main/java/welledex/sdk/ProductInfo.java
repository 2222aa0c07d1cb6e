/*
 * Wraps a native product information object held as a JNA pointer, which both constructors set in
 * __object. Every getter passes __object to the matching function on the native binding and calls
 * checkExceptions straight after, before touching the result. Int codes then go through the
 * matching type's fromOrdinal, byte flags become booleans, and strings and chars pass through
 * unchanged.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

public class ProductInfo {
	public Pointer __object;

	/**
	 * Adopts an existing native handle without calling the binding or checking exceptions.
	 */
	public ProductInfo(Pointer __ptr) {
		__object = __ptr;
	}

	public BatteryType getBatterySize() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_BatterySize(__object);
		mono.embeddinator.Runtime.checkExceptions();
		// The code is not range-checked here; what an unknown value becomes depends entirely on
		// BatteryType.fromOrdinal.
		return BatteryType.fromOrdinal(__ret);
	}

	public Brand getBrand() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_Brand(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return Brand.fromOrdinal(__ret);
	}

	public DeviceConfiguration getDeviceConfiguration() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_DeviceConfiguration(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return DeviceConfiguration.fromOrdinal(__ret);
	}

	public String getDeviceName() {
		String __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_DeviceName(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __ret;
	}

	public char getExtension() {
		char __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_Extension(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __ret;
	}

	public ModelExtension getExtensionStatus() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_ExtensionStatus(__object);
		mono.embeddinator.Runtime.checkExceptions();
		// ModelExtension.fromOrdinal wraps codes outside 0 to 15 in a new instance, so an
		// out-of-range code still gives a non-null result.
		return ModelExtension.fromOrdinal(__ret);
	}

	public FormFactor getFormFactor() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_FormFactor(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return FormFactor.fromOrdinal(__ret);
	}

	public boolean getHasLedSupport() {
		byte __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_HasLedSupport(__object);
		mono.embeddinator.Runtime.checkExceptions();
		// Any nonzero byte counts as true: 1 or -1 gives true, and only 0 gives false.
		return __ret != 0;
	}

	public boolean getHasPrivateLabel() {
		byte __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_HasPrivateLabel(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __ret != 0;
	}

	public MicrophoneConfiguration getMicrophoneConfiguration() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_MicrophoneConfiguration(__object);
		mono.embeddinator.Runtime.checkExceptions();
		// MicrophoneConfiguration.fromOrdinal maps 0 to 3 to its constants and wraps any other
		// code in a fresh instance.
		return MicrophoneConfiguration.fromOrdinal(__ret);
	}

	public AlgoPackage getPlatform() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_Platform(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return AlgoPackage.fromOrdinal(__ret);
	}

	public PricePoint getPricePoint() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_PricePoint(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return PricePoint.fromOrdinal(__ret);
	}

	public HardwarePlatform getProject() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_Project(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return HardwarePlatform.fromOrdinal(__ret);
	}

	public WirelessConfiguration getWirelessConfiguration() {
		int __ret = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_get_WirelessConfiguration(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return WirelessConfiguration.fromOrdinal(__ret);
	}

	/**
	 * Creates a new native object through the binding and checks for a pending exception before
	 * the constructor returns.
	 */
	public ProductInfo() {
		__object = welledex.Native_welledex.INSTANCE.sdk_ProductInfo_new();
		mono.embeddinator.Runtime.checkExceptions();
	}
}
