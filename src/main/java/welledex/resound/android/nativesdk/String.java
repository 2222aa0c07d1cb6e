/*
 * Reads and writes three int values that live on the native side, through static getter and setter
 * pairs that each forward to a single native entry point. Nothing is cached in Java, so a getter
 * always asks the native side again. After every native call, checkExceptions runs before the
 * method returns, so a failure reported by the call stops the method before a value is handed
 * back. None of the static methods use the wrapped pointer in __object.
 */
package welledex.resound.android.nativesdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class String {

	public Pointer __object;

	/**
	 * Adopts an existing native pointer without calling native code.
	 */
	public String (Pointer p)
	{
	    __object = p;
	}

	public static int getapp_name ()
	{
		int _retval = Native_welledex.INSTANCE.ReSound_Android_NativeSDK_String_get_app_name (  );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public static int gethello ()
	{
		int _retval = Native_welledex.INSTANCE.ReSound_Android_NativeSDK_String_get_hello (  );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public static int getlibrary_name ()
	{
		int _retval = Native_welledex.INSTANCE.ReSound_Android_NativeSDK_String_get_library_name (  );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval;
	}

	public static void setapp_name (int app_name)
	{
	    Native_welledex.INSTANCE.ReSound_Android_NativeSDK_String_set_app_name ( app_name );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public static void sethello (int hello)
	{
	    Native_welledex.INSTANCE.ReSound_Android_NativeSDK_String_set_hello ( hello );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public static void setlibrary_name (int library_name)
	{
	    Native_welledex.INSTANCE.ReSound_Android_NativeSDK_String_set_library_name ( library_name );
	    mono.embeddinator.Runtime.checkExceptions ();
	}
}
