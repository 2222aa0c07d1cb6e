/*
 * Exposes a native instrument object to Java through JNA. Every getter, setter and action passes
 * the held handle to the matching Native_welledex function and converts the reply. Native integers
 * become enum-like types via fromOrdinal, and nonzero numbers become true. Native pointers become
 * new wrapper objects (Program, Volume, Info, ProductInfo, BassMiddleTreble) or null, and native
 * arrays are unpacked into Program arrays. Arguments go the other way: booleans as bytes 1 or 0,
 * wrappers as their __object handle or null, and Melody as its integer value. The handle either
 * comes from the caller through the first constructor or is created natively by the no-argument
 * one.
 */
package welledex.sdk;

import welledex.Native_welledex;

import mono.embeddinator.Runtime.RuntimeLibrary.GArray;
import mono.embeddinator.Runtime.RuntimeLibrary.MonoEmbedArray;
import mono.embeddinator.UnsignedInt;

/**
 * Java view of a native instrument object. Every method forwards to Native_welledex with the handle
 * in __object, then calls checkExceptions before any result is read or returned.
 */
public class Instrument extends PlatformNotify {
	/**
	 * Wraps a handle that already exists on the native side. No native object is created, and the
	 * handle goes to PlatformNotify without a null check here.
	 */
	public Instrument(com.sun.jna.Pointer handle)
	{
		super(handle);
	}
	public void applyFirmwareRestore()
	{
		Native_welledex.INSTANCE.sdk_Instrument_ApplyFirmwareRestore(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void applyFirmwareTest(String testPackagePath)
	{
		// The path string is handed over as is. Java does not check that it is non-null or that
		// anything exists at that path.
		Native_welledex.INSTANCE.sdk_Instrument_ApplyFirmwareTest(this.__object, testPackagePath);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void applyFirmwareUpdate()
	{
		Native_welledex.INSTANCE.sdk_Instrument_ApplyFirmwareUpdate(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void applySnapshot(String scirptString)
	{
		Native_welledex.INSTANCE.sdk_Instrument_ApplySnapshot(this.__object, scirptString);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void downloadRFUPackage()
	{
		Native_welledex.INSTANCE.sdk_Instrument_DownloadRFUPackage(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public String getAdvancedDataLogging()
	{
		// The string is returned exactly as the native call produced it. The Java side adds no
		// default value and no null check.
		String retval = Native_welledex.INSTANCE.sdk_Instrument_get_AdvancedDataLogging(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public Program[] getAvailablePrograms()
	{
		// Unpacks a native array of handles into Java Program objects. getFittedPrograms and
		// getMixinStreamPrograms repeat these same steps on their own native arrays.
		MonoEmbedArray ret = Native_welledex.INSTANCE.sdk_Instrument_get_AvailablePrograms(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		GArray array = ret.array;
		// The native length is narrowed to int because the Java array sizes and the read call
		// below take int counts.
		int len = (int) array.len;
		int elementSize = (int) array.element_size;
		// An empty native array yields a new zero-length Java array, so callers get an empty array
		// rather than null, and the pointer read below is skipped.
		if (len == 0) {
			return new Program[0];
		}
		com.sun.jna.Pointer[] elements = new com.sun.jna.Pointer[len];
		// Copies len consecutive native pointer values, starting at offset 0 of the array's data,
		// into elements.
		array.data.read(0L, elements, 0, len);
		Program[] elementsToGet = new Program[len];
		for (int i = 0; i < len; i++) {
			com.sun.jna.Pointer selem = elements[i];
			// A NULL slot stays null instead of being wrapped. For example, with len 3 and a NULL
			// second slot, the result is {Program, null, Program}.
			elementsToGet[i] = selem == com.sun.jna.Pointer.NULL ? null : new Program(selem);
		}
		return elementsToGet;
	}
	public float getBass()
	{
		float retval = Native_welledex.INSTANCE.sdk_Instrument_get_Bass(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public BassMiddleTreble getBassMiddleTreble_2()
	{
		com.sun.jna.Pointer retval = Native_welledex.INSTANCE.sdk_Instrument_get_BassMiddleTreble_1(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		// A NULL reply becomes null; otherwise a new BassMiddleTreble wraps the pointer on every
		// call.
		return retval == com.sun.jna.Pointer.NULL ? null : new BassMiddleTreble(retval);
	}
	public BatteryLevel getBatteryLevel()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_BatteryLevel(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		// The native integer is mapped through BatteryLevel.fromOrdinal. getBatteryState,
		// getBatteryType, getEarSide, getMixInState and getState convert their integers the same
		// way, each through its own type.
		return BatteryLevel.fromOrdinal((retval));
	}
	public BatteryState getBatteryState()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_BatteryState(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return BatteryState.fromOrdinal((retval));
	}
	public BatteryType getBatteryType()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_BatteryType(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return BatteryType.fromOrdinal((retval));
	}
	public boolean getBinauralSystem()
	{
		// Any nonzero native value counts as true, so both 1 and 2 give true and only 0 gives
		// false. The other boolean getters convert the same way.
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_BinauralSystem(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getCanBeUpdated()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_CanBeUpdated(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public double getConnectionProgress()
	{
		// Connection and satisfy progress come back as double, while firmware and RFT apply
		// progress come back as float. Each value is passed through unscaled.
		double retval = Native_welledex.INSTANCE.sdk_Instrument_get_ConnectionProgress(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public Volume getDevice()
	{
		com.sun.jna.Pointer retval = Native_welledex.INSTANCE.sdk_Instrument_get_Device(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval == com.sun.jna.Pointer.NULL ? null : new Volume(retval);
	}
	public Configuration getEarSide()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_EarSide(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return Configuration.fromOrdinal((retval));
	}
	public float getFirmwareProgress()
	{
		float retval = Native_welledex.INSTANCE.sdk_Instrument_get_FirmwareProgress(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getFirmwareReadyForInstall()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_FirmwareReadyForInstall(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public String getFirmwareVersionForUpdate()
	{
		String retval = Native_welledex.INSTANCE.sdk_Instrument_get_FirmwareVersionForUpdate(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public UnsignedInt getFittedId()
	{
		// The value stays in its UnsignedInt wrapper and is never narrowed to a Java int, so large
		// unsigned values keep their meaning.
		UnsignedInt retval = Native_welledex.INSTANCE.sdk_Instrument_get_FittedId(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public Program[] getFittedPrograms()
	{
		MonoEmbedArray ret = Native_welledex.INSTANCE.sdk_Instrument_get_FittedPrograms(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		GArray array = ret.array;
		int len = (int) array.len;
		int elementSize = (int) array.element_size;
		if (len == 0) {
			return new Program[0];
		}
		com.sun.jna.Pointer[] elements = new com.sun.jna.Pointer[len];
		array.data.read(0L, elements, 0, len);
		Program[] elementsToGet = new Program[len];
		for (int i = 0; i < len; i++) {
			com.sun.jna.Pointer selem = elements[i];
			// Same NULL handling as in getAvailablePrograms: NULL slots give null entries and
			// every other slot gets its own new Program.
			elementsToGet[i] = selem == com.sun.jna.Pointer.NULL ? null : new Program(selem);
		}
		return elementsToGet;
	}
	public boolean getIsAnswerCallsTapFeatureAvailable()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_IsAnswerCallsTapFeatureAvailable(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getIsAnswerCallsTapFeatureEnabled()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_IsAnswerCallsTapFeatureEnabled(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getIsBiCrosEnabled()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_IsBiCrosEnabled(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getIsBiCrosTransmitterMode()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_IsBiCrosTransmitterMode(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getIsDeviceConnected()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_IsDeviceConnected(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getIsPhoneClipPaired()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_IsPhoneClipPaired(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getIsVoicePickupEnabled()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_IsVoicePickupEnabled(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public Volume getMicrophone()
	{
		com.sun.jna.Pointer retval = Native_welledex.INSTANCE.sdk_Instrument_get_Microphone(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval == com.sun.jna.Pointer.NULL ? null : new Volume(retval);
	}
	public float getMiddle()
	{
		float retval = Native_welledex.INSTANCE.sdk_Instrument_get_Middle(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public MixInState getMixInState()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_MixInState(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return MixInState.fromOrdinal((retval));
	}
	public boolean getMixInSupported()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_MixInSupported(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public Program[] getMixinStreamPrograms()
	{
		MonoEmbedArray ret = Native_welledex.INSTANCE.sdk_Instrument_get_MixinStreamPrograms(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		GArray array = ret.array;
		int len = (int) array.len;
		int elementSize = (int) array.element_size;
		if (len == 0) {
			return new Program[0];
		}
		com.sun.jna.Pointer[] elements = new com.sun.jna.Pointer[len];
		array.data.read(0L, elements, 0, len);
		Program[] elementsToGet = new Program[len];
		for (int i = 0; i < len; i++) {
			com.sun.jna.Pointer selem = elements[i];
			// Same unpacking as getAvailablePrograms, applied to the mix-in stream program array.
			elementsToGet[i] = selem == com.sun.jna.Pointer.NULL ? null : new Program(selem);
		}
		return elementsToGet;
	}
	public Info getModelInformation()
	{
		com.sun.jna.Pointer retval = Native_welledex.INSTANCE.sdk_Instrument_get_ModelInformation(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval == com.sun.jna.Pointer.NULL ? null : new Info(retval);
	}
	public String getName()
	{
		String retval = Native_welledex.INSTANCE.sdk_Instrument_get_Name(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean getOngoingSatisfy()
	{
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_get_OngoingSatisfy(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public ProductInfo getProductInformation()
	{
		com.sun.jna.Pointer retval = Native_welledex.INSTANCE.sdk_Instrument_get_ProductInformation(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval == com.sun.jna.Pointer.NULL ? null : new ProductInfo(retval);
	}
	public float getRFTApplyProgress()
	{
		float retval = Native_welledex.INSTANCE.sdk_Instrument_get_RFTApplyProgress(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public String getReleaseNote()
	{
		String retval = Native_welledex.INSTANCE.sdk_Instrument_get_ReleaseNote(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public int getReleaseNoteId()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_ReleaseNoteId(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public double getSatisfyProgress()
	{
		double retval = Native_welledex.INSTANCE.sdk_Instrument_get_SatisfyProgress(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public Program getSelectedProgram()
	{
		com.sun.jna.Pointer retval = Native_welledex.INSTANCE.sdk_Instrument_get_SelectedProgram(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		// Each call builds a new Program around the returned pointer, so == between the results of
		// two calls is false even when both wrap the same native program.
		return retval == com.sun.jna.Pointer.NULL ? null : new Program(retval);
	}
	public Program getSelectedStreamProgram()
	{
		com.sun.jna.Pointer retval = Native_welledex.INSTANCE.sdk_Instrument_get_SelectedStreamProgram(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval == com.sun.jna.Pointer.NULL ? null : new Program(retval);
	}
	public int getSignalStrength()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_SignalStrength(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public String getSnapshot()
	{
		String retval = Native_welledex.INSTANCE.sdk_Instrument_GetSnapshot(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public State getState()
	{
		int retval = Native_welledex.INSTANCE.sdk_Instrument_get_State(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return State.fromOrdinal((retval));
	}
	public float getTreble()
	{
		float retval = Native_welledex.INSTANCE.sdk_Instrument_get_Treble(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public boolean isSelectedProgramAtFittedValues()
	{
		// Nonzero means true, as for the property getters, although this is a method call on the
		// native side.
		boolean retval = Native_welledex.INSTANCE.sdk_Instrument_IsSelectedProgramAtFittedValues(this.__object) != 0;
		mono.embeddinator.Runtime.checkExceptions();
		return retval;
	}
	public void persist()
	{
		Native_welledex.INSTANCE.sdk_Instrument_Persist(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void playMelody(Melody melody)
	{
		int melodyValue;
		// getValue() runs before the native call, so a null melody throws NullPointerException and
		// nothing reaches the native side.
		melodyValue = melody.getValue();
		Native_welledex.INSTANCE.sdk_Instrument_PlayMelody(this.__object, melodyValue);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void requestAdvancedDataLogging()
	{
		Native_welledex.INSTANCE.sdk_Instrument_RequestAdvancedDataLogging(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void resetPersist()
	{
		Native_welledex.INSTANCE.sdk_Instrument_ResetPersist(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void resetSelectedProgramSettings()
	{
		Native_welledex.INSTANCE.sdk_Instrument_ResetSelectedProgramSettings(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setAnswerCallsTapFeatureState(boolean enabled)
	{
		// Java booleans cross the boundary as a byte: true is sent as 1 and false as 0.
		// setDeviceMute and setMicrophoneMute encode their flag the same way.
		Native_welledex.INSTANCE.sdk_Instrument_SetAnswerCallsTapFeatureState(this.__object, (byte) (enabled ? 1 : 0));
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setBass(float bass)
	{
		// The value goes to the native setter unchanged. No range check or clamping happens in
		// Java, and the same holds for setMiddle, setTreble and both volume setters.
		Native_welledex.INSTANCE.sdk_Instrument_set_Bass(this.__object, bass);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setBassMiddleTreble_1(BassMiddleTreble bmtValues)
	{
		// A null argument is forwarded as a null pointer rather than rejected here. Otherwise only
		// the wrapper's handle is sent, not a copy of its values.
		Native_welledex.INSTANCE.sdk_Instrument_SetBassMiddleTreble(this.__object, bmtValues == null ? null : bmtValues.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setDeviceMute(boolean muted)
	{
		Native_welledex.INSTANCE.sdk_Instrument_SetDeviceMute(this.__object, (byte) (muted ? 1 : 0));
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setDeviceVolume(float volume)
	{
		Native_welledex.INSTANCE.sdk_Instrument_SetDeviceVolume(this.__object, volume);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setMicrophoneMute(boolean muted)
	{
		Native_welledex.INSTANCE.sdk_Instrument_SetMicrophoneMute(this.__object, (byte) (muted ? 1 : 0));
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setMicrophoneVolume(float volume)
	{
		Native_welledex.INSTANCE.sdk_Instrument_SetMicrophoneVolume(this.__object, volume);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setMiddle(float middle)
	{
		Native_welledex.INSTANCE.sdk_Instrument_set_Middle(this.__object, middle);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setPersistBassMiddleTreble(BassMiddleTreble persistValues)
	{
		Native_welledex.INSTANCE.sdk_Instrument_SetPersistBassMiddleTreble(this.__object, persistValues == null ? null : persistValues.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setProgram(Program program)
	{
		// Same null handling as setBassMiddleTreble_1: null becomes a null pointer, otherwise the
		// Program's own handle is passed. startStream does the same.
		Native_welledex.INSTANCE.sdk_Instrument_SetProgram(this.__object, program == null ? null : program.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void setTreble(float treble)
	{
		Native_welledex.INSTANCE.sdk_Instrument_set_Treble(this.__object, treble);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void startRSSIUpdates()
	{
		Native_welledex.INSTANCE.sdk_Instrument_StartRSSIUpdates(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void startStream(Program program)
	{
		Native_welledex.INSTANCE.sdk_Instrument_StartStream(this.__object, program == null ? null : program.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void stopRSSIUpdates()
	{
		Native_welledex.INSTANCE.sdk_Instrument_StopRSSIUpdates(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public void stopStream()
	{
		Native_welledex.INSTANCE.sdk_Instrument_StopStream(this.__object);
		mono.embeddinator.Runtime.checkExceptions();
	}
	public Instrument()
	{
		// Java requires the super call to come first, so PlatformNotify is built with a null
		// handle. __object receives the newly created native instance only afterwards.
		super((com.sun.jna.Pointer)null);
		this.__object = Native_welledex.INSTANCE.sdk_Instrument_new();
		mono.embeddinator.Runtime.checkExceptions();
	}
}
