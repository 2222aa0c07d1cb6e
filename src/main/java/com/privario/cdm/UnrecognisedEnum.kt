/*
 * Enum placeholder whose valueOrThrow always throws, carrying the unrecognised enum.
 */
package com.privario.cdm

data class UnrecognisedEnum(val unrecognised: CDMUnrecognisedEnum) : CDMEnumValue<Nothing>() {
    override fun valueOrThrow(): Nothing {
        throw UnrecognisedCDMEnumValueException(unrecognised)
    }
}
