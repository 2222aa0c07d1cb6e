/*
 * Wraps one native Hearing object for Java callers, turning each Java call into a Native_welledex
 * call on the shared __object handle and turning native results back into Java values. Handles
 * returned by native code become fresh wrapper objects, or null for a NULL handle. Native arrays
 * are copied pointer by pointer into new Java arrays, enum results come back as ints mapped
 * through fromOrdinal, and booleans cross the boundary as bytes. Enum and boolean arguments go the
 * other way, as ints from getValue and as 1 or 0 bytes. A Hearing is either adopted from an
 * existing handle or created natively by the no-argument constructor, and every other member needs
 * that handle in place before it is called.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

import mono.embeddinator.UnsignedInt;

/**
 * Java view of a native Hearing object, held in the inherited __object handle. Every member
 * forwards to Native_welledex and then calls checkExceptions right away, so a failure raised on the
 * native side surfaces before any returned value is converted or wrapped. New members should keep
 * that order.
 */
public  class Hearing extends PlatformNotify {
    
    /**
     * Adopts a handle already obtained from native code, without creating a new native Hearing;
     * the superclass receives the pointer exactly as given.
     */
    public Hearing(Pointer instance) {
        super(instance);
    }
    
    private void setAccessoryManager(AccessoryManager value)
    {
        Native_welledex.INSTANCE.sdk_Hearing_set_AccessoryManager(__object, value == null ? null : value.__object);
        mono.embeddinator.Runtime.checkExceptions();
    }
    
    private void setAccessoryScanner(AccessoryScanner value)
    {
        Native_welledex.INSTANCE.sdk_Hearing_set_AccessoryScanner(__object, value == null ? null : value.__object);
        mono.embeddinator.Runtime.checkExceptions();
    }
    
    public void applyDispenserFitting(RFTItem rft)
    {
        // A null rft is passed on as a null native handle rather than rejected here, so the native
        // method alone decides how a missing item is treated.
        Native_welledex.INSTANCE.sdk_Hearing_ApplyDispenserFitting(__object, rft == null ? null : rft.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyDispenserFittingWithAppliedStatus(RFTItem rft)
    {
        // Same argument handling as applyDispenserFitting; only the native entry point differs.
        Native_welledex.INSTANCE.sdk_Hearing_ApplyDispenserFittingWithAppliedStatus(__object, rft == null ? null : rft.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyFactorySettings()
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyFactorySettings(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyGainProfile(GainProfile profile)
    {
        // getValue is read before the native call, so profile must not be null: a null throws
        // NullPointerException on the Java side and nothing reaches native code.
        int artype_elem_profile = profile.getValue();
        Native_welledex.INSTANCE.sdk_Hearing_ApplyGainProfile(__object, artype_elem_profile);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyPersistentQuickAction(QuickAction action)
    {
        // A null action is forwarded as a null handle, as in the other QuickAction methods below.
        Native_welledex.INSTANCE.sdk_Hearing_ApplyPersistentQuickAction(__object, action == null ? null : action.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyPersistentUndoQuickAction(QuickAction action)
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyPersistentUndoQuickAction(__object, action == null ? null : action.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyPersonalizedSettings()
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyPersonalizedSettings(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyPreviousRFT(RFTItem rft)
    {
        // Follows the same null-to-null-handle rule as applyRFT and the dispenser-fitting methods.
        Native_welledex.INSTANCE.sdk_Hearing_ApplyPreviousRFT(__object, rft == null ? null : rft.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyPreviousRFTWithAppliedStatus(RFTItem rft)
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyPreviousRFTWithAppliedStatus(__object, rft == null ? null : rft.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyQuickAction(QuickAction action)
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyQuickAction(__object, action == null ? null : action.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyRFT(RFTItem rft)
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyRFT(__object, rft == null ? null : rft.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyRFTWithAppliedStatus(RFTItem rft)
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyRFTWithAppliedStatus(__object, rft == null ? null : rft.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void applyUndoQuickAction(QuickAction action)
    {
        Native_welledex.INSTANCE.sdk_Hearing_ApplyUndoQuickAction(__object, action == null ? null : action.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void cancelDetect()
    {
        Native_welledex.INSTANCE.sdk_Hearing_CancelDetect(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void clearDetectedSystems()
    {
        Native_welledex.INSTANCE.sdk_Hearing_ClearDetectedSystems(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void detect()
    {
        Native_welledex.INSTANCE.sdk_Hearing_Detect(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public AccessoryManager getAccessoryManager()
    {
        // The handle is checked for a native failure before it is wrapped, so a failed call never
        // produces a wrapper around a bad pointer.
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_get_AccessoryManager(__object);
        mono.embeddinator.Runtime.checkExceptions();

        // Each call builds a new AccessoryManager around the returned handle, so == between the
        // results of two calls is false even when both wrap the same native object; a NULL handle
        // gives null, which callers must check.
        return val == Pointer.NULL ? null : new AccessoryManager(val);

    }
    
    public AccessoryScanner getAccessoryScanner()
    {
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_get_AccessoryScanner(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val == Pointer.NULL ? null : new AccessoryScanner(val);

    }
    
    public QuickAction[] getActionsForProgram(int program)
    {
        // Returns a native array struct whose len and data describe a block of object handles;
        // program is passed through as a plain int with no range check here.
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray val = Native_welledex.INSTANCE.sdk_Hearing_GetActionsForProgram(__object, program);
        mono.embeddinator.Runtime.checkExceptions();

        // len is read only after checkExceptions, so a native failure throws before the returned
        // struct is touched.
        int count = val.array.len;
        // An empty native array gives a new zero-length Java array and data is never read, so
        // callers get an empty array, not null, when there are no actions.
        if (count == 0) return new QuickAction[0];
        
        Pointer[] pointers = new Pointer[count];
        // Copies count raw pointers, starting at offset 0 of the native buffer, into pointers in
        // one batch before any wrapper is built.
        val.array.data.read(0L, pointers, 0, count);
        
        QuickAction[] array = new QuickAction[count];
        for (int index = 0; index < count; ++index) {
            final Pointer native_value = pointers[index];
            // NULL entries stay as null at the same index instead of being dropped, so positions
            // match native order: a native array [p1, NULL, p3] gives a length-3 array with
            // array[1] == null.
            array[index] = native_value == Pointer.NULL ? null : new QuickAction(native_value);
        }
        
        return array;

    }
    
    public String getBLEManagerState()
    {
        // JNA converts the native string to a Java String, and the value is returned unchanged
        // with no trimming or defaulting.
        String val = Native_welledex.INSTANCE.sdk_Hearing_get_BLEManagerState(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;

    }
    
    public Instrument getBestAvailable()
    {
        // Wrapped like the other single-object getters: a new Instrument per call, or null for a
        // NULL handle.
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_get_BestAvailable(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val == Pointer.NULL ? null : new Instrument(val);

    }
    
    public boolean getBluetoothTracingEnabled()
    {
        // The native side reports the flag as a single byte.
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_BluetoothTracingEnabled(__object);
        mono.embeddinator.Runtime.checkExceptions();

        // Any nonzero byte counts as true, not only 1: 0 gives false, while 1 or 0xFF both give
        // true.
        boolean val = boolval != 0;
        return val;

    }
    
    public boolean getCanChangeGainProfile()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_CanChangeGainProfile(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public CloudState getCloudState()
    {
        int CloudStateval = Native_welledex.INSTANCE.sdk_Hearing_get_CloudState(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // The property arrives as a plain int, and fromOrdinal maps it to a CloudState only after
        // checkExceptions, so a failed call never reaches the mapping.
        CloudState val =  	CloudState.fromOrdinal(CloudStateval);

        return val;
    }
    
    public Instrument[] getConnected()
    {
        // Converted the same way as getActionsForProgram.
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray val = Native_welledex.INSTANCE.sdk_Hearing_get_Connected(__object);
        mono.embeddinator.Runtime.checkExceptions();

        int count = val.array.len;
        if (count == 0) return new Instrument[0];
        
        Pointer[] pointers = new Pointer[count];
        val.array.data.read(0L, pointers, 0, count);
        
        Instrument[] array = new Instrument[count];
        for (int index = 0; index < count; ++index) {
            final Pointer native_value = pointers[index];
            array[index] = native_value == Pointer.NULL ? null : new Instrument(native_value);
        }
        
        // Membership of the returned array is fixed at the time of the call, though each
        // Instrument in it still wraps a live native handle.
        return array;
    }
    
    public boolean getConnectionStarted()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_ConnectionStarted(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public Consent getConsent()
    {
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_get_Consent(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val == Pointer.NULL ? null : new Consent(val);

    }
    
    public String getConsentFooter()
    {
        String val = Native_welledex.INSTANCE.sdk_Hearing_get_ConsentFooter(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;

    }
    
    public String getConsentHTML()
    {
        String val = Native_welledex.INSTANCE.sdk_Hearing_get_ConsentHTML(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;

    }
    
    public String getCountryCode_2()
    {
        String val = Native_welledex.INSTANCE.sdk_Hearing_get_CountryCode_1(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;
    }
    
    public GainProfile getCurrentProfile()
    {
        int GainProfileval = Native_welledex.INSTANCE.sdk_Hearing_get_CurrentProfile(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // Counterpart of applyGainProfile and persistGainProfile, which send GainProfile values
        // the other way as ints from getValue.
        GainProfile val =  	GainProfile.fromOrdinal(GainProfileval);

        return val;
    }
    
    public boolean getDetecting()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_Detecting(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public DiscoverIdleStatus getDiscoverIdleStatus()
    {
        int DiscoverIdleStatusval = Native_welledex.INSTANCE.sdk_Hearing_get_DiscoverIdleStatus(__object);
        mono.embeddinator.Runtime.checkExceptions();
        DiscoverIdleStatus val =  	DiscoverIdleStatus.fromOrdinal(DiscoverIdleStatusval);

        return val;
    }
    
    public double getDiscoverProgress()
    {
        // The double is returned as the native side produced it; no scaling or clamping happens
        // here.
        double val = Native_welledex.INSTANCE.sdk_Hearing_get_DiscoverProgress(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;

    }
    
    public DiscoverState getDiscoverState()
    {
        int DiscoverStateval = Native_welledex.INSTANCE.sdk_Hearing_get_DiscoverState(__object);
        mono.embeddinator.Runtime.checkExceptions();
        DiscoverState val =  	DiscoverState.fromOrdinal(DiscoverStateval);

        return val;
    }
    
    public SystemConfiguration getExpectedConfiguration()
    {
        int SystemConfigurationval = Native_welledex.INSTANCE.sdk_Hearing_get_ExpectedConfiguration(__object);
        mono.embeddinator.Runtime.checkExceptions();
        SystemConfiguration val =  	SystemConfiguration.fromOrdinal(SystemConfigurationval);

        return val;
    }
    
    public UnsignedInt getFactoryFittingId()
    {
        // The UnsignedInt comes straight from the native mapping and is returned without
        // conversion.
        UnsignedInt val = Native_welledex.INSTANCE.sdk_Hearing_get_FactoryFittingId(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;

    }
    
    public FirmwareUpdateRecoveryInfo getFirmwareRecoveryInfo()
    {
        // Unlike the property getters, this calls a native method rather than a get_ accessor, but
        // the result is wrapped the same way, with NULL giving null.
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_GetFirmwareRecoveryInfo(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val == Pointer.NULL ? null : new FirmwareUpdateRecoveryInfo(val);

    }
    
    public boolean getFirmwareUpdateManagerDeviceInDFUMode()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_FirmwareUpdateManagerDeviceInDFUMode(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public FirmwareUpdateManagerState getFirmwareUpdateManagerState()
    {
        int FirmwareUpdateManagerStateval = Native_welledex.INSTANCE.sdk_Hearing_get_FirmwareUpdateManagerState(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // Mapped from the native int through fromOrdinal, like the other enum getters.
        FirmwareUpdateManagerState val =  	FirmwareUpdateManagerState.fromOrdinal(FirmwareUpdateManagerStateval);

        return val;
    }
    
    public FittingRating getFittingRating()
    {
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_get_FittingRating(__object);
        mono.embeddinator.Runtime.checkExceptions();

        // A new FittingRating wrapper is built per call, so a rating read here and later passed to
        // sendFittingRating goes back to native code as the same handle.
        return val == Pointer.NULL ? null : new FittingRating(val);

    }
    
    public boolean getHasPairedInInstruments()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_HasPairedInInstruments(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public boolean getHasPersonalizedGainProfile()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_HasPersonalizedGainProfile(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public boolean getHasRenameRFTPackage()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_HasRenameRFTPackage(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public boolean getIsGainProfilesSupported()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_IsGainProfilesSupported(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public Instrument getLeft()
    {
        // Left and right each come from their own native property, so either can be null
        // independently of the other.
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_get_Left(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val == Pointer.NULL ? null : new Instrument(val);

    }
    
    public Instrument[] getPaired()
    {
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray val = Native_welledex.INSTANCE.sdk_Hearing_get_Paired(__object);
        mono.embeddinator.Runtime.checkExceptions();

        // Same copy steps as getConnected: empty gives a zero-length array, NULL entries stay as
        // null in place.
        int count = val.array.len;
        if (count == 0) return new Instrument[0];
        
        Pointer[] pointers = new Pointer[count];
        val.array.data.read(0L, pointers, 0, count);
        
        Instrument[] array = new Instrument[count];
        for (int index = 0; index < count; ++index) {
            final Pointer native_value = pointers[index];
            array[index] = native_value == Pointer.NULL ? null : new Instrument(native_value);
        }
        
        return array;
    }
    
    public SystemConfiguration getPairedConfiguration()
    {
        int SystemConfigurationval = Native_welledex.INSTANCE.sdk_Hearing_get_PairedConfiguration(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // Uses the same SystemConfiguration mapping as getExpectedConfiguration, so the two
        // results can be compared directly as enum constants.
        SystemConfiguration val =  	SystemConfiguration.fromOrdinal(SystemConfigurationval);

        return val;
    }
    
    public UnsignedInt getPersonalizedFittingId()
    {
        UnsignedInt val = Native_welledex.INSTANCE.sdk_Hearing_get_PersonalizedFittingId(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;

    }
    
    public RFTItem[] getRFTPackages()
    {
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray val = Native_welledex.INSTANCE.sdk_Hearing_get_RFTPackages(__object);
        mono.embeddinator.Runtime.checkExceptions();

        // Same copy steps as the other array getters; the resulting RFTItem objects are of the
        // type the RFT apply methods and sendRFTStatus take as rft.
        int count = val.array.len;
        if (count == 0) return new RFTItem[0];
        
        Pointer[] pointers = new Pointer[count];
        val.array.data.read(0L, pointers, 0, count);
        
        RFTItem[] array = new RFTItem[count];
        for (int index = 0; index < count; ++index) {
            final Pointer native_value = pointers[index];
            array[index] = native_value == Pointer.NULL ? null : new RFTItem(native_value);
        }
        
        return array;
    }
    
    public RFTProcessStatus getRFTProcessStatus()
    {
        int RFTProcessStatusval = Native_welledex.INSTANCE.sdk_Hearing_get_RFTProcessStatus(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // Converted from the native int after the failure check, like the other enum getters.
        RFTProcessStatus val =  	RFTProcessStatus.fromOrdinal(RFTProcessStatusval);

        return val;
    }
    
    public String getRegistrationInformation()
    {
        String val = Native_welledex.INSTANCE.sdk_Hearing_get_RegistrationInformation(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val;

    }
    
    public Instrument getRight()
    {
        // Wrapped the same way as getLeft; a null here says nothing about the left side.
        Pointer val = Native_welledex.INSTANCE.sdk_Hearing_get_Right(__object);
        mono.embeddinator.Runtime.checkExceptions();

        return val == Pointer.NULL ? null : new Instrument(val);

    }
    
    public ScannedSystem[] getScannedSystems()
    {
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray val = Native_welledex.INSTANCE.sdk_Hearing_get_ScannedSystems(__object);
        mono.embeddinator.Runtime.checkExceptions();

        // Same copy steps as the other array getters, one ScannedSystem wrapper per non-NULL
        // handle.
        int count = val.array.len;
        if (count == 0) return new ScannedSystem[0];
        
        Pointer[] pointers = new Pointer[count];
        val.array.data.read(0L, pointers, 0, count);
        
        ScannedSystem[] array = new ScannedSystem[count];
        for (int index = 0; index < count; ++index) {
            final Pointer native_value = pointers[index];
            array[index] = native_value == Pointer.NULL ? null : new ScannedSystem(native_value);
        }
        
        return array;
    }
    
    public TraceData[] getTraces()
    {
        mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray val = Native_welledex.INSTANCE.sdk_Hearing_get_Traces(__object);
        mono.embeddinator.Runtime.checkExceptions();

        // Same copy steps again, one TraceData wrapper per non-NULL handle, with NULL entries left
        // as null.
        int count = val.array.len;
        if (count == 0) return new TraceData[0];
        
        Pointer[] pointers = new Pointer[count];
        val.array.data.read(0L, pointers, 0, count);
        
        TraceData[] array = new TraceData[count];
        for (int index = 0; index < count; ++index) {
            final Pointer native_value = pointers[index];
            array[index] = native_value == Pointer.NULL ? null : new TraceData(native_value);
        }
        
        return array;
    }
    
    public TrustedBondState getTrustedBondPhase()
    {
        int TrustedBondStateval = Native_welledex.INSTANCE.sdk_Hearing_get_TrustedBondPhase(__object);
        mono.embeddinator.Runtime.checkExceptions();
        // The native property is read as TrustedBondPhase but mapped into the TrustedBondState
        // enum.
        TrustedBondState val =  	TrustedBondState.fromOrdinal(TrustedBondStateval);

        return val;
    }
    
    public boolean getWaitingForConsent()
    {
        byte boolval = Native_welledex.INSTANCE.sdk_Hearing_get_WaitingForConsent(__object);
        mono.embeddinator.Runtime.checkExceptions();

        boolean val = boolval != 0;
        return val;

    }
    
    public void initializationCompleted()
    {
        Native_welledex.INSTANCE.sdk_Hearing_InitializationCompleted(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void initializationFailed()
    {
        Native_welledex.INSTANCE.sdk_Hearing_InitializationFailed(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void loadFittingRating()
    {
        Native_welledex.INSTANCE.sdk_Hearing_LoadFittingRating(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void loadRFTPackages()
    {
        Native_welledex.INSTANCE.sdk_Hearing_LoadRFTPackages(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void loadRFU()
    {
        Native_welledex.INSTANCE.sdk_Hearing_LoadRFU(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void persistGainProfile(GainProfile profile)
    {
        int artype_elem_profile = profile.getValue();
        // Same rule as applyGainProfile: profile is converted with getValue first, so a null
        // profile throws before the native call.
        Native_welledex.INSTANCE.sdk_Hearing_PersistGainProfile(__object, artype_elem_profile);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void requestADL()
    {
        Native_welledex.INSTANCE.sdk_Hearing_RequestADL(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void resetBluetoothLowEneryTraces()
    {
        Native_welledex.INSTANCE.sdk_Hearing_ResetBluetoothLowEneryTraces(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void sendFittingRating(FittingRating rating)
    {
        // A null rating is forwarded as a null handle.
        Native_welledex.INSTANCE.sdk_Hearing_SendFittingRating(__object, rating == null ? null : rating.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void sendRFTStatus(RFTItem rft, RFTStatus status)
    {
        // status is converted before the call, so a null status throws NullPointerException here,
        // while a null rft still goes through as a null handle.
        int artype_elem_status = status.getValue();
        Native_welledex.INSTANCE.sdk_Hearing_SendRFTStatus(__object, rft == null ? null : rft.__object, artype_elem_status);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void sendRSR(RSRQuestionnaireInfo info, String group, String question)
    {
        // group and question are passed as Java Strings for JNA to convert to native strings; info
        // follows the usual null-to-null-handle rule.
        Native_welledex.INSTANCE.sdk_Hearing_SendRSR(__object, info == null ? null : info.__object, group, question);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void setBluetoothLowEnergyTracing(boolean enabled)
    {
        // Encodes the flag as 1 or 0, the same byte form the boolean getters decode with != 0.
        byte artype_elem_enabled = (byte)(enabled ? 1 : 0);
        Native_welledex.INSTANCE.sdk_Hearing_SetBluetoothLowEnergyTracing(__object, artype_elem_enabled);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void setCountryCode_1(String countryCode)
    {
        // The country code string goes to native code as given, with no format or length check on
        // the Java side.
        Native_welledex.INSTANCE.sdk_Hearing_SetCountryCode(__object, countryCode);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void startCloud(String token, boolean autoConnect)
    {
        // autoConnect is encoded as 1 or 0 like other boolean arguments, and token is passed as a
        // plain Java String.
        byte artype_elem_autoConnect = (byte)(autoConnect ? 1 : 0);
        Native_welledex.INSTANCE.sdk_Hearing_StartCloud(__object, token, artype_elem_autoConnect);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void submit(Consent consent)
    {
        // A null consent is forwarded as a null handle; the Consent from getConsent can be passed
        // back here unchanged.
        Native_welledex.INSTANCE.sdk_Hearing_Submit(__object, consent == null ? null : consent.__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    public void updateGainProfileSettings()
    {
        Native_welledex.INSTANCE.sdk_Hearing_UpdateGainProfileSettings(__object);
        mono.embeddinator.Runtime.checkExceptions();

    }
    
    /**
     * Creates a brand-new native Hearing, unlike the Pointer constructor, which only adopts an
     * existing one.
     */
    public Hearing() {
        // Java requires the super call first, so the superclass is built with a null handle before
        // any native object exists.
        super((Pointer)null);
        
        // The real handle is stored only after sdk_Hearing_new returns, so no member of this
        // object may be called before this line.
        __object = Native_welledex.INSTANCE.sdk_Hearing_new();
        // If native creation raised an error, the constructor throws here and the caller never
        // receives a Hearing holding the new handle.
        mono.embeddinator.Runtime.checkExceptions();
        
    }
    
}
