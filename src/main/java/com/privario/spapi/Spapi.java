/*
 * Bundles every Iface and Cl wrapper for one SpapiClient. The constructor builds each wrapper from
 * the same client and stores it in a final field, and each getter returns that stored instance, so
 * all callers of one Spapi share the same wrappers and the client behind them. Two static helpers
 * convert between a 16-bit value and a 128-bit UUID built on a fixed base: createUuid writes the
 * value into the last group, and createInternal reads the last four hex digits back. After
 * construction a Spapi holds no other state and does no work of its own.
 */
package com.privario.spapi;

import androidx.annotation.NonNull;

import com.privario.spapi.cl.DeviceConfigurationVersion1Cl;
import com.privario.spapi.cl.ImplantVersion1Cl;
import com.privario.spapi.cl.ImplantVersion2Cl;
import com.privario.spapi.cl.ImplantVersion3Cl;
import com.privario.spapi.cl.ImplantVersion4Cl;
import com.privario.spapi.cl.MapVersion1Cl;
import com.privario.spapi.cl.MapVersion2Cl;
import com.privario.spapi.cl.ProcessorSettingsVersion1Cl;
import com.privario.spapi.cl.ProcessorSettingsVersion2Cl;
import com.privario.spapi.cl.ProgramVersion1Cl;
import com.privario.spapi.cl.ProgramVersion2Cl;
import com.privario.spapi.cl.RecipientVersion1Cl;
import com.privario.spapi.iface.AlignAssistIface;
import com.privario.spapi.iface.AudiometryIface;
import com.privario.spapi.iface.BacklinkAudioIface;
import com.privario.spapi.iface.ControlIface;
import com.privario.spapi.iface.CoreIface;
import com.privario.spapi.iface.DataIface;
import com.privario.spapi.iface.DiagnosticsIface;
import com.privario.spapi.iface.FirmwareUpdateIface;
import com.privario.spapi.iface.MapIface;
import com.privario.spapi.iface.MeasurementIface;
import com.privario.spapi.iface.ModesIface;
import com.privario.spapi.iface.RemoteAssistLiveIface;
import com.privario.spapi.iface.SecurityIface;
import com.privario.spapi.iface.SmartImplantIface;
import com.privario.spapi.iface.SmartImplantStimconIface;
import com.privario.spapi.iface.StatusIface;
import com.privario.spapi.iface.StimconIface;
import com.privario.spapi.iface.WirelessIface;

import java.util.UUID;

/**
 * The Spapi object creates and holds onto instances of all of the Spapi interface
 * (Iface, Cl) classes on construction.
 */
public class Spapi {

    /**
     * Create 128 bit UUID from 16 bit UUID.
     *
     * @param uuid 16 bit UUID
     * @return A 128 bit valued UUID
     */
    @NonNull
    public static UUID createUuid(int uuid) {
        // %04x writes the int as lowercase hex padded to at least four digits, so createUuid(0x2a)
        // yields a UUID ending in 00000000002a. Only 0 to 0xFFFF fit the four placeholder digits;
        // larger or negative values produce more digits and a last group longer than twelve, and
        // createInternal would not give the same value back for them.
        return UUID.fromString(String.format(UUID_FORMAT, uuid));
    }

    /**
     * Get 16 bit internal value from 128 bit UUID
     *
     * @param uuid 128 bit valued UUID
     * @return 16 bit internal value
     */
    @NonNull
    public static Integer createInternal(UUID uuid) {
        // UUID.toString always gives 36 characters of lowercase hex, so the last four characters
        // are the lowest 16 bits of the UUID.
        String string = uuid.toString();
        // Only the last four digits are read and nothing checks the base part, so any UUID is
        // accepted. For example, a UUID ending in 00000000180a gives 0x180a, which is 6154, and
        // createInternal(createUuid(n)) returns n for n from 0 to 0xFFFF.
        return Integer.parseInt(string.substring(string.length() - 4, string.length()), 16);
    }

    /**
     * The only placeholder is the final %04x; the fixed text before it is the shared base of every
     * UUID that createUuid makes.
     */
    private static final String UUID_FORMAT = "cceaccea-0000-8101-8001-00000000%04x";

    // Iface
    private final AlignAssistIface mAlignAssistIface;

    /**
     * Each Iface field, like this one, is final and set once in the constructor from the shared
     * client; its getter returns the same object every time.
     */
    private final AudiometryIface mAudiometryIface;

    private final BacklinkAudioIface mBacklinkAudioIface;

    private final ControlIface mControlIface;

    private final CoreIface mCoreIface;

    private final DataIface mDataIface;

    private final DiagnosticsIface mDiagnosticsIface;

    private final FirmwareUpdateIface mFirmwareUpdateIface;

    private final MapIface mMapIface;

    private final MeasurementIface mMeasurementIface;

    private final ModesIface mModesIface;

    private final RemoteAssistLiveIface mRemoteAssistLiveIface;

    private final SecurityIface mSecurityIface;

    private final SmartImplantIface mSmartImplantIface;

    private final SmartImplantStimconIface mSmartImplantStimconIface;

    private final StatusIface mStatusIface;

    private final StimconIface mStimconIface;

    private final WirelessIface mWirelessIface;

    // Cl
    private final DeviceConfigurationVersion1Cl mDeviceConfigurationVersion1Cl;

    /**
     * Several versions of the implant, map, program and processor settings Cl types are held side
     * by side, all built at once; the caller picks a version through that version's own getter.
     */
    private final ImplantVersion1Cl mImplantVersion1Cl;

    private final ImplantVersion2Cl mImplantVersion2Cl;

    private final ImplantVersion3Cl mImplantVersion3Cl;

    private final ImplantVersion4Cl mImplantVersion4Cl;

    private final MapVersion1Cl mMapVersion1Cl;

    private final MapVersion2Cl mMapVersion2Cl;

    private final ProcessorSettingsVersion1Cl mProcessorSettingsVersion1Cl;

    private final ProcessorSettingsVersion2Cl mProcessorSettingsVersion2Cl;

    private final ProgramVersion1Cl mProgramVersion1Cl;

    private final ProgramVersion2Cl mProgramVersion2Cl;

    private final RecipientVersion1Cl mRecipientVersion1Cl;

    public Spapi(@NonNull SpapiClient spapiClient) {
        // Iface
        mCoreIface = new CoreIface(spapiClient);
        mSecurityIface = new SecurityIface(spapiClient);
        mModesIface = new ModesIface(spapiClient);
        mStatusIface = new StatusIface(spapiClient);
        mDataIface = new DataIface(spapiClient);
        mWirelessIface = new WirelessIface(spapiClient);
        mControlIface = new ControlIface(spapiClient);
        mDiagnosticsIface = new DiagnosticsIface(spapiClient);
        mAudiometryIface = new AudiometryIface(spapiClient);
        mMeasurementIface = new MeasurementIface(spapiClient);
        mMapIface = new MapIface(spapiClient);
        mFirmwareUpdateIface = new FirmwareUpdateIface(spapiClient);
        mBacklinkAudioIface = new BacklinkAudioIface(spapiClient);
        mStimconIface = new StimconIface(spapiClient);
        mRemoteAssistLiveIface = new RemoteAssistLiveIface(spapiClient);
        mSmartImplantIface = new SmartImplantIface(spapiClient);
        mSmartImplantStimconIface = new SmartImplantStimconIface(spapiClient);
        mAlignAssistIface = new AlignAssistIface(spapiClient);

        // Cl
        mDeviceConfigurationVersion1Cl = new DeviceConfigurationVersion1Cl(spapiClient);
        // The Cl wrappers are built newest version first, but each takes only the client, so none
        // depends on another one built here.
        mProcessorSettingsVersion2Cl = new ProcessorSettingsVersion2Cl(spapiClient);
        mProcessorSettingsVersion1Cl = new ProcessorSettingsVersion1Cl(spapiClient);
        mRecipientVersion1Cl = new RecipientVersion1Cl(spapiClient);
        mImplantVersion4Cl = new ImplantVersion4Cl(spapiClient);
        mImplantVersion3Cl = new ImplantVersion3Cl(spapiClient);
        mImplantVersion2Cl = new ImplantVersion2Cl(spapiClient);
        mImplantVersion1Cl = new ImplantVersion1Cl(spapiClient);
        mProgramVersion2Cl = new ProgramVersion2Cl(spapiClient);
        mProgramVersion1Cl = new ProgramVersion1Cl(spapiClient);
        mMapVersion2Cl = new MapVersion2Cl(spapiClient);
        mMapVersion1Cl = new MapVersion1Cl(spapiClient);
    }

    @NonNull
    public AlignAssistIface getAlignAssistIface() {
        return mAlignAssistIface;
    }

    @NonNull
    public AudiometryIface getAudiometryIface() {
        return mAudiometryIface;
    }

    @NonNull
    public BacklinkAudioIface getBacklinkAudioIface() {
        return mBacklinkAudioIface;
    }

    @NonNull
    public ControlIface getControlIface() {
        return mControlIface;
    }

    @NonNull
    public CoreIface getCoreIface() {
        return mCoreIface;
    }

    @NonNull
    public DataIface getDataIface() {
        return mDataIface;
    }

    @NonNull
    public DeviceConfigurationVersion1Cl getDeviceConfigurationVersion1Cl() {
        return mDeviceConfigurationVersion1Cl;
    }

    @NonNull
    public DiagnosticsIface getDiagnosticsIface() {
        return mDiagnosticsIface;
    }

    @NonNull
    public FirmwareUpdateIface getFirmwareUpdateIface() {
        return mFirmwareUpdateIface;
    }

    /**
     * Each versioned Cl getter returns only its own version; nothing in this class chooses a
     * version for the caller.
     */
    @NonNull
    public ImplantVersion1Cl getImplantVersion1Cl() {
        return mImplantVersion1Cl;
    }

    @NonNull
    public ImplantVersion2Cl getImplantVersion2Cl() {
        return mImplantVersion2Cl;
    }

    @NonNull
    public ImplantVersion3Cl getImplantVersion3Cl() {
        return mImplantVersion3Cl;
    }

    @NonNull
    public ImplantVersion4Cl getImplantVersion4Cl() {
        return mImplantVersion4Cl;
    }

    @NonNull
    public MapIface getMapIface() {
        return mMapIface;
    }

    @NonNull
    public MapVersion1Cl getMapVersion1Cl() {
        return mMapVersion1Cl;
    }

    @NonNull
    public MapVersion2Cl getMapVersion2Cl() {
        return mMapVersion2Cl;
    }

    @NonNull
    public MeasurementIface getMeasurementIface() {
        return mMeasurementIface;
    }

    @NonNull
    public ModesIface getModesIface() {
        return mModesIface;
    }

    @NonNull
    public ProcessorSettingsVersion1Cl getProcessorSettingsVersion1Cl() {
        return mProcessorSettingsVersion1Cl;
    }

    @NonNull
    public ProcessorSettingsVersion2Cl getProcessorSettingsVersion2Cl() {
        return mProcessorSettingsVersion2Cl;
    }

    @NonNull
    public ProgramVersion1Cl getProgramVersion1Cl() {
        return mProgramVersion1Cl;
    }

    @NonNull
    public ProgramVersion2Cl getProgramVersion2Cl() {
        return mProgramVersion2Cl;
    }

    @NonNull
    public RecipientVersion1Cl getRecipientVersion1Cl() {
        return mRecipientVersion1Cl;
    }

    @NonNull
    public RemoteAssistLiveIface getRemoteAssistLiveIface() {
        return mRemoteAssistLiveIface;
    }

    @NonNull
    public SecurityIface getSecurityIface() {
        return mSecurityIface;
    }

    @NonNull
    public SmartImplantIface getSmartImplantIface() {
        return mSmartImplantIface;
    }

    @NonNull
    public SmartImplantStimconIface getSmartImplantStimconIface() {
        return mSmartImplantStimconIface;
    }

    @NonNull
    public StatusIface getStatusIface() {
        return mStatusIface;
    }

    @NonNull
    public StimconIface getStimconIface() {
        return mStimconIface;
    }

    @NonNull
    public WirelessIface getWirelessIface() {
        // Like the other getters, it returns the instance made in the constructor rather than a
        // new one per call.
        return mWirelessIface;
    }
}
