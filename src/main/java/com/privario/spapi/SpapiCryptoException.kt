package com.privario.spapi

import com.privario.spapi.err.ErrorResolutionStrategy

/**
 * A failure of the SPAPI crypto library or of the processor's crypto, identified by its code.
 *
 * @property errorCode the code as received (library code or its 16-bit wire form)
 */
class SpapiCryptoException(val errorCode: Int) : SpapiException(
    "SPAPI crypto error: " + (SpapiCryptoError.findByErrorCode(errorCode)?.errorIdentifier ?: errorCode.toString()),
    ErrorResolutionStrategy.NON_RETRIABLE
) {
    /** The known crypto error of [errorCode], or null when the code is not one. */
    val spapiCryptoError: SpapiCryptoError? = SpapiCryptoError.findByErrorCode(errorCode)
}
