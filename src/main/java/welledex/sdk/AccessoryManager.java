/*
 * Passes Accessory objects to a native manager object by their handles, and wraps the handles it
 * returns. Adding, updating and deleting send the accessory's __object, or a null pointer for a
 * null argument. A lookup by identifier returns a new wrapper, or null, and the stored list is
 * copied into a fresh Java array. Nothing is cached in Java, so each call reflects the native
 * state at that moment.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class AccessoryManager
	extends welledex.sdk.PlatformNotify
{

	public AccessoryManager (Pointer p)
	{
		super(p);

	}

	/**
	 * A null dev is sent to native code as a null pointer; no Java-side check rejects it.
	 */
	public  void addDevice (Accessory dev)
	{
	    Native_welledex.INSTANCE.sdk_AccessoryManager_AddDevice ( __object, (dev == null) ? null : dev.__object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void deleteDevice (Accessory dev)
	{
	    Native_welledex.INSTANCE.sdk_AccessoryManager_DeleteDevice ( __object, (dev == null) ? null : dev.__object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Returns null when the native side gives back a null pointer, otherwise a new wrapper that
	 * shares the native handle.
	 */
	public  Accessory getDevice (String ident)
	{
		Pointer _retval = Native_welledex.INSTANCE.sdk_AccessoryManager_GetDevice ( __object, ident );
		mono.embeddinator.Runtime.checkExceptions ();
		return (_retval == Pointer.NULL) ? null : new Accessory (_retval);
	}

	/**
	 * Reads len raw pointers from the native array's data, starting at offset 0. An empty native
	 * array returns a zero-length Java array before any memory is read. Null entries stay null, so
	 * three entries whose middle pointer is null give [Accessory, null, Accessory].
	 */
	public  Accessory[] getStoredDevices ()
	{
		mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray _e = Native_welledex.INSTANCE.sdk_AccessoryManager_get_StoredDevices ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		int length = _e.array.len;
		if (length == 0)
			return new Accessory [0];
		int size = _e.array.element_size;
		// copy the native element pointers out of the returned array
		Pointer _ntv [] = new Pointer [length];
		// Copies exactly length pointers from the start of the native buffer into _ntv.
		_e.array.data.read (0L, _ntv, 0, length);
		Accessory[] _retval = new Accessory [length];
		for (int i = 0;i < length; i++) {
			Pointer _p = _ntv[i];
			_retval [i] = (_p == Pointer.NULL) ? null : new Accessory (_p);
		}
		return _retval;
	}

	public  void updateDevice (Accessory dev)
	{
	    Native_welledex.INSTANCE.sdk_AccessoryManager_UpdateDevice ( __object, (dev == null) ? null : dev.__object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Passes a null pointer to the superclass, then stores the handle of a newly created native
	 * manager.
	 */
	public AccessoryManager ()
	{
		super(((Pointer)null));
	    __object = Native_welledex.INSTANCE.sdk_AccessoryManager_new (  );
        	    mono.embeddinator.Runtime.checkExceptions ();	}
}
