/*
 * Acts as the Java entry point to the native SDK object, whose handle lives in __object and is
 * passed first to every instance call. A typical flow creates the object, initializes it with
 * licence data, connects, and then reads the Accessory and Hearing objects it exposes. The
 * lifecycle calls for going to the background or foreground, and the log level setting, are
 * forwarded to the same handle. Each method makes one native call, runs checkExceptions, and only
 * then converts the raw result. Pointers become wrappers, or null for a null pointer, and ints
 * become LogLevel values.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class APILayer {

	public Pointer __object;

	public APILayer (Pointer p)
	{
	    __object = p;
	}

	/**
	 * Static, so it needs no instance handle, unlike getSDKVersion, which queries this object's
	 * native handle.
	 */
	public static  String getVersion ()
	{
		String _retval = Native_welledex.INSTANCE.sdk_APILayer_get_Version (  );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public  void connect (String OurAddresDescription, String translation)
	{
	    Native_welledex.INSTANCE.sdk_APILayer_Connect ( __object, OurAddresDescription, translation );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void forgetSystem ()
	{
	    Native_welledex.INSTANCE.sdk_APILayer_ForgetSystem ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Builds a new wrapper around the returned pointer on each call, so two calls may give
	 * distinct Java objects for one native object; a null native pointer yields null.
	 */
	public  Accessory getAccessory ()
	{
		Pointer _retval = Native_welledex.INSTANCE.sdk_APILayer_get_Accessory ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return (_retval == Pointer.NULL) ? null : new Accessory (_retval);
	}

	public  Hearing getHearing ()
	{
		Pointer _retval = Native_welledex.INSTANCE.sdk_APILayer_get_Hearing ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return (_retval == Pointer.NULL) ? null : new Hearing (_retval);
	}

	/**
	 * The native side returns a plain int, which is mapped back to the enum through
	 * LogLevel.fromOrdinal.
	 */
	public  LogLevel getLogLevel ()
	{
		int _retval = Native_welledex.INSTANCE.sdk_APILayer_get_LogLevel ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return welledex.sdk.LogLevel.fromOrdinal(_retval);
	}

	public  String getSDKVersion ()
	{
		String _retval = Native_welledex.INSTANCE.sdk_APILayer_get_SDKVersion ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	/**
	 * The third parameter shares its name with its type; the ternary tests the parameter, and a
	 * null argument reaches native code as a null pointer.
	 */
	public  void initialize (String LicenceFileId, String LicenceFilePassword, SubscriptionKeys SubscriptionKeys)
	{
	    Native_welledex.INSTANCE.sdk_APILayer_Initialize ( __object, LicenceFileId, LicenceFilePassword, (SubscriptionKeys == null) ? null : SubscriptionKeys.__object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * value must not be null, because getValue is called on it before the native call.
	 */
	public  void setLogLevel (LogLevel value)
	{
	    Native_welledex.INSTANCE.sdk_APILayer_set_LogLevel ( __object, value.getValue() );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void wentToBackground ()
	{
	    Native_welledex.INSTANCE.sdk_APILayer_WentToBackground ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void wentToForeground ()
	{
	    Native_welledex.INSTANCE.sdk_APILayer_WentToForeground ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Creates the native instance and keeps its handle; every instance method depends on this
	 * handle being set.
	 */
	public APILayer ()
	{
	    __object = Native_welledex.INSTANCE.sdk_APILayer_new (  );
        	    mono.embeddinator.Runtime.checkExceptions ();	}
}
