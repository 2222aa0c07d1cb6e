/*
 * Receives Android broadcasts and hands each one to a managed peer object. The static block
 * registers the native n_onReceive binding when the class loads, a constructor creates the peer,
 * and onReceive then forwards its context and intent unchanged, with no handling in Java.
 */
package md5224cd0423574c514f9b417e8914467b2;

public class NetworkBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-ended entry names a native method, its JNI signature and the handler that
		// binds it, separated by colons.
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("ReSound.Common.Wrapper.NetworkBroadcastReceiver, ReSound.Android.SDK, Version=5.15.844.1010, Culture=neutral, PublicKeyToken=null", NetworkBroadcastReceiver.class, __md_methods);
	}


	public NetworkBroadcastReceiver ()
	{
		super ();
		// Activation runs only for this exact class, with an empty constructor signature and no
		// arguments.
		if (getClass () == NetworkBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("ReSound.Common.Wrapper.NetworkBroadcastReceiver, ReSound.Android.SDK, Version=5.15.844.1010, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context context, android.content.Intent intent)
	{
		n_onReceive (context, intent);
	}

	private native void n_onReceive (android.content.Context context, android.content.Intent intent);

	/**
	 * Created on first add; it holds strong references, so added objects stay reachable from this
	 * receiver until cleared, and duplicates are kept.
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
		// Before any add this does nothing; clearing keeps the empty list for reuse.
		if (refList != null)
			refList.clear ();
	}
}
