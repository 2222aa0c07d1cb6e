/*
 * Exception types carried by failed preparation and logout states.
 */
package com.privario.nucleussmart.pairing.viewmodel

sealed class PreparationError : Exception() {

    class LogoutFailed : PreparationError()

    class BleUnavailable : PreparationError()
}
