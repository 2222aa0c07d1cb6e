/*
 * Holds key sets for deprecated super and user properties; both sets are empty.
 */
package com.privario.analytics.base

internal object DeprecatedPropertyKeys {

    val superProperties = setOf<String>()

    val userProperties = setOf<String>()

}
