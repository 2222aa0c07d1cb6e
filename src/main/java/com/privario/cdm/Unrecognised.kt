package com.privario.cdm

/**
 * Value wrapping a [CDMUnrecognisedEntity] together with the [cause] of it not being recognised.
 *
 * Objects of this type always throw [UnrecognisedCDMValueException] when asking for their value via [valueOrThrow].
 */
data class Unrecognised(val unrecognised: CDMUnrecognisedEntity, val cause: UnrecognisedValueCause) : CDMValue<Nothing>() {
    /**
     * Returns Nothing because it always throws, and it passes cause on as the exception's reason.
     */
    override fun valueOrThrow(): Nothing {
        throw UnrecognisedCDMValueException(unrecognised = unrecognised, reason = cause)
    }
}
