/*
 * Wraps a native program handle and exposes its settings as Java values. Integer codes come back
 * through each type's fromOrdinal, byte flags become booleans, and the name and index pass through
 * unchanged. A Program is either built around an existing pointer or created fresh on the native
 * side. Reads cover both the default and the current noise reduction, speech focus and wind noise
 * reduction. Writes exist only for the name and the three current settings.
 */
package welledex.sdk;

import com.sun.jna.Pointer;

import welledex.Native_welledex;

/**
 * Java view of a native program object. Every accessor forwards to Native_welledex on __object and
 * calls checkExceptions before the result is converted or returned.
 */
public class Program extends PlatformNotify {
    /**
     * Adopts a pointer that already refers to a native program by passing it to the PlatformNotify
     * constructor; no new native program is created here.
     */
    public Program(Pointer pointer) {
        super(pointer);
    }

    public LegacyAccessoryType getAccessoryType() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_AccessoryType(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return LegacyAccessoryType.fromOrdinal(Native);
    }

    public ProgramCategory getCategory() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_Category(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return ProgramCategory.fromOrdinal(Native);
    }

    /**
     * Reads the default, which is a separate native property from the one that getNoiseReduction
     * and setNoiseReduction use.
     */
    public NoiseReductionState getDefaultNoiseReduction() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_DefaultNoiseReduction(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return NoiseReductionState.fromOrdinal(Native);
    }

    public SpeechFocusState getDefaultSpeechFocus() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_DefaultSpeechFocus(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return SpeechFocusState.fromOrdinal(Native);
    }

    public WindNoiseReductionState getDefaultWindNoiseReduction() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_DefaultWindNoiseReduction(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return WindNoiseReductionState.fromOrdinal(Native);
    }

    public Environment getEnvironment() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_Environment(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Environment.fromOrdinal(Native);
    }

    /**
     * Any non-zero byte from the native side counts as true, so 1 and 255 both give true and only
     * 0 gives false.
     */
    public boolean getIsAutoProgram() {
        byte Native = Native_welledex.INSTANCE.sdk_Program_get_IsAutoProgram(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native != 0;
    }

    public boolean getIsStreamingProgram() {
        byte Native = Native_welledex.INSTANCE.sdk_Program_get_IsStreamingProgram(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native != 0;
    }

    public String getName() {
        String Native = Native_welledex.INSTANCE.sdk_Program_get_Name(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native;
    }

    public NoiseReductionState getNoiseReduction() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_NoiseReduction(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return NoiseReductionState.fromOrdinal(Native);
    }

    /**
     * Returned as the raw native int with no conversion or range check.
     */
    public int getProgramIndex() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_ProgramIndex(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return Native;
    }

    public SpeechFocusState getSpeechFocus() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_SpeechFocus(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return SpeechFocusState.fromOrdinal(Native);
    }

    public WindNoiseReductionState getWindNoiseReduction() {
        int Native = Native_welledex.INSTANCE.sdk_Program_get_WindNoiseReduction(__object);
        mono.embeddinator.Runtime.checkExceptions();
        return WindNoiseReductionState.fromOrdinal(Native);
    }

    public void setName(String value) {
        Native_welledex.INSTANCE.sdk_Program_set_Name(__object, value);
        mono.embeddinator.Runtime.checkExceptions();
    }

    /**
     * value.getValue() runs before the native call, so a null argument throws NullPointerException
     * and leaves the native setting untouched.
     */
    public void setNoiseReduction(NoiseReductionState value) {
        int val = value.getValue();
        Native_welledex.INSTANCE.sdk_Program_set_NoiseReduction(__object, val);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public void setSpeechFocus(SpeechFocusState value) {
        int val = value.getValue();
        Native_welledex.INSTANCE.sdk_Program_set_SpeechFocus(__object, val);
        mono.embeddinator.Runtime.checkExceptions();
    }

    public void setWindNoiseReduction(WindNoiseReductionState value) {
        int val = value.getValue();
        Native_welledex.INSTANCE.sdk_Program_set_WindNoiseReduction(__object, val);
        mono.embeddinator.Runtime.checkExceptions();
    }

    /**
     * Passes null to the superclass and only afterwards stores the pointer from sdk_Program_new in
     * __object, so the superclass constructor never sees the new native object. checkExceptions
     * runs after __object is set.
     */
    public Program() {
        super(null);
        __object = Native_welledex.INSTANCE.sdk_Program_new();
        mono.embeddinator.Runtime.checkExceptions();
    }
}
