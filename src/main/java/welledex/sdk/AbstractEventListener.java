/*
 * Connects a Java listener to a managed peer through the Android runtime bridge. Loading the class
 * registers the two native callbacks. handleEvent and log only forward their message to those
 * callbacks. The reference list keeps objects reachable for the runtime until it clears them.
 */
package welledex.sdk;

public abstract class AbstractEventListener
	implements
		mono.android.IGCUserPeer
{
	/**
	 * Each entry names a native method, its JNI signature and an export marker, one per line; the
	 * runtime binds these names when the class is registered.
	 */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_HandleEvent:(Ljava/lang/String;)V:__export__\n" +
			"n_Log:(Ljava/lang/String;)V:__export__\n" +
			"";
		mono.android.Runtime.register ("sdk.AbstractEventListener, welledex, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", AbstractEventListener.class, __md_methods);
	}


	public AbstractEventListener ()
	{
		super ();
		// The managed peer is activated here only when the exact class is constructed; for a
		// subclass the getClass test fails and this constructor skips activation.
		if (getClass () == AbstractEventListener.class)
			mono.android.TypeManager.Activate ("sdk.AbstractEventListener, welledex, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void handleEvent (java.lang.String message)
	{
		n_HandleEvent (message);
	}

	private native void n_HandleEvent (java.lang.String message);


	public void log (java.lang.String message)
	{
		n_Log (message);
	}

	private native void n_Log (java.lang.String message);

	/**
	 * Created lazily on the first added reference; clearing empties the list but keeps it, so
	 * later additions reuse it.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
