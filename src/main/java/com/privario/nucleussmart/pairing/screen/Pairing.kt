package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.connection.BluetoothRequired
import com.privario.spapi.SpapiManager
import javax.inject.Inject

/**
 * The Pairing screen's public API, which includes a [Presenter] and [View].
 */
object Pairing {

    interface View : BluetoothRequired.View

    /**
     * All behaviour lives in BluetoothRequired.Presenter. This subclass only adds an injectable
     * constructor bound to the pairing View.
     */
    class Presenter @Inject constructor(
        spapiManager: SpapiManager
    ) : BluetoothRequired.Presenter<View>(spapiManager)

}
