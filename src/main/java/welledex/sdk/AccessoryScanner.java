/*
 * Drives device detection and stream-source selection in a native scanner object through the
 * handle in the inherited __object. The pairs detect with cancelDetect and startPeriodicScan with
 * stopPeriodicScan each forward to their own native entry points. Results are read back through
 * getFound, which copies the native list into fresh ScannedAccessory wrappers on each call. The
 * streamer methods act on the same native object. The list and the main streamer are read as
 * wrappers, selectStreamer passes a chosen source's handle back, and the play and pause call acts
 * on the native main streamer. Every call runs checkExceptions before its result is used.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

public class AccessoryScanner
	extends welledex.sdk.PlatformNotify
{

	public AccessoryScanner (Pointer p)
	{
		super(p);

	}

	public  void cancelDetect ()
	{
	    Native_welledex.INSTANCE.sdk_AccessoryScanner_CancelDetect ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Only forwards the request; results appear later and are read through getFound, not returned
	 * here.
	 */
	public  void detect ()
	{
	    Native_welledex.INSTANCE.sdk_AccessoryScanner_Detect ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Builds the array from len pointers read at offset 0 of the native data. An empty native
	 * array returns a zero-length array before any read. A null pointer entry becomes a null
	 * element, so two entries whose first pointer is null give [null, ScannedAccessory].
	 */
	public  ScannedAccessory[] getFound ()
	{
		mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray _e = Native_welledex.INSTANCE.sdk_AccessoryScanner_get_Found ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		int length = _e.array.len;
		if (length == 0)
			return new ScannedAccessory [0];
		int size = _e.array.element_size;
		// copy the native element pointers out of the returned array
		Pointer _ntv [] = new Pointer [length];
		_e.array.data.read (0L, _ntv, 0, length);
		ScannedAccessory[] _retval = new ScannedAccessory [length];
		for (int i = 0;i < length; i++) {
			Pointer _p = _ntv[i];
			_retval [i] = (_p == Pointer.NULL) ? null : new ScannedAccessory (_p);
		}
		return _retval;
	}

	/**
	 * A non-zero native byte means true, and only 0 means false.
	 */
	public  boolean getIsPlaying ()
	{
		byte _retval = Native_welledex.INSTANCE.sdk_AccessoryScanner_get_IsPlaying ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return _retval != 0 ? true : false;
	}

	/**
	 * Returns null when no main streamer pointer comes back, otherwise a new wrapper on each call.
	 */
	public  AccessoryStreamSource getMainStreamer ()
	{
		Pointer _retval = Native_welledex.INSTANCE.sdk_AccessoryScanner_get_MainStreamer ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		return (_retval == Pointer.NULL) ? null : new AccessoryStreamSource (_retval);
	}

	/**
	 * Uses the same copy as getFound. Each call makes new AccessoryStreamSource wrappers, so
	 * identity comparison between two calls does not show whether they point to the same native
	 * source.
	 */
	public  AccessoryStreamSource[] getStreamerList ()
	{
		mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray _e = Native_welledex.INSTANCE.sdk_AccessoryScanner_get_StreamerList ( __object );
		mono.embeddinator.Runtime.checkExceptions ();
		int length = _e.array.len;
		if (length == 0)
			return new AccessoryStreamSource [0];
		int size = _e.array.element_size;
		// copy the native element pointers out of the returned array
		Pointer _ntv [] = new Pointer [length];
		_e.array.data.read (0L, _ntv, 0, length);
		AccessoryStreamSource[] _retval = new AccessoryStreamSource [length];
		for (int i = 0;i < length; i++) {
			Pointer _p = _ntv[i];
			_retval [i] = (_p == Pointer.NULL) ? null : new AccessoryStreamSource (_p);
		}
		return _retval;
	}

	public  void mainStreamerPlayPause ()
	{
	    Native_welledex.INSTANCE.sdk_AccessoryScanner_MainStreamerPlayPause ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Passes the chosen source's handle back to native code. A null argument goes through as a
	 * null pointer, and an element taken from getStreamerList supplies a handle the native side
	 * produced.
	 */
	public  void selectStreamer (AccessoryStreamSource newStreamer)
	{
	    Native_welledex.INSTANCE.sdk_AccessoryScanner_SelectStreamer ( __object, (newStreamer == null) ? null : newStreamer.__object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Both values are passed unchanged, in milliseconds as named. There is no range check, so zero
	 * or negative values reach native code as given.
	 */
	public  void startPeriodicScan (int detectIntervalMilisec, int deletePeriodMilisec)
	{
	    Native_welledex.INSTANCE.sdk_AccessoryScanner_StartPeriodicScan ( __object, detectIntervalMilisec, deletePeriodMilisec );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	public  void stopPeriodicScan ()
	{
	    Native_welledex.INSTANCE.sdk_AccessoryScanner_StopPeriodicScan ( __object );
	    mono.embeddinator.Runtime.checkExceptions ();
	}

	/**
	 * Passes a null pointer to the superclass, then assigns the handle of a newly created native
	 * scanner.
	 */
	public AccessoryScanner ()
	{
		super(((Pointer)null));
	    __object = Native_welledex.INSTANCE.sdk_AccessoryScanner_new (  );
        	    mono.embeddinator.Runtime.checkExceptions ();	}
}
