/*
 * Maps each hearing SDK event to the string key it arrives under, along with a convertToApiState
 * flag. Most keys are "gn.sdk." followed by the entry name, but several differ in spelling or
 * prefix. Code that resolves a received key to an entry therefore has to compare against value and
 * not against name.
 */
package com.privario.lego.haapi.gn

enum class GnHearingApiEvent(
    val value: String,
    val convertToApiState: Boolean = true
) {
    HearingAttached("gn.sdk.HearingAttached"),
    HearingAttachFailed("gn.sdk.HearingAttachFailed"),
    FoundCompleteHearingAids("gn.sdk.FoundCompleteHearingAids"),
    FoundIncompleteHearingAids("gn.sdk.FoundIncompleteHearingAids"),
    ScannedSystems("gn.sdk.ScannedSystems"),
    /**
     * The key ends in "ConfigurationChanged", so it does not match the entry name.
     */
    Configuration("gn.sdk.ConfigurationChanged"),
    InstrumentStateChanged("gn.sdk.InstrumentStateChanged"),
    Microphone("gn.sdk.Microphone"),
    MicrophoneVolume("gn.sdk.MicrophoneVolume"),
    Device("gn.sdk.Device"),
    AvailablePrograms("gn.sdk.AvailablePrograms"),
    IsAvailable("gn.sdk.IsAvailable"),
    BatteryLevel("gn.sdk.BatteryLevel"),
    GainInfo("gn.sdk.GainInfo"),
    SelectedProgramIndex("gn.sdk.SelectedProgramIndex"),
    OngoingProgramChange("gn.sdk.OngoingProgramChange"),
    FirmwareUpdateManagerState("gn.sdk.FirmwareUpdateManagerState"),
    RFUStatusUpdateSuccess("gn.sdk.RFUStatusUpdateSuccess"),
    RFUDownloadedSuccess("gn.sdk.RFUDownloadedSuccess"),
    FirmwareUpdateSucceeded("gn.sdk.FirmwareUpdateSucceeded"),
    FirmwareUpdateFailed("gn.sdk.FirmwareUpdateFailed"),
    DiscoverState("gn.sdk.DiscoverState"),
    DiscoverIdleStatus("gn.sdk.DiscoverIdleStatus"),
    /**
     * The key reads "DiscoverProgress", without the "y" that the entry name has.
     */
    DiscoveryProgress("gn.sdk.DiscoverProgress"),
    State("gn.sdk.State"),
    TrustedBondPhase("gn.sdk.TrustedBondPhase"),
    ConnectionProgress("gn.sdk.ConnectionProgress"),
    ConnectingProgress("gn.sdk.ConnectingProgress"),
    Cloud("gn.sdk.Cloud"),
    AdvancedDataLogging("gn.sdk.AdvancedDataLogging"),
    BatteryChargerState("gn.sdk.BatteryChargerState"),
    WaitingForConsent("gn.sdk.WaitingForConsent"),
    FittingRatingLoaded("gn.sdk.FittingRatingLoaded"),
    FittingRatingFailed("gn.sdk.FittingRatingFailed"),
    FittingRatingSend("gn.sdk.FittingRatingSend"),
    FittingRatingSendFailed("gn.sdk.FittingRatingSendFailed"),
    RFTDownloadedFailed("gn.sdk.RFTDownloadedFailed"),
    RFTFailed("gn.sdk.RFTFailed"),
    RFTSuccess("gn.sdk.RFTSuccess"),
    RFTStatusSuccess("gn.sdk.RFTStatusSuccess"),
    RFTStatusFailed("gn.sdk.RFTStatusFailed"),
    RFTProgress("gn.sdk.RFTProgress"),
    RFTPackages("gn.sdk.RFTPackages"),
    RFTListDownloadFailed("gn.sdk.RFTListDownloadFailed"),
    FirmwareProgress("gn.sdk.FirmwareProgress"),
    RFUDownloadedFailed("gn.sdk.RFUDownloadedFailed"),
    RFUStatusUpdateFailed("gn.sdk.RFUStatusUpdateFailed"),
    /**
     * Unlike its neighbours, this key is lower case with an underscore, and it spells "canceled"
     * with a single "l".
     */
    DetectCancelled("gn.sdk.detect_canceled"),
    IsBatchUpdating("gn.sdk.IsBatchUpdating"),
    IsRemoteControlPaired("gn.sdk.IsRemoteControlPaired"),
    IsBTBPaired("gn.sdk.IsBTBPaired"),
    IsDeviceConnected("gn.sdk.IsDeviceConnected"),
    LLBondState("gn.sdk.LLBondState"),
    ProgramChangeCompleted("gn.sdk.ProgramChangeCompleted"),
    DeviceVolume("gn.sdk.DeviceVolume"),
    CurrentFeatureValuesChanged("gn.sdk.CurrentFeatureValuesChanged"),
    Melody("gn.sdk.Melody"),
    ConnectionStarted("gn.sdk.ConnectionStarted"),

    ResolvingHearingAid("gn.sdk.ResolvingHearingAid"),
    FoundNoHearingAids("gn.sdk.FoundNoHearingAids"),
    Detecting("gn.sdk.Detecting"),
    /**
     * Uses the "privario.sdk." prefix rather than "gn.sdk.".
     */
    Forgetting("privario.sdk.Forgetting"),

    StreamStatusType("gn.sdk.StreamStatusType"),
    IsStreamingAudio("gn.sdk.IsStreamingAudio"),

    /**
     * This key is plain "Unknown" with no prefix.
     */
    Unknown("Unknown");
}
