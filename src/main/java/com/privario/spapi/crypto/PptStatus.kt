/*
 * Models the outcomes of a PPT step as one sealed type: Result objects ask for a follow-up action,
 * while Error subclasses extend Exception so they can be thrown. Sharing PptStatus lets a when
 * cover both.
 */
package com.privario.spapi.crypto

import com.privario.spapi.SpapiCryptoError
import com.privario.spapi.err.SpapiErr

internal sealed interface PptStatus {

    sealed class Result : PptStatus {
        object CheckDeviceTokenRequired : Result()
        object ObtainDeviceTokenRequired : Result()
        object ForceDhkeRequired : Result()
    }

    sealed class Error : Exception(), PptStatus {
        class SpapiException(val spapiError: SpapiErr) : Error()
        class CryptoException(val cryptoError: SpapiCryptoError) : Error()
        class NetworkError : Error()
        class Timeout : Error()
        class MaxAttemptsExceeded : Error()
        class Failed : Error()
    }
}
