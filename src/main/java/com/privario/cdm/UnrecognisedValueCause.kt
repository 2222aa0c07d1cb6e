package com.privario.cdm

/**
 * Reason why an [Unrecognised] value holding a [CDMUnrecognisedEntity] occurred.
 */
sealed class UnrecognisedValueCause
