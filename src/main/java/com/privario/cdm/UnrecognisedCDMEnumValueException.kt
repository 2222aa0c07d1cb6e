package com.privario.cdm

/**
 * Thrown when the value of an [UnrecognisedEnum] is asked for; [unrecognised] keeps the raw text.
 */
class UnrecognisedCDMEnumValueException(val unrecognised: CDMUnrecognisedEnum) :
    Exception("Unrecognised enum value '${unrecognised.raw}'")
