/*
 * Zips two notifications into a nullable pair of their values, failing if either one holds an
 * error.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair
import io.reactivex.Notification
import io.reactivex.exceptions.CompositeException

private object ZipSingleNotifications : (Notification<Any?>, Notification<Any?>) -> BiPair.Nullable<Any> {
    override operator fun invoke(t1: Notification<Any?>, t2: Notification<Any?>): BiPair.Nullable<Any> {
        // Collects both errors so that a double failure reports each one.
        listOfNotNull(t1.error, t2.error)
            .takeIf { it.isNotEmpty() }
            ?.let { throw CompositeException(it) }

        return BiPair.Nullable(t1.value, t2.value)
    }
}
