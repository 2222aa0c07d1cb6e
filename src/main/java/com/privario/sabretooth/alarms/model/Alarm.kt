/*
 * Sealed marker interface; implementers must sit in this package and module.
 */
package com.privario.sabretooth.alarms.model

sealed interface Alarm
