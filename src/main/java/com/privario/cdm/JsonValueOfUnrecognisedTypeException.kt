/*
 * Parse failure for an unhandled Gson element; the message names its runtime class.
 */
package com.privario.cdm

import com.google.gson.JsonElement

class JsonValueOfUnrecognisedTypeException(val value: JsonElement) :
    JsonParseResultException("Unexpected value of type ${value.javaClass}")
