/*
 * Gathers one object per Control attribute or operation. Each is constructed from the same
 * SpapiClient when a SpapiControl is created, so all of them share that client and none is created
 * lazily. Callers reach an attribute or operation through the matching field rather than building
 * it themselves. The types come from three packages: plain attributes from spapi.attr, corrected
 * attributes from spapi.attr.corrected, and operations from spapi.op.
 */
package com.privario.sabretooth.model

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.ControlActiveProgramAttr
import com.privario.spapi.attr.ControlAllowMvbtWhenStreamingAttr
import com.privario.spapi.attr.ControlBassAttr
import com.privario.spapi.attr.ControlCurrentAudioInputAttr
import com.privario.spapi.attr.ControlCurrentDeviceConfigurationAttr
import com.privario.spapi.attr.ControlMasterVolumeAttr
import com.privario.spapi.attr.ControlProcessorTapControlAttr
import com.privario.spapi.attr.ControlSecondStreamGainAttr
import com.privario.spapi.attr.ControlSensitivityAttr
import com.privario.spapi.attr.ControlSpatialNrActiveAttr
import com.privario.spapi.attr.ControlSpatialNrEnabledAttr
import com.privario.spapi.attr.ControlTrebleAttr
import com.privario.spapi.attr.ControlVolumeAttr
import com.privario.spapi.attr.corrected.CorrectedControlProcessorBeepsAttr
import com.privario.spapi.attr.corrected.CorrectedControlProcessorButtonsAttr
import com.privario.spapi.attr.corrected.CorrectedControlProcessorLightsAttr
import com.privario.spapi.op.ControlRebootOp
import com.privario.spapi.op.ControlResetToFittedOp

/**
 * Container class with Control attribute and operation fields.
 */
class SpapiControl(client: SpapiClient) {
    // Attributes
    val configuration = ControlCurrentDeviceConfigurationAttr(client)
    val volume = ControlVolumeAttr(client)
    val sensitivity = ControlSensitivityAttr(client)
    val bass = ControlBassAttr(client)
    val treble = ControlTrebleAttr(client)
    val masterVolume = ControlMasterVolumeAttr(client)
    val allowMvbtWhenStreaming = ControlAllowMvbtWhenStreamingAttr(client)
    val activeProgram = ControlActiveProgramAttr(client)
    val spatialNrEnabled = ControlSpatialNrEnabledAttr(client)
    val spatialNrActive = ControlSpatialNrActiveAttr(client)
    val currentAudioInputType = ControlCurrentAudioInputAttr(client)
    val secondStreamGain = ControlSecondStreamGainAttr(client)

    // Corrected attributes
    val processorButtons = CorrectedControlProcessorButtonsAttr(client)
    /**
     * processorButtons and these two use types from the corrected package instead of spapi.attr.
     */
    val processorBeeps = CorrectedControlProcessorBeepsAttr(client)
    val processorLights = CorrectedControlProcessorLightsAttr(client)

    // Operations
    val resetToFitted = ControlResetToFittedOp(client)
    /**
     * Like resetToFitted, this is an operation type from spapi.op rather than an attribute.
     */
    val reboot = ControlRebootOp(client)

    /**
     * Its type comes from the plain spapi.attr package, although it is declared after the
     * operations.
     */
    val processorTapControl = ControlProcessorTapControlAttr(client)
}
