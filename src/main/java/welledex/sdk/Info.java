package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

/** 
 The Info object represents the technical specification of a hearing device. */
public class Info
{

	/** 
	 Size of the battery of the device */
	public BatteryType getBatterySize()
	{
		// Each enum getter receives a raw int code from native code and keeps unknown codes
		// through fromOrdinal instead of throwing. Callers must expect values outside the declared
		// constants.
		int __getBatterySize = Native_welledex.INSTANCE.sdk_Info_get_BatterySize(__object);
		// Throws any exception recorded by the native getter; every accessor here checks right
		// after its native call.
		mono.embeddinator.Runtime.checkExceptions();
		return BatteryType.fromOrdinal(__getBatterySize);
	}

	/** 
	 Bluetooth address */
	public String getBluetoothAddress()
	{
		String __getBluetoothAddress = Native_welledex.INSTANCE.sdk_Info_get_BluetoothAddress(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getBluetoothAddress;
	}

	/** 
	 Brand */
	public Brand getBrand()
	{
		int __getBrand = Native_welledex.INSTANCE.sdk_Info_get_Brand(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return Brand.fromOrdinal(__getBrand);
	}

	/** 
	 Device configuration */
	public DeviceConfiguration getDeviceConfiguration()
	{
		int __getDeviceConfiguration = Native_welledex.INSTANCE.sdk_Info_get_DeviceConfiguration(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return DeviceConfiguration.fromOrdinal(__getDeviceConfiguration);
	}

	/** 
	 The name of the device */
	public String getDeviceName()
	{
		String __getDeviceName = Native_welledex.INSTANCE.sdk_Info_get_DeviceName(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getDeviceName;
	}

	/** 
	 Character specifying the regional extension of the model */
	public char getExtension()
	{
		// A single Java char as returned from native code. No mapping to ModelExtension happens
		// here; that status is read separately.
		char __getExtension = Native_welledex.INSTANCE.sdk_Info_get_Extension(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getExtension;
	}

	/** 
	 Status of the regional model extension */
	public ModelExtension getExtensionStatus()
	{
		int __getExtensionStatus = Native_welledex.INSTANCE.sdk_Info_get_ExtensionStatus(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return ModelExtension.fromOrdinal(__getExtensionStatus);
	}

	/** 
	 String of the firmware version */
	public String getFirmwareVersion()
	{
		String __getFirmwareVersion = Native_welledex.INSTANCE.sdk_Info_get_FirmwareVersion(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getFirmwareVersion;
	}

	/** 
	 Casing of a hearing aid */
	public FormFactor getFormFactor()
	{
		int __getFormFactor = Native_welledex.INSTANCE.sdk_Info_get_FormFactor(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return FormFactor.fromOrdinal(__getFormFactor);
	}

	/** 
	 Checks if the hearing instrument supports leds */
	public boolean getHasLedSupport()
	{
		byte __getHasLedSupport = Native_welledex.INSTANCE.sdk_Info_get_HasLedSupport(__object);
		mono.embeddinator.Runtime.checkExceptions();
		// Native booleans arrive as bytes and any nonzero value is true, the same as in the other
		// three flag getters.
		return __getHasLedSupport != 0;
	}

	/** 
	 Indicates whether hearing device is a private label product */
	public boolean getHasPrivateLabel()
	{
		byte __getHasPrivateLabel = Native_welledex.INSTANCE.sdk_Info_get_HasPrivateLabel(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getHasPrivateLabel != 0;
	}

	/** 
	 Indicates whether hearing device is an over the counter model */
	public boolean getIsOTCModel()
	{
		byte __getIsOTCModel = Native_welledex.INSTANCE.sdk_Info_get_IsOTCModel(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getIsOTCModel != 0;
	}

	/** 
	 Indicates whether hearing device is distributed as a retail product */
	public boolean getIsRetail()
	{
		byte __getIsRetail = Native_welledex.INSTANCE.sdk_Info_get_IsRetail(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getIsRetail != 0;
	}

	/** 
	 The microphone configuration */
	public MicrophoneConfiguration getMicrophoneConfiguration()
	{
		int __getMicrophoneConfiguration = Native_welledex.INSTANCE.sdk_Info_get_MicrophoneConfiguration(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return MicrophoneConfiguration.fromOrdinal(__getMicrophoneConfiguration);
	}

	/** 
	 Model name */
	public String getModel()
	{
		String __getModel = Native_welledex.INSTANCE.sdk_Info_get_Model(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getModel;
	}

	/** 
	 Algorithm package of the device */
	public AlgoPackage getPlatform()
	{
		int __getPlatform = Native_welledex.INSTANCE.sdk_Info_get_Platform(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return AlgoPackage.fromOrdinal(__getPlatform);
	}

	/** 
	 Price range of the hearing device */
	public PricePoint getPricePoint()
	{
		int __getPricePoint = Native_welledex.INSTANCE.sdk_Info_get_PricePoint(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return PricePoint.fromOrdinal(__getPricePoint);
	}

	/** 
	 Hardware Platform version */
	public HardwarePlatform getProject()
	{
		int __getProject = Native_welledex.INSTANCE.sdk_Info_get_Project(__object);
		mono.embeddinator.Runtime.checkExceptions();
		// The hardware platform is read from the native Project property, not from Platform, which
		// returns the algorithm package.
		return HardwarePlatform.fromOrdinal(__getProject);
	}

	/** 
	 Serial number string of the connected hearing device */
	public String getSerialNumber()
	{
		String __getSerialNumber = Native_welledex.INSTANCE.sdk_Info_get_SerialNumber(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return __getSerialNumber;
	}

	/** 
	 Wireless Configuration */
	public WirelessConfiguration getWirelessConfiguration()
	{
		int __getWirelessConfiguration = Native_welledex.INSTANCE.sdk_Info_get_WirelessConfiguration(__object);
		mono.embeddinator.Runtime.checkExceptions();
		return WirelessConfiguration.fromOrdinal(__getWirelessConfiguration);
	}

	/**
	 * Allocates a new native Info object and keeps its handle. The values come only from native
	 * code, since this class has no setters.
	 */
	public Info()
	{
		__object = Native_welledex.INSTANCE.sdk_Info_new();
		mono.embeddinator.Runtime.checkExceptions();
	}

	public Pointer __object;

	/**
	 * Wraps an existing native handle as is. A null pointer is not rejected here and reaches the
	 * first native call unchanged.
	 */
	public Info(Pointer __object)
	{
		this.__object = __object;
	}

}
