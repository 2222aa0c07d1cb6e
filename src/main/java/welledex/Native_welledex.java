/*
 * Declares the Java side of a native SDK: each method here is a direct call into one exported
 * native function, and the proxy held in INSTANCE carries all of them. Native objects never become
 * Java objects here. Each one stays an opaque Pointer, handed back by a _new function or a
 * Pointer-returning getter and then passed as the instance argument to that type's getters,
 * setters and actions. Values cross only as JNA primitive mappings, String, Pointer, the runtime's
 * array structure and UnsignedInt, so any conversion to richer Java types happens in callers. A
 * few groups take no instance at all, so their values are not tied to any handle.
 */
package welledex;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import mono.embeddinator.UnsignedInt;

/**
 * Binding to the native "welledex" library through JNA. Each method is bound to the native function
 * with the same name. Only the order and Java types of the parameters matter to the binding;
 * parameter names are ignored. JNA does not check signatures when it loads the library, so a Java
 * type that differs from the native one only shows up as a wrong value or a crash at call time.
 */
public interface Native_welledex extends Library {
	/**
	 * Interface fields are implicitly public static final, so this load runs once, when the
	 * interface is first initialized, and every caller shares the one proxy. If
	 * Runtime.loadLibrary throws, Java wraps that in an ExceptionInInitializerError on the first
	 * use, and any later use fails with NoClassDefFoundError. A library that cannot be loaded
	 * therefore shows up wherever this interface is first touched, not at a fixed startup point.
	 */
	Native_welledex INSTANCE = mono.embeddinator.Runtime.loadLibrary("welledex", Native_welledex.class);

	/**
	 * The level travels as a plain int with no range check on the Java side. Any int, negative or
	 * large, reaches the native setter unchanged, and the getter below returns whatever the native
	 * side holds.
	 */
	void sdk_APILayer_set_LogLevel (Pointer instance, int value);
	int sdk_APILayer_get_LogLevel (Pointer instance);
	/**
	 * Unlike the SDK version getter after it, this takes no instance, so it can be called before
	 * any handle exists. A NULL native result comes back as null. A non-NULL one is copied into a
	 * new Java String using JNA's configured character encoding.
	 */
	String sdk_APILayer_get_Version ();
	String sdk_APILayer_get_SDKVersion (Pointer instance);
	/**
	 * clientId and clientSecret are both String, so swapping them still compiles and binds; only
	 * their position decides which native parameter each fills. Each String is copied into a
	 * NUL-terminated native buffer that lives only for the call, and a null String is passed as a
	 * NULL pointer. The platform argument is an untyped Pointer, so the compiler accepts a handle
	 * of any native type.
	 */
	void sdk_APILayer_Initialize (Pointer instance, String clientId, String clientSecret, Pointer platform);
	/**
	 * As with the two Strings in Initialize, appName and lib share a type, so only their order
	 * tells the native function which is which.
	 */
	void sdk_APILayer_Connect (Pointer instance, String appName, String lib);
	void sdk_APILayer_ForgetSystem (Pointer instance);
	void sdk_APILayer_WentToBackground (Pointer instance);
	void sdk_APILayer_WentToForeground (Pointer instance);
	/**
	 * A Pointer-returning getter gives back null when the native side returns NULL. A caller must
	 * check for that before passing the result on as the instance of a later call.
	 */
	Pointer sdk_APILayer_get_Hearing (Pointer instance);
	/**
	 * The _new entry points take no instance and return a new handle. Nothing on the Java side
	 * records it, so the caller keeps track of that handle and passes it to the matching type's
	 * functions.
	 */
	Pointer sdk_APILayer_new ();

	Pointer sdk_APILayer_get_Accessory (Pointer instance);

	Pointer sdk_AccessoryStreamSource_new ();
	/**
	 * Byte and collection properties use the runtime's array structure, passed by value, instead
	 * of a Java array. Building the structure before a set, and reading its contents after a get,
	 * is left entirely to the caller.
	 */
	void sdk_AccessoryStreamSource_set_BluetoothAddress (Pointer instance, mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue value);
	void sdk_AccessoryStreamSource_set_BondedSerialNumber (Pointer instance, mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue value);
	void sdk_AccessoryStreamSource_set_Name (Pointer instance, String value);
	/**
	 * Enumerated properties such as Category cross as plain int. Nothing here names the values, so
	 * each numeric code means whatever the native side defines, and an int outside that set is
	 * passed through unchecked.
	 */
	void sdk_AccessoryStreamSource_set_Category (Pointer instance, int value);
	void sdk_AccessoryStreamSource_set_ProgramSlot (Pointer instance, int value);
	/**
	 * Flags are declared as byte rather than boolean because JNA maps a Java boolean to a
	 * four-byte native int by default, while byte keeps a one-byte native value. No boolean
	 * conversion happens here in either direction.
	 */
	void sdk_AccessoryStreamSource_set_IsAvailable (Pointer instance, byte value);
	void sdk_AccessoryStreamSource_set_ProximityAccessoryCategory (Pointer instance, int value);
	void sdk_AccessoryStreamSource_set_IsAutoStreamEnabled (Pointer instance, byte value);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_AccessoryStreamSource_get_BluetoothAddress (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_AccessoryStreamSource_get_BondedSerialNumber (Pointer instance);
	String sdk_AccessoryStreamSource_get_Name (Pointer instance);
	/**
	 * This flag has a getter but no setter in this interface, so Java code can read it but cannot
	 * change it through this binding.
	 */
	byte sdk_AccessoryStreamSource_get_IsSasStreamer (Pointer instance);
	int sdk_AccessoryStreamSource_get_Category (Pointer instance);
	int sdk_AccessoryStreamSource_get_ProgramSlot (Pointer instance);
	byte sdk_AccessoryStreamSource_get_IsAvailable (Pointer instance);
	int sdk_AccessoryStreamSource_get_ProximityAccessoryCategory (Pointer instance);
	byte sdk_AccessoryStreamSource_get_IsAutoStreamEnabled (Pointer instance);

	Pointer sdk_AccessoryScanner_new ();
	void sdk_AccessoryScanner_Detect (Pointer instance);
	void sdk_AccessoryScanner_CancelDetect (Pointer instance);
	/**
	 * Both arguments are Pointer, so the compiler cannot tell the scanner handle from the streamer
	 * handle. Reversing them still binds and runs, but with the two objects in each other's
	 * places.
	 */
	void sdk_AccessoryScanner_SelectStreamer (Pointer instance, Pointer streamer);
	void sdk_AccessoryScanner_MainStreamerPlayPause (Pointer instance);
	/**
	 * Found and StreamerList both return the array structure. The element type is not stated in
	 * the signature, so callers must know from the native side what each slot holds.
	 */
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_AccessoryScanner_get_Found (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_AccessoryScanner_get_StreamerList (Pointer instance);
	Pointer sdk_AccessoryScanner_get_MainStreamer (Pointer instance);
	byte sdk_AccessoryScanner_get_IsPlaying (Pointer instance);
	/**
	 * The two int arguments fill the native parameters strictly by position: the first goes to the
	 * category and the second to the scan duration. StartPeriodicScan(p, 2, 10) and
	 * StartPeriodicScan(p, 10, 2) both compile, but they request different scans. No unit for the
	 * duration appears here.
	 */
	void sdk_AccessoryScanner_StartPeriodicScan (Pointer instance, int proximityAccessoryCategory, int scanDuration);
	void sdk_AccessoryScanner_StopPeriodicScan (Pointer instance);

	Pointer sdk_AccessoryManager_new ();
	/**
	 * Add, Update and Delete each take the accessory as an untyped Pointer. A handle of any native
	 * type is therefore accepted at compile time, and a mismatch only shows at call time.
	 */
	void sdk_AccessoryManager_AddDevice (Pointer instance, Pointer accessory);
	void sdk_AccessoryManager_UpdateDevice (Pointer instance, Pointer accessory);
	void sdk_AccessoryManager_DeleteDevice (Pointer instance, Pointer accessory);
	/**
	 * The UUID is matched on the native side. When no device is found and the native code returns
	 * NULL, the Java result is null, not an exception.
	 */
	Pointer sdk_AccessoryManager_GetDevice (Pointer instance, String uuid);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_AccessoryManager_get_StoredDevices (Pointer instance);

	/**
	 * There are two native constructors, one taking a name and a UUID and one taking only a name.
	 * JNA binds by name, so the second one needs its own Java name with the _1 suffix and cannot
	 * be a Java overload. Name and UUID are both String, so their order is not type-checked.
	 */
	Pointer sdk_Accessory_new (String name, String uuid);
	Pointer sdk_Accessory_new_1 (String name);
	void sdk_Accessory_CreateBond (Pointer instance);
	void sdk_Accessory_Disconnect (Pointer instance);
	void sdk_Accessory_RemoveBonds (Pointer instance);
	void sdk_Accessory_StartFirmwareUpdate (Pointer instance);
	void sdk_Accessory_CheckMagicPairing (Pointer instance);
	void sdk_Accessory_LoadSettings (Pointer instance);
	int sdk_Accessory_get_AccessoryType (Pointer instance);
	String sdk_Accessory_get_Name (Pointer instance);
	String sdk_Accessory_get_UUID (Pointer instance);
	byte sdk_Accessory_get_IsMagicallyPaired (Pointer instance);
	String sdk_Accessory_get_FirmwareUpdateState (Pointer instance);
	String sdk_Accessory_get_AdvertisementPackage (Pointer instance);
	String sdk_Accessory_get_FirmwareVersion (Pointer instance);
	byte sdk_Accessory_get_IsStereoEnabled (Pointer instance);
	void sdk_Accessory_set_IsStereoEnabled (Pointer instance, byte value);
	int sdk_Accessory_get_SoundDelay (Pointer instance);
	/**
	 * The delay is a plain int with no unit or range shown. Negative values are not rejected on
	 * the Java side.
	 */
	void sdk_Accessory_set_SoundDelay (Pointer instance, int value);
	int sdk_Accessory_get_BondState (Pointer instance);
	byte sdk_Accessory_get_IsAuracastEnabled (Pointer instance);
	void sdk_Accessory_set_IsAuracastEnabled (Pointer instance, byte value);

	Pointer sdk_BassMiddleTreble_new ();
	/**
	 * These tone values are 32-bit floats. They must stay float here, because widening one to
	 * double would make JNA read or pass a different native width.
	 */
	float sdk_BassMiddleTreble_get_Bass (Pointer instance);
	void sdk_BassMiddleTreble_set_Bass (Pointer instance, float value);
	float sdk_BassMiddleTreble_get_Middle (Pointer instance);
	void sdk_BassMiddleTreble_set_Middle (Pointer instance, float value);
	float sdk_BassMiddleTreble_get_Treble (Pointer instance);
	void sdk_BassMiddleTreble_set_Treble (Pointer instance, float value);

	Pointer sdk_Consent_new ();
	/**
	 * Parts come back only as the array structure, and no setter is declared. Any change to a
	 * consent's parts cannot be made through this binding.
	 */
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Consent_get_Parts (Pointer instance);

	Pointer sdk_ConsentPart_new ();
	void sdk_ConsentPart_set_Title (Pointer instance, String value);
	void sdk_ConsentPart_set_Header (Pointer instance, String value);
	void sdk_ConsentPart_set_Body (Pointer instance, String value);
	void sdk_ConsentPart_set_Accepted (Pointer instance, String value);
	void sdk_ConsentPart_set_Footer (Pointer instance, String value);
	/**
	 * Required follows the byte-flag convention; every other ConsentPart property is a String.
	 */
	void sdk_ConsentPart_set_Required (Pointer instance, byte value);
	void sdk_ConsentPart_set_Id (Pointer instance, String value);
	String sdk_ConsentPart_get_Title (Pointer instance);
	String sdk_ConsentPart_get_Header (Pointer instance);
	String sdk_ConsentPart_get_Body (Pointer instance);
	String sdk_ConsentPart_get_Accepted (Pointer instance);
	String sdk_ConsentPart_get_Footer (Pointer instance);
	byte sdk_ConsentPart_get_Required (Pointer instance);
	String sdk_ConsentPart_get_Id (Pointer instance);

	Pointer sdk_DeviceName_new ();
	void sdk_DeviceName_set_Brand (Pointer instance, int value);
	void sdk_DeviceName_set_FormFactor (Pointer instance, int value);
	int sdk_DeviceName_get_Brand (Pointer instance);
	int sdk_DeviceName_get_FormFactor (Pointer instance);

	Pointer sdk_EventNames_new ();
	/**
	 * The event-name accessors take no instance, even though sdk_EventNames_new exists. Their
	 * values are therefore not tied to any handle the caller holds, and these calls need no
	 * EventNames object first.
	 */
	void sdk_EventNames_set_BLEManagerState (String value);
	void sdk_EventNames_set_ConnectionManagerState (String value);
	void sdk_EventNames_set_FittingRatingSend (String value);
	void sdk_EventNames_set_FittingRatingSendFailed (String value);
	void sdk_EventNames_set_FittingRatingFailed (String value);
	void sdk_EventNames_set_FittingRatingLoaded (String value);
	void sdk_EventNames_set_InstrumentStateChanged (String value);
	void sdk_EventNames_set_Cloud (String value);
	void sdk_EventNames_set_DiscoverState (String value);
	void sdk_EventNames_set_DiscoverIdleStatus (String value);
	void sdk_EventNames_set_DiscoverProgress (String value);
	void sdk_EventNames_set_HearingAttached (String value);
	void sdk_EventNames_set_HearingAttachFailed (String value);
	void sdk_EventNames_set_AdvancedDataLogging (String value);
	void sdk_EventNames_set_AccessoryScanManager_ScanningChanged (String value);
	void sdk_EventNames_set_AccessoryScanManager_OnDeviceFound (String value);
	void sdk_EventNames_set_AccessoryManager_DeviceAdded (String value);
	void sdk_EventNames_set_AccessoryManager_DeviceRenamed (String value);
	void sdk_EventNames_set_AccessoryManager_DeviceDeleted (String value);
	void sdk_EventNames_set_WaitingForConsent (String value);
	void sdk_EventNames_set_TrustedBondPhase (String value);
	void sdk_EventNames_set_RFTPackages (String value);
	void sdk_EventNames_set_RFTListDownloadFailed (String value);
	void sdk_EventNames_set_RFTDownloadFailed (String value);
	void sdk_EventNames_set_RFTStatusFailed (String value);
	void sdk_EventNames_set_RFTStatusSuccess (String value);
	void sdk_EventNames_set_RFTFailed (String value);
	void sdk_EventNames_set_RFTProgress (String value);
	void sdk_EventNames_set_RFTSucces (String value);
	void sdk_EventNames_set_RFUDownloadFailed (String value);
	void sdk_EventNames_set_RFUDownloadedSuccess (String value);
	void sdk_EventNames_set_RFUStatusUpdateFailed (String value);
	void sdk_EventNames_set_RFUStatusUpdateSuccess (String value);
	void sdk_EventNames_set_Namespace (String value);
	/**
	 * Each getter returns a newly copied Java String, or null for a NULL native value. Two calls
	 * can give equal but distinct objects, so compare results with equals, not ==.
	 */
	String sdk_EventNames_get_BLEManagerState ();
	String sdk_EventNames_get_ConnectionManagerState ();
	String sdk_EventNames_get_FittingRatingSend ();
	String sdk_EventNames_get_FittingRatingSendFailed ();
	String sdk_EventNames_get_FittingRatingFailed ();
	String sdk_EventNames_get_FittingRatingLoaded ();
	String sdk_EventNames_get_InstrumentStateChanged ();
	String sdk_EventNames_get_Cloud ();
	String sdk_EventNames_get_DiscoverState ();
	String sdk_EventNames_get_DiscoverIdleStatus ();
	String sdk_EventNames_get_DiscoverProgress ();
	String sdk_EventNames_get_HearingAttached ();
	String sdk_EventNames_get_HearingAttachFailed ();
	String sdk_EventNames_get_AdvancedDataLogging ();
	String sdk_EventNames_get_AccessoryScanManager_ScanningChanged ();
	String sdk_EventNames_get_AccessoryScanManager_OnDeviceFound ();
	String sdk_EventNames_get_AccessoryManager_DeviceAdded ();
	String sdk_EventNames_get_AccessoryManager_DeviceRenamed ();
	String sdk_EventNames_get_AccessoryManager_DeviceDeleted ();
	String sdk_EventNames_get_WaitingForConsent ();
	String sdk_EventNames_get_TrustedBondPhase ();
	String sdk_EventNames_get_RFTPackages ();
	String sdk_EventNames_get_RFTListDownloadFailed ();
	String sdk_EventNames_get_RFTDownloadFailed ();
	String sdk_EventNames_get_RFTStatusFailed ();
	String sdk_EventNames_get_RFTStatusSuccess ();
	String sdk_EventNames_get_RFTFailed ();
	String sdk_EventNames_get_RFTProgress ();
	String sdk_EventNames_get_RFTSucces ();
	String sdk_EventNames_get_RFUDownloadFailed ();
	String sdk_EventNames_get_RFUDownloadedSuccess ();
	String sdk_EventNames_get_RFUStatusUpdateFailed ();
	String sdk_EventNames_get_RFUStatusUpdateSuccess ();
	String sdk_EventNames_get_Namespace ();

	Pointer sdk_FirmwareUpdateRecoveryInfo_new ();
	/**
	 * HIID uses the array structure while Side is an int and the two flags are bytes. Each must
	 * keep its exact type, since the interface itself checks nothing.
	 */
	void sdk_FirmwareUpdateRecoveryInfo_set_HIID (Pointer instance, mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue value);
	void sdk_FirmwareUpdateRecoveryInfo_set_Side (Pointer instance, int value);
	void sdk_FirmwareUpdateRecoveryInfo_set_CriticalChangesMade (Pointer instance, byte value);
	void sdk_FirmwareUpdateRecoveryInfo_set_IsInDFUMode (Pointer instance, byte value);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_FirmwareUpdateRecoveryInfo_get_HIID (Pointer instance);
	int sdk_FirmwareUpdateRecoveryInfo_get_Side (Pointer instance);
	byte sdk_FirmwareUpdateRecoveryInfo_get_CriticalChangesMade (Pointer instance);
	byte sdk_FirmwareUpdateRecoveryInfo_get_IsInDFUMode (Pointer instance);

	Pointer sdk_FittingRating_new ();
	/**
	 * These counters are 16-bit: JNA maps short to a native 16-bit integer, so Java sees them as
	 * signed, from -32768 to 32767. If the native field is unsigned, a value above 32767 reads as
	 * negative; for example, 40000 arrives as 40000 - 65536 = -25536.
	 */
	void sdk_FittingRating_set_NumberOfNotificationsSent (Pointer instance, short value);
	void sdk_FittingRating_set_NotificationsRemaining (Pointer instance, short value);
	void sdk_FittingRating_set_Value (Pointer instance, int value);
	void sdk_FittingRating_set_IsFirstFit (Pointer instance, byte value);
	void sdk_FittingRating_set_Status (Pointer instance, int value);
	void sdk_FittingRating_set_FittingComparison (Pointer instance, int value);
	void sdk_FittingRating_set_TypeOfFitting (Pointer instance, int value);
	/**
	 * RFTID is the only text property of a fitting rating; the rest are numeric or byte flags.
	 */
	void sdk_FittingRating_set_RFTID (Pointer instance, String value);
	short sdk_FittingRating_get_NumberOfNotificationsSent (Pointer instance);
	short sdk_FittingRating_get_NotificationsRemaining (Pointer instance);
	int sdk_FittingRating_get_Value (Pointer instance);
	byte sdk_FittingRating_get_IsFirstFit (Pointer instance);
	int sdk_FittingRating_get_Status (Pointer instance);
	int sdk_FittingRating_get_FittingComparison (Pointer instance);
	int sdk_FittingRating_get_TypeOfFitting (Pointer instance);
	String sdk_FittingRating_get_RFTID (Pointer instance);

	Pointer sdk_Hearing_new ();
	/**
	 * The scanner and manager handles are stored and read back as plain Pointers. The setter does
	 * not check that the handle belongs to the matching native type.
	 */
	void sdk_Hearing_set_AccessoryScanner (Pointer instance, Pointer value);
	void sdk_Hearing_set_AccessoryManager (Pointer instance, Pointer value);
	Pointer sdk_Hearing_get_AccessoryScanner (Pointer instance);
	Pointer sdk_Hearing_get_AccessoryManager (Pointer instance);
	String sdk_Hearing_get_BLEManagerState (Pointer instance);
	void sdk_Hearing_Detect (Pointer instance);
	void sdk_Hearing_CancelDetect (Pointer instance);
	/**
	 * DiscoverState and DiscoverIdleStatus are int codes, while DiscoverProgress is a double. The
	 * progress value's range is not stated here.
	 */
	int sdk_Hearing_get_DiscoverState (Pointer instance);
	int sdk_Hearing_get_DiscoverIdleStatus (Pointer instance);
	double sdk_Hearing_get_DiscoverProgress (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Hearing_get_ScannedSystems (Pointer instance);
	Pointer sdk_Hearing_get_Left (Pointer instance);
	Pointer sdk_Hearing_get_Right (Pointer instance);
	Pointer sdk_Hearing_get_BestAvailable (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Hearing_get_Connected (Pointer instance);
	int sdk_Hearing_get_PairedConfiguration (Pointer instance);
	byte sdk_Hearing_get_HasPairedInInstruments (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Hearing_get_Paired (Pointer instance);
	void sdk_Hearing_InitializationCompleted (Pointer instance);
	void sdk_Hearing_InitializationFailed (Pointer instance);
	String sdk_Hearing_get_RegistrationInformation (Pointer instance);
	/**
	 * The server choice crosses as a byte flag after the environment text. Both parameters are
	 * filled by position, so their order must match the native function.
	 */
	void sdk_Hearing_StartCloud (Pointer instance, String environment, byte useProdServers);
	int sdk_Hearing_get_ExpectedConfiguration (Pointer instance);
	String sdk_Hearing_get_CountryCode_1 (Pointer instance);
	void sdk_Hearing_SetCountryCode (Pointer instance, String code);
	Pointer sdk_Hearing_get_Consent (Pointer instance);
	String sdk_Hearing_get_ConsentFooter (Pointer instance);
	/**
	 * Submit, SendFittingRating and the quick-action functions each take their payload as an
	 * untyped Pointer. The handle's kind is checked, if at all, only on the native side.
	 */
	void sdk_Hearing_Submit (Pointer instance, Pointer values);
	byte sdk_Hearing_get_WaitingForConsent (Pointer instance);
	int sdk_Hearing_get_TrustedBondPhase (Pointer instance);
	Pointer sdk_Hearing_get_FittingRating (Pointer instance);
	void sdk_Hearing_SendFittingRating (Pointer instance, Pointer response);
	void sdk_Hearing_LoadFittingRating (Pointer instance);
	int sdk_Hearing_get_CloudState (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Hearing_get_RFTPackages (Pointer instance);
	byte sdk_Hearing_get_HasRenameRFTPackage (Pointer instance);
	/**
	 * The instrument is passed as a handle and the status as an int code. Swapping them is caught
	 * by the compiler, because their Java types differ.
	 */
	void sdk_Hearing_SendRFTStatus (Pointer instance, Pointer instrument, int status);
	/**
	 * first and second are both String, so their order is not type-checked. The questionnaire is a
	 * Pointer, and the compiler accepts any handle in that place.
	 */
	void sdk_Hearing_SendRSR (Pointer instance, Pointer questionnaire, String first, String second);
	void sdk_Hearing_LoadRFTPackages (Pointer instance);
	/**
	 * The four quick-action variants share one signature, (instance, action). Choosing between
	 * undo and apply, and between persistent and not, depends only on which function is called,
	 * not on any argument.
	 */
	void sdk_Hearing_ApplyUndoQuickAction (Pointer instance, Pointer action);
	void sdk_Hearing_ApplyQuickAction (Pointer instance, Pointer action);
	void sdk_Hearing_ApplyPersistentUndoQuickAction (Pointer instance, Pointer action);
	void sdk_Hearing_ApplyPersistentQuickAction (Pointer instance, Pointer action);
	Pointer sdk_Hearing_GetFirmwareRecoveryInfo (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Hearing_get_Traces (Pointer instance);
	byte sdk_Hearing_get_BluetoothTracingEnabled (Pointer instance);
	/**
	 * Tracing is switched with a byte flag. The reset function below takes only the instance, and
	 * its name must be kept exactly as spelled to match the native export.
	 */
	void sdk_Hearing_SetBluetoothLowEnergyTracing (Pointer instance, byte value);
	void sdk_Hearing_ResetBluetoothLowEneryTraces (Pointer instance);
	byte sdk_Hearing_get_IsGainProfilesSupported (Pointer instance);
	void sdk_Hearing_UpdateGainProfileSettings (Pointer instance);
	byte sdk_Hearing_get_CanChangeGainProfile (Pointer instance);
	int sdk_Hearing_get_CurrentProfile (Pointer instance);
	/**
	 * The profile is an int code, read back by the CurrentProfile getter above. Apply and Persist
	 * take the same argument and differ only in which native function runs.
	 */
	void sdk_Hearing_ApplyGainProfile (Pointer instance, int profile);
	void sdk_Hearing_PersistGainProfile (Pointer instance, int profile);
	/**
	 * Here the program is an int, whereas the Apply functions below take a program as a handle.
	 * Passing a program handle where an int is expected will not compile.
	 */
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Hearing_GetActionsForProgram (Pointer instance, int program);
	/**
	 * Fitting IDs use the runtime's UnsignedInt rather than a Java primitive. Values must go
	 * through that type's own API before any arithmetic or comparison.
	 */
	UnsignedInt sdk_Hearing_get_PersonalizedFittingId (Pointer instance);
	UnsignedInt sdk_Hearing_get_FactoryFittingId (Pointer instance);
	int sdk_Hearing_get_RFTProcessStatus (Pointer instance);
	void sdk_Hearing_RequestADL (Pointer instance);
	byte sdk_Hearing_get_HasPersonalizedGainProfile (Pointer instance);
	/**
	 * Each Apply function has a WithAppliedStatus twin with the same parameters. Choosing one or
	 * the other is only a matter of which native symbol is called.
	 */
	void sdk_Hearing_ApplyDispenserFitting (Pointer instance, Pointer program);
	void sdk_Hearing_ApplyDispenserFittingWithAppliedStatus  (Pointer instance, Pointer program);
	void sdk_Hearing_ApplyFactorySettings (Pointer instance);
	void sdk_Hearing_ApplyPreviousRFT (Pointer instance, Pointer program);
	void sdk_Hearing_ApplyPreviousRFTWithAppliedStatus (Pointer instance, Pointer program);
	void sdk_Hearing_ApplyRFT (Pointer instance, Pointer program);
	void sdk_Hearing_ApplyRFTWithAppliedStatus (Pointer instance, Pointer program);
	byte sdk_Hearing_get_ConnectionStarted (Pointer instance);
	String sdk_Hearing_get_ConsentHTML (Pointer instance);
	byte sdk_Hearing_get_FirmwareUpdateManagerDeviceInDFUMode (Pointer instance);
	int sdk_Hearing_get_FirmwareUpdateManagerState (Pointer instance);
	void sdk_Hearing_LoadRFU (Pointer instance);
	byte sdk_Hearing_get_Detecting (Pointer instance);
	void sdk_Hearing_ClearDetectedSystems (Pointer instance);
	void sdk_Hearing_ApplyPersonalizedSettings (Pointer instance);

	/**
	 * Info and ProductInfo declare many of the same getters with the same return types. Info adds
	 * retail and OTC flags and text fields such as serial number and firmware version. The handle
	 * passed in must belong to the type named in the function.
	 */
	int sdk_Info_get_Brand (Pointer instance);
	int sdk_Info_get_BatterySize (Pointer instance);
	/**
	 * JNA maps a Java char to the platform wchar_t, which is two bytes on Windows and usually four
	 * elsewhere. A value that needs more than one UTF-16 unit cannot be held in a single Java
	 * char.
	 */
	char sdk_Info_get_Extension (Pointer instance);
	int sdk_Info_get_ExtensionStatus (Pointer instance);
	int sdk_Info_get_FormFactor (Pointer instance);
	byte sdk_Info_get_HasLedSupport (Pointer instance);
	byte sdk_Info_get_HasPrivateLabel (Pointer instance);
	byte sdk_Info_get_IsOTCModel (Pointer instance);
	byte sdk_Info_get_IsRetail (Pointer instance);
	int sdk_Info_get_MicrophoneConfiguration (Pointer instance);
	int sdk_Info_get_Platform (Pointer instance);
	int sdk_Info_get_PricePoint (Pointer instance);
	int sdk_Info_get_Project (Pointer instance);
	int sdk_Info_get_WirelessConfiguration (Pointer instance);
	int sdk_Info_get_DeviceConfiguration (Pointer instance);
	String sdk_Info_get_DeviceName (Pointer instance);
	String sdk_Info_get_BluetoothAddress (Pointer instance);
	String sdk_Info_get_FirmwareVersion (Pointer instance);
	String sdk_Info_get_Model (Pointer instance);
	String sdk_Info_get_SerialNumber (Pointer instance);
	Pointer sdk_Info_new ();

	Pointer sdk_Instrument_new ();
	/**
	 * Device, SelectedProgram, ProductInformation and similar getters return untyped Pointers. The
	 * signature does not say which native type each handle belongs to.
	 */
	Pointer sdk_Instrument_get_Device (Pointer instance);
	double sdk_Instrument_get_SatisfyProgress (Pointer instance);
	String sdk_Instrument_get_AdvancedDataLogging (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Instrument_get_FittedPrograms (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Instrument_get_MixinStreamPrograms (Pointer instance);
	Pointer sdk_Instrument_get_SelectedProgram (Pointer instance);
	Pointer sdk_Instrument_get_SelectedStreamProgram (Pointer instance);
	int sdk_Instrument_get_MixInState (Pointer instance);
	byte sdk_Instrument_get_MixInSupported (Pointer instance);
	byte sdk_Instrument_get_OngoingSatisfy (Pointer instance);
	byte sdk_Instrument_get_IsDeviceConnected (Pointer instance);
	int sdk_Instrument_get_State (Pointer instance);
	double sdk_Instrument_get_ConnectionProgress (Pointer instance);
	int sdk_Instrument_get_EarSide (Pointer instance);
	String sdk_Instrument_get_Name (Pointer instance);
	/**
	 * The instrument exposes tone settings two ways: through a handle to a BassMiddleTreble
	 * object, and through separate float getters and setters. The _1 suffix is part of the
	 * exported name and must be kept.
	 */
	Pointer sdk_Instrument_get_BassMiddleTreble_1 (Pointer instance);
	float sdk_Instrument_get_FirmwareProgress (Pointer instance);
	void sdk_Instrument_ApplyFirmwareUpdate (Pointer instance);
	Pointer sdk_Instrument_get_ProductInformation (Pointer instance);
	Pointer sdk_Instrument_get_ModelInformation (Pointer instance);
	byte sdk_Instrument_get_IsPhoneClipPaired (Pointer instance);
	byte sdk_Instrument_get_FirmwareReadyForInstall (Pointer instance);
	String sdk_Instrument_get_FirmwareVersionForUpdate (Pointer instance);
	UnsignedInt sdk_Instrument_get_FittedId (Pointer instance);
	byte sdk_Instrument_get_CanBeUpdated (Pointer instance);
	float sdk_Instrument_get_Bass (Pointer instance);
	float sdk_Instrument_get_Middle (Pointer instance);
	float sdk_Instrument_get_Treble (Pointer instance);
	void sdk_Instrument_set_Bass (Pointer instance, float value);
	void sdk_Instrument_set_Middle (Pointer instance, float value);
	void sdk_Instrument_set_Treble (Pointer instance, float value);
	/**
	 * Both the plain and the Persist variants take a BassMiddleTreble handle. Apart from which
	 * function is called, the difference is not visible from here.
	 */
	void sdk_Instrument_SetBassMiddleTreble (Pointer instance, Pointer btm);
	void sdk_Instrument_SetPersistBassMiddleTreble (Pointer instance, Pointer btm);
	void sdk_Instrument_StartStream (Pointer instance, Pointer program);
	void sdk_Instrument_SetProgram (Pointer instance, Pointer setProgram);
	void sdk_Instrument_StopStream (Pointer instance);
	Pointer sdk_Instrument_get_Microphone (Pointer instance);
	byte sdk_Instrument_get_IsVoicePickupEnabled (Pointer instance);
	byte sdk_Instrument_get_IsAnswerCallsTapFeatureAvailable (Pointer instance);
	byte sdk_Instrument_get_IsAnswerCallsTapFeatureEnabled (Pointer instance);
	/**
	 * The tap feature is switched with a byte, following the flag convention, while its
	 * availability and enabled state are read through separate byte getters.
	 */
	void sdk_Instrument_SetAnswerCallsTapFeatureState (Pointer instance, byte enabled);
	void sdk_Instrument_PlayMelody (Pointer instance, int melody);
	float sdk_Instrument_get_RFTApplyProgress (Pointer instance);
	byte sdk_Instrument_get_IsBiCrosEnabled (Pointer instance);
	byte sdk_Instrument_get_IsBiCrosTransmitterMode (Pointer instance);
	/**
	 * Volumes are floats and mutes are byte flags. No range for the volume is checked before the
	 * value reaches the native function.
	 */
	void sdk_Instrument_SetDeviceVolume (Pointer instance, float volume);
	void sdk_Instrument_SetDeviceMute (Pointer instance, byte mute);
	void sdk_Instrument_SetMicrophoneVolume (Pointer instance, float volume);
	void sdk_Instrument_SetMicrophoneMute (Pointer instance, byte mute);
	/**
	 * Battery and signal readings are plain int codes or levels, and their scale is not stated
	 * here.
	 */
	int sdk_Instrument_get_BatteryLevel (Pointer instance);
	int sdk_Instrument_get_BatteryState (Pointer instance);
	int sdk_Instrument_get_BatteryType (Pointer instance);
	int sdk_Instrument_get_SignalStrength (Pointer instance);
	/**
	 * The firmware version is passed as text. The restore function below takes only the instance.
	 */
	void sdk_Instrument_ApplyFirmwareTest (Pointer instance, String version);
	void sdk_Instrument_ApplyFirmwareRestore (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_Instrument_get_AvailablePrograms (Pointer instance);
	/**
	 * Snapshot state crosses as text in both directions, through ApplySnapshot here and
	 * GetSnapshot below. No structure is imposed on the String by the Java side.
	 */
	void sdk_Instrument_ApplySnapshot (Pointer instance, String snapshot);
	/**
	 * Although it reads like a getter, this is an action-style function returning a byte flag, so
	 * its exported name has no get_ prefix.
	 */
	byte sdk_Instrument_IsSelectedProgramAtFittedValues (Pointer instance);
	void sdk_Instrument_ResetSelectedProgramSettings (Pointer instance);
	byte sdk_Instrument_get_BinauralSystem (Pointer instance);
	String sdk_Instrument_GetSnapshot (Pointer instance);
	void sdk_Instrument_ResetPersist (Pointer instance);
	void sdk_Instrument_Persist (Pointer instance);
	void sdk_Instrument_DownloadRFUPackage (Pointer instance);
	void sdk_Instrument_RequestAdvancedDataLogging (Pointer instance);
	int sdk_Instrument_get_ReleaseNoteId (Pointer instance);
	String sdk_Instrument_get_ReleaseNote (Pointer instance);
	/**
	 * RSSI updates are started and stopped by separate calls, and neither one returns a status.
	 */
	void sdk_Instrument_StartRSSIUpdates (Pointer instance);
	void sdk_Instrument_StopRSSIUpdates (Pointer instance);

	/**
	 * Only a constructor is declared for this type, so its handle can be created here and passed
	 * on, but not inspected.
	 */
	Pointer sdk_PlatformNotify_new ();

	int sdk_ProductInfo_get_Brand (Pointer instance);
	int sdk_ProductInfo_get_BatterySize (Pointer instance);
	char sdk_ProductInfo_get_Extension (Pointer instance);
	int sdk_ProductInfo_get_ExtensionStatus (Pointer instance);
	int sdk_ProductInfo_get_FormFactor (Pointer instance);
	byte sdk_ProductInfo_get_HasLedSupport (Pointer instance);
	byte sdk_ProductInfo_get_HasPrivateLabel (Pointer instance);
	int sdk_ProductInfo_get_MicrophoneConfiguration (Pointer instance);
	int sdk_ProductInfo_get_Platform (Pointer instance);
	int sdk_ProductInfo_get_PricePoint (Pointer instance);
	int sdk_ProductInfo_get_Project (Pointer instance);
	int sdk_ProductInfo_get_WirelessConfiguration (Pointer instance);
	int sdk_ProductInfo_get_DeviceConfiguration (Pointer instance);
	String sdk_ProductInfo_get_DeviceName (Pointer instance);
	Pointer sdk_ProductInfo_new ();

	/**
	 * Setters exist only for the name and the three noise and focus settings. The other
	 * properties, including the Default values, are read-only through this binding.
	 */
	Pointer sdk_Program_new ();
	void sdk_Program_set_NoiseReduction (Pointer instance, int value);
	void sdk_Program_set_WindNoiseReduction (Pointer instance, int value);
	void sdk_Program_set_SpeechFocus (Pointer instance, int value);
	void sdk_Program_set_Name (Pointer instance, String value);
	String sdk_Program_get_Name (Pointer instance);
	int sdk_Program_get_NoiseReduction (Pointer instance);
	int sdk_Program_get_Category (Pointer instance);
	byte sdk_Program_get_IsAutoProgram (Pointer instance);
	int sdk_Program_get_AccessoryType (Pointer instance);
	int sdk_Program_get_Environment (Pointer instance);
	byte sdk_Program_get_IsStreamingProgram (Pointer instance);
	int sdk_Program_get_WindNoiseReduction (Pointer instance);
	int sdk_Program_get_SpeechFocus (Pointer instance);
	int sdk_Program_get_DefaultNoiseReduction (Pointer instance);
	int sdk_Program_get_DefaultWindNoiseReduction (Pointer instance);
	int sdk_Program_get_DefaultSpeechFocus (Pointer instance);
	int sdk_Program_get_ProgramIndex (Pointer instance);

	Pointer sdk_QuickAction_new ();
	void sdk_QuickAction_set_Key (Pointer instance, String value);
	void sdk_QuickAction_set_Selected (Pointer instance, byte value);
	String sdk_QuickAction_get_Key (Pointer instance);
	byte sdk_QuickAction_get_Selected (Pointer instance);

	Pointer sdk_RFTItem_new ();
	void sdk_RFTItem_set_RFTType (Pointer instance, int value);
	/**
	 * The fitting ID is set through UnsignedInt, matching the Hearing and Instrument ID getters.
	 * Passing a plain int will not compile.
	 */
	void sdk_RFTItem_set_FittingId (Pointer instance, UnsignedInt value);
	void sdk_RFTItem_set_HasPrevious (Pointer instance, byte value);
	void sdk_RFTItem_set_Status (Pointer instance, int value);
	void sdk_RFTItem_set_ID (Pointer instance, String value);
	void sdk_RFTItem_set_Title (Pointer instance, String value);
	/**
	 * JNA maps a Java long to a 64-bit native integer, not to the C long, which is 32 bits on some
	 * platforms. The unit of Created is not stated here.
	 */
	void sdk_RFTItem_set_Created (Pointer instance, long value);
	int sdk_RFTItem_get_RFTType (Pointer instance);
	UnsignedInt sdk_RFTItem_get_FittingId (Pointer instance);
	byte sdk_RFTItem_get_HasPrevious (Pointer instance);
	int sdk_RFTItem_get_Status (Pointer instance);
	String sdk_RFTItem_get_ID (Pointer instance);
	String sdk_RFTItem_get_Title (Pointer instance);
	long sdk_RFTItem_get_Created (Pointer instance);

	Pointer sdk_RSRQuestionnaireInfo_new ();
	void sdk_RSRQuestionnaireInfo_set_LanguageId (Pointer instance, String value);
	/**
	 * Questions are added one handle at a time and read back as an array structure. No remove
	 * function is declared.
	 */
	void sdk_RSRQuestionnaireInfo_AddQuestionInfo (Pointer instance, Pointer question);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_RSRQuestionnaireInfo_get_Questions (Pointer instance);
	String sdk_RSRQuestionnaireInfo_get_LanguageId (Pointer instance);

	Pointer sdk_RSRQuestionnaireQuestionAnswerInfo_new ();
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_TextualAnswerId (Pointer instance, String value);
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_OtherAnswer (Pointer instance, String value);
	/**
	 * NumericAnswer is a 32-bit float, YesNoAnswer a byte flag and AnswerType an int code. Each
	 * one must match its native width exactly.
	 */
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_NumericAnswer (Pointer instance, float value);
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_YesNoAnswer (Pointer instance, byte value);
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_AnswerType (Pointer instance, int value);
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_TextualAnswerFallback (Pointer instance, String value);
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_IconId (Pointer instance, String value);
	void sdk_RSRQuestionnaireQuestionAnswerInfo_set_IsSelectedAnswer (Pointer instance, byte value);
	String sdk_RSRQuestionnaireQuestionAnswerInfo_get_TextualAnswerId (Pointer instance);
	String sdk_RSRQuestionnaireQuestionAnswerInfo_get_OtherAnswer (Pointer instance);
	float sdk_RSRQuestionnaireQuestionAnswerInfo_get_NumericAnswer (Pointer instance);
	byte sdk_RSRQuestionnaireQuestionAnswerInfo_get_YesNoAnswer (Pointer instance);
	int sdk_RSRQuestionnaireQuestionAnswerInfo_get_AnswerType (Pointer instance);
	String sdk_RSRQuestionnaireQuestionAnswerInfo_get_TextualAnswerFallback (Pointer instance);
	String sdk_RSRQuestionnaireQuestionAnswerInfo_get_IconId (Pointer instance);
	byte sdk_RSRQuestionnaireQuestionAnswerInfo_get_IsSelectedAnswer (Pointer instance);

	Pointer sdk_RSRQuestionnaireQuestionInfo_new ();
	void sdk_RSRQuestionnaireQuestionInfo_set_TitleId (Pointer instance, String value);
	void sdk_RSRQuestionnaireQuestionInfo_set_DetailsId (Pointer instance, String value);
	void sdk_RSRQuestionnaireQuestionInfo_set_QuestionType (Pointer instance, int value);
	/**
	 * Answers are appended through AddAnswer, and the only read access is the Answers array
	 * getter.
	 */
	void sdk_RSRQuestionnaireQuestionInfo_AddAnswer (Pointer instance, Pointer answer);
	String sdk_RSRQuestionnaireQuestionInfo_get_TitleId (Pointer instance);
	String sdk_RSRQuestionnaireQuestionInfo_get_DetailsId (Pointer instance);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_RSRQuestionnaireQuestionInfo_get_Answers (Pointer instance);
	int sdk_RSRQuestionnaireQuestionInfo_get_QuestionType (Pointer instance);

	Pointer sdk_ScannedAccessory_new ();
	void sdk_ScannedAccessory_set_Name (Pointer instance, String value);
	void sdk_ScannedAccessory_set_DeviceUUID (Pointer instance, String value);
	void sdk_ScannedAccessory_set_AccessoryAdvertisementPackage (Pointer instance, String value);
	void sdk_ScannedAccessory_set_AccessoryBleId (Pointer instance, int value);
	/**
	 * RSSI is a plain int with no range enforced on the Java side.
	 */
	void sdk_ScannedAccessory_set_RSSI (Pointer instance, int value);
	void sdk_ScannedAccessory_set_AccessoryFirmwareVersion (Pointer instance, String value);
	void sdk_ScannedAccessory_set_AccessoryType (Pointer instance, int value);
	void sdk_ScannedAccessory_set_Brand (Pointer instance, int value);
	void sdk_ScannedAccessory_set_BatteryLevel (Pointer instance, int value);
	String sdk_ScannedAccessory_get_Name (Pointer instance);
	String sdk_ScannedAccessory_get_DeviceUUID (Pointer instance);
	String sdk_ScannedAccessory_get_AccessoryAdvertisementPackage (Pointer instance);
	int sdk_ScannedAccessory_get_AccessoryBleId (Pointer instance);
	int sdk_ScannedAccessory_get_RSSI (Pointer instance);
	String sdk_ScannedAccessory_get_AccessoryFirmwareVersion (Pointer instance);
	int sdk_ScannedAccessory_get_AccessoryType (Pointer instance);
	int sdk_ScannedAccessory_get_Brand (Pointer instance);
	int sdk_ScannedAccessory_get_BatteryLevel (Pointer instance);
	/**
	 * Serialnumber and BroadcastId use the array structure by value, while the other
	 * scanned-accessory properties are Strings or ints. The lower-case n in Serialnumber is part
	 * of the exported name.
	 */
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_ScannedAccessory_get_Serialnumber (Pointer instance);
	void sdk_ScannedAccessory_set_Serialnumber (Pointer instance, mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue value);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_ScannedAccessory_get_BroadcastId (Pointer instance);
	void sdk_ScannedAccessory_set_BroadcastId (Pointer instance, mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue value);

	Pointer sdk_ScannedInstrument_new ();
	void sdk_ScannedInstrument_set_Name (Pointer instance, String value);
	void sdk_ScannedInstrument_set_SerialNumber (Pointer instance, String value);
	void sdk_ScannedInstrument_set_Model (Pointer instance, String value);
	/**
	 * Symbol lookup is case-sensitive, so the lower-case isLeft must match the native export
	 * exactly. Renaming it to IsLeft would make JNA fail to find the function, and the failure
	 * shows up at the first call.
	 */
	void sdk_ScannedInstrument_set_isLeft (Pointer instance, byte value);
	void sdk_ScannedInstrument_set_DeviceUUID (Pointer instance, String value);
	void sdk_ScannedInstrument_set_FirmwareRevision (Pointer instance, String value);
	void sdk_ScannedInstrument_set_RSSI (Pointer instance, int value);
	void sdk_ScannedInstrument_set_OwnId (Pointer instance, String value);
	void sdk_ScannedInstrument_set_OtherId (Pointer instance, String value);
	void sdk_ScannedInstrument_set_IsP4P5 (Pointer instance, byte value);
	void sdk_ScannedInstrument_set_CanStream (Pointer instance, byte value);
	void sdk_ScannedInstrument_set_DeviceName (Pointer instance, String value);
	void sdk_ScannedInstrument_set_IsRechargeable (Pointer instance, byte value);
	String sdk_ScannedInstrument_get_Name (Pointer instance);
	String sdk_ScannedInstrument_get_SerialNumber (Pointer instance);
	String sdk_ScannedInstrument_get_Model (Pointer instance);
	byte sdk_ScannedInstrument_get_isLeft (Pointer instance);
	String sdk_ScannedInstrument_get_DeviceUUID (Pointer instance);
	String sdk_ScannedInstrument_get_FirmwareRevision (Pointer instance);
	int sdk_ScannedInstrument_get_RSSI (Pointer instance);
	String sdk_ScannedInstrument_get_OwnId (Pointer instance);
	String sdk_ScannedInstrument_get_OtherId (Pointer instance);
	byte sdk_ScannedInstrument_get_IsP4P5 (Pointer instance);
	byte sdk_ScannedInstrument_get_CanStream (Pointer instance);
	String sdk_ScannedInstrument_get_DeviceName (Pointer instance);
	byte sdk_ScannedInstrument_get_IsRechargeable (Pointer instance);

	Pointer sdk_ScannedSystem_new ();
	/**
	 * The left and right instruments are stored as handles. A null Pointer passes NULL to the
	 * native setter.
	 */
	void sdk_ScannedSystem_set_LeftInstrument (Pointer instance, Pointer value);
	void sdk_ScannedSystem_set_RightInstrument (Pointer instance, Pointer value);
	void sdk_ScannedSystem_set_IsComplete (Pointer instance, byte value);
	/**
	 * Here the configuration is a String, whereas Hearing exposes its paired and expected
	 * configurations as int codes. The two must not be treated as the same type.
	 */
	void sdk_ScannedSystem_set_Configuration (Pointer instance, String value);
	Pointer sdk_ScannedSystem_get_LeftInstrument (Pointer instance);
	Pointer sdk_ScannedSystem_get_RightInstrument (Pointer instance);
	byte sdk_ScannedSystem_get_IsComplete (Pointer instance);
	String sdk_ScannedSystem_get_Configuration (Pointer instance);

	Pointer sdk_StoredAccessory_new ();
	void sdk_StoredAccessory_set_AccessoryType (Pointer instance, int value);
	void sdk_StoredAccessory_set_Name (Pointer instance, String value);
	void sdk_StoredAccessory_set_UUID (Pointer instance, String value);
	int sdk_StoredAccessory_get_AccessoryType (Pointer instance);
	String sdk_StoredAccessory_get_Name (Pointer instance);
	String sdk_StoredAccessory_get_UUID (Pointer instance);

	/**
	 * Each key is a separate String property with its own setter and getter. A null String is
	 * passed as a NULL pointer.
	 */
	Pointer sdk_SubscriptionKeys_new ();
	void sdk_SubscriptionKeys_set_LEGACY_KEY (Pointer instance, String value);
	void sdk_SubscriptionKeys_set_US_KEY (Pointer instance, String value);
	void sdk_SubscriptionKeys_set_EU_KEY (Pointer instance, String value);
	void sdk_SubscriptionKeys_set_AU_KEY (Pointer instance, String value);
	void sdk_SubscriptionKeys_set_CN_KEY (Pointer instance, String value);
	String sdk_SubscriptionKeys_get_LEGACY_KEY (Pointer instance);
	String sdk_SubscriptionKeys_get_US_KEY (Pointer instance);
	String sdk_SubscriptionKeys_get_EU_KEY (Pointer instance);
	String sdk_SubscriptionKeys_get_AU_KEY (Pointer instance);
	String sdk_SubscriptionKeys_get_CN_KEY (Pointer instance);

	/**
	 * Only a constructor is declared for this type.
	 */
	Pointer sdk_TinitusSoundGenerator_new ();

	Pointer sdk_TraceData_new ();
	/**
	 * Trace Data uses the array structure, DeviceId is text and Kind is an int code.
	 */
	void sdk_TraceData_set_Data (Pointer instance, mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue value);
	void sdk_TraceData_set_DeviceId (Pointer instance, String value);
	void sdk_TraceData_set_Kind (Pointer instance, int value);
	mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray.ByValue sdk_TraceData_get_Data (Pointer instance);
	String sdk_TraceData_get_DeviceId (Pointer instance);
	int sdk_TraceData_get_Kind (Pointer instance);

	/**
	 * Volume holds byte flags for visible, enabled and muted, and floats for the value and its
	 * default. None of its values is checked on the Java side.
	 */
	Pointer sdk_Volume_new ();
	void sdk_Volume_set_Visible (Pointer instance, byte value);
	void sdk_Volume_set_Enabled (Pointer instance, byte value);
	void sdk_Volume_set_Muted (Pointer instance, byte value);
	void sdk_Volume_set_Value (Pointer instance, float value);
	void sdk_Volume_set_DefaultValue (Pointer instance, float value);
	byte sdk_Volume_get_Visible (Pointer instance);
	byte sdk_Volume_get_Enabled (Pointer instance);
	byte sdk_Volume_get_Muted (Pointer instance);
	float sdk_Volume_get_Value (Pointer instance);
	float sdk_Volume_get_DefaultValue (Pointer instance);

	/**
	 * This last group takes no instance and reads or writes int values directly. Its values are
	 * not tied to any handle the caller holds.
	 */
	Pointer ReSound_Android_NativeSDK_Resource_new ();
	int ReSound_Android_NativeSDK_String_get_library_name ();
	int ReSound_Android_NativeSDK_String_get_app_name ();
	int ReSound_Android_NativeSDK_String_get_hello ();
	void ReSound_Android_NativeSDK_String_set_library_name (int value);
	void ReSound_Android_NativeSDK_String_set_app_name (int value);
	void ReSound_Android_NativeSDK_String_set_hello (int value);
}
