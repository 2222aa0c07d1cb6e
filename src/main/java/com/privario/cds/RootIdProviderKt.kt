@file:JvmName("RootIdProviderKt")

package com.privario.cds

import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import io.reactivex.Maybe
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxMaybe

/**
 * Returns a [Maybe] that will emit the [CDMRootIdentifier] of the current running instance of
 * the app, resolved on [Dispatchers.IO].
 */
val RootIdProvider.rxRootId: Maybe<CDMRootIdentifier<CDMPerson>>
    get() {
    // A null root id makes rxMaybe complete empty rather than signal an error.
    return rxMaybe(Dispatchers.IO) {
        getRootId()
    }
}

/**
 * Returns a [Maybe] that will emit the [CDMRootIdentifier.toUUID] of the current running
 * instance of the app, resolved on [Dispatchers.IO].
 */
val RootIdProvider.rxRootIdUuid: Maybe<UUID>
    get() {
    return rxMaybe(Dispatchers.IO) {
        // The safe call keeps a missing root id as null, so this Maybe also completes empty.
        getRootId()?.toUUID()
    }
}
