package com.privario.spapi.crypto

import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity
import io.reactivex.CompletableSource

internal fun AtlasSpapiCryptoSession.invalidateTokenAndStore(
    tokenRecord: SpapiDeviceTokenRecord,
    throwable: Throwable
): CompletableSource {
    // Mark this token as invalid and store it before handling the exception
    tokenRecord.validity = SpapiDeviceTokenValidity.INVALID
    // The exception is handled only after the store completes; a store error skips handling.
    return storeToken(tokenRecord)
        .andThen(processBeginSessionException(throwable))
}
