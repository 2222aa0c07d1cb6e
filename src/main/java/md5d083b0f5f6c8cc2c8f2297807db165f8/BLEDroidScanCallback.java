/*
 * Receives Bluetooth LE scan results and forwards them to a managed peer through three registered
 * native methods. The constructor that takes a BLEDroidManager passes that manager to the peer's
 * constructor, while the no-argument one activates the peer without arguments. Each override calls
 * its n_ counterpart with the same arguments, and Java keeps no state apart from the reference
 * list.
 */
package md5d083b0f5f6c8cc2c8f2297807db165f8;

public class BLEDroidScanCallback
	extends android.bluetooth.le.ScanCallback
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onBatchScanResults:(Ljava/util/List;)V:GetOnBatchScanResults_Ljava_util_List_Handler\n" +
			"n_onScanFailed:(I)V:GetOnScanFailed_IHandler\n" +
			"n_onScanResult:(ILandroid/bluetooth/le/ScanResult;)V:GetOnScanResult_ILandroid_bluetooth_le_ScanResult_Handler\n" +
			"";
		mono.android.Runtime.register ("ReSound.App.BLE.Droid.BLEDroidScanCallback, ReSound.App.BLE.Droid, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null", BLEDroidScanCallback.class, __md_methods);
	}


	public BLEDroidScanCallback ()
	{
		super ();
		if (getClass () == BLEDroidScanCallback.class)
			mono.android.TypeManager.Activate ("ReSound.App.BLE.Droid.BLEDroidScanCallback, ReSound.App.BLE.Droid, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public BLEDroidScanCallback (md5d083b0f5f6c8cc2c8f2297807db165f8.BLEDroidManager manager)
	{
		super ();
		if (getClass () == BLEDroidScanCallback.class)
			mono.android.TypeManager.Activate ("ReSound.App.BLE.Droid.BLEDroidScanCallback, ReSound.App.BLE.Droid, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null", "ReSound.App.BLE.Droid.BLEDroidManager, ReSound.App.BLE.Droid, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null", this, new java.lang.Object[] { manager });
	}


	/**
	 * Delivered instead of single results when the scan uses a report delay; the list holds
	 * ScanResult objects and is passed on as a raw List.
	 */
	public void onBatchScanResults (java.util.List results)
	{
		n_onBatchScanResults (results);
	}

	private native void n_onBatchScanResults (java.util.List results);


	/**
	 * errorCode is one of the ScanCallback.SCAN_FAILED_* constants, passed on raw for the peer to
	 * interpret.
	 */
	public void onScanFailed (int errorCode)
	{
		n_onScanFailed (errorCode);
	}

	private native void n_onScanFailed (int errorCode);


	/**
	 * callbackType tells which match mode produced the result, for example
	 * ScanSettings.CALLBACK_TYPE_ALL_MATCHES.
	 */
	public void onScanResult (int callbackType, android.bluetooth.le.ScanResult result)
	{
		n_onScanResult (callbackType, result);
	}

	private native void n_onScanResult (int callbackType, android.bluetooth.le.ScanResult result);

	/**
	 * Holds added objects strongly until cleared, so they stay reachable through this callback.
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
