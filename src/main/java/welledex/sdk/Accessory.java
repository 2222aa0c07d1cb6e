/*
 * Represents one accessory device as a thin proxy around the native handle held in the inherited
 * __object. Each method makes one native call with that handle, runs checkExceptions, and only
 * then converts the raw result. Native bytes become booleans by testing for non-zero, native ints
 * become AccessoryType or BondState values through fromOrdinal, and strings and ints pass through
 * unchanged. Settings such as stereo, Auracast and sound delay are written straight to the native
 * object. Because nothing is kept in Java, every getter reads the current native value. Instances
 * come either from wrapping a pointer returned by another call or from the two native
 * constructors.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class Accessory
	extends welledex.sdk.PlatformNotify
{

	/**
	 * Adopts a pointer obtained from another native call, for example from APILayer or
	 * AccessoryManager, by handing it to the superclass.
	 */
	public Accessory (Pointer p)
	{
		super(p);

	}

	/**
	 * Bond and pairing actions are plain native calls on this handle; any outcome has to be read
	 * back later through the getters, since none of these return a value.
	 */
	public  void checkMagicPairing ()
	{
	    Native_welledex.INSTANCE.sdk_Accessory_CheckMagicPairing ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void createBond ()
	{
	    Native_welledex.INSTANCE.sdk_Accessory_CreateBond ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void disconnect ()
	{
	    Native_welledex.INSTANCE.sdk_Accessory_Disconnect ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * The raw int from native code is turned into the enum with fromOrdinal, so the native
	 * numbering must match what that method expects.
	 */
	public  AccessoryType getAccessoryType ()
	{
		int _retval = Native_welledex.INSTANCE.sdk_Accessory_get_AccessoryType ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return welledex.sdk.AccessoryType.fromOrdinal(_retval);
	}

	public  String getAdvertisementPackage ()
	{
		String _retval = Native_welledex.INSTANCE.sdk_Accessory_get_AdvertisementPackage ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public  BondState getBondState ()
	{
		int _retval = Native_welledex.INSTANCE.sdk_Accessory_get_BondState ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return welledex.sdk.BondState.fromOrdinal(_retval);
	}

	public  String getFirmwareUpdateState ()
	{
		String _retval = Native_welledex.INSTANCE.sdk_Accessory_get_FirmwareUpdateState ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public  String getFirmwareVersion ()
	{
		String _retval = Native_welledex.INSTANCE.sdk_Accessory_get_FirmwareVersion ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	/**
	 * Native code returns a byte; any non-zero value counts as true, so 1 and 255 both give true
	 * and only 0 gives false.
	 */
	public  boolean getIsAuracastEnabled ()
	{
		byte _retval = Native_welledex.INSTANCE.sdk_Accessory_get_IsAuracastEnabled ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval != 0 ? true : false;
	}

	public  boolean getIsMagicallyPaired ()
	{
		byte _retval = Native_welledex.INSTANCE.sdk_Accessory_get_IsMagicallyPaired ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval != 0 ? true : false;
	}

	public  boolean getIsStereoEnabled ()
	{
		byte _retval = Native_welledex.INSTANCE.sdk_Accessory_get_IsStereoEnabled ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval != 0 ? true : false;
	}

	public  String getName ()
	{
		String _retval = Native_welledex.INSTANCE.sdk_Accessory_get_Name ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	/**
	 * The int is returned unchanged, with no unit conversion on the Java side.
	 */
	public  int getSoundDelay ()
	{
		int _retval = Native_welledex.INSTANCE.sdk_Accessory_get_SoundDelay ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public  String getUUID ()
	{
		String _retval = Native_welledex.INSTANCE.sdk_Accessory_get_UUID ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public  void loadSettings ()
	{
	    Native_welledex.INSTANCE.sdk_Accessory_LoadSettings ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void removeBonds ()
	{
	    Native_welledex.INSTANCE.sdk_Accessory_RemoveBonds ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * The boolean is encoded as byte 1 for true and 0 for false, the same scheme the matching
	 * getter decodes.
	 */
	public  void setIsAuracastEnabled (boolean value)
	{
	    Native_welledex.INSTANCE.sdk_Accessory_set_IsAuracastEnabled ( __object, value ? (byte)1 : (byte)0 );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void setIsStereoEnabled (boolean value)
	{
	    Native_welledex.INSTANCE.sdk_Accessory_set_IsStereoEnabled ( __object, value ? (byte)1 : (byte)0 );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * No range check is made here, so any int, including negative ones, reaches native code as
	 * given.
	 */
	public  void setSoundDelay (int value)
	{
	    Native_welledex.INSTANCE.sdk_Accessory_set_SoundDelay ( __object, value );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Only starts the update; progress has to be read back through getFirmwareUpdateState.
	 */
	public  void startFirmwareUpdate ()
	{
	    Native_welledex.INSTANCE.sdk_Accessory_StartFirmwareUpdate ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Passes a null pointer to the superclass first, then assigns __object the handle from the
	 * native constructor that takes an advertisement and a device name.
	 */
	public Accessory (String adv, String devicename)
	{
		super(((Pointer)null));
	    __object = Native_welledex.INSTANCE.sdk_Accessory_new ( adv, devicename );
        	    mono.embeddinator.Runtime.checkExceptions ();	}

	/**
	 * Same pattern as the two-string constructor, but the native object is built from a single
	 * device identifier through a separate native entry point.
	 */
	public Accessory (String deviceUid)
	{
		super(((Pointer)null));
	    __object = Native_welledex.INSTANCE.sdk_Accessory_new_1 ( deviceUid );
        	    mono.embeddinator.Runtime.checkExceptions ();	}
}
