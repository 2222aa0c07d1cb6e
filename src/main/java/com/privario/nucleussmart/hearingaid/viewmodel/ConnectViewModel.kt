package com.privario.nucleussmart.hearingaid.viewmodel

import com.privario.lego.haapi.HaScannedSystem
import com.privario.sabretooth.viewmodel.BaseViewModel

import kotlinx.coroutines.flow.StateFlow

abstract class ConnectViewModel : BaseViewModel() {

    /**
     * As a StateFlow, this always holds a current state, and a new collector receives the latest
     * one first.
     */
    abstract val connectState: StateFlow<ConnectState?>
    abstract val dialogsState: StateFlow<ConnectDialogs?>
    /**
     * This is a plain property, so changes to it are not observed the way the two flows are.
     */
    abstract val hearingAidLocus: HaScannedSystem.Locus?


    /**
     * Processes the continue action for the current [connectState].
     */
    abstract fun processContinue()

    /**
     * Function called when the devices have been verified.
     */
    abstract fun onVerified()

    /**
     * Function called when user wants to set up paired hearing device later.
     */
    abstract fun onSetupLater()

    /**
     * Function called when user wants to restart the setup of the paired hearing device.
     */
    abstract fun onRestartSetup()
}
