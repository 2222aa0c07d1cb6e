@file:JvmName("PushNotificationManagerKt")

package com.privario.sabretooth.manager.notification

import com.privario.sabretooth.data.TokenInformation
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption
import io.reactivex.Observable

/**
 * An [Observable] of the active (first non-obsolete) token. Note the tokens that this emits may change and rotate, so
 * consumers should be sure that this behaviour is handled appropriately.
 */
val PushNotificationManager.observeActiveToken: Observable<Option<TokenInformation>>
    get() = tokens.map<Option<TokenInformation>> { list ->
        list.firstOrNull { tokenInformation -> !tokenInformation.isObsolete }.toOption()
    }

/**
 * An observable that emits only the obsolete tokens.
 */
val PushNotificationManager.observeObsoleteTokens: Observable<List<TokenInformation>>
    get() = tokens.map {
        // Keeps list order. When no token is obsolete, or the list is empty, this still emits an
        // empty list rather than skipping the emission.
        it.filter { tokenInformation -> tokenInformation.isObsolete }
    }
