package com.privario.cdm

/*
 * The JSON model of the CDM: an object is a Map of String keys to values, an array a List, and a
 * primitive a String, Number or Boolean (null for JSON null). These names are used across the
 * entity classes for the same shapes.
 */

/** A key of a JSON object. */
typealias CDMJsonKey = String

/** A key of a JSON object. */
typealias CDMKey = String

/** A key of a JSON object. */
typealias JsonKey = String

/** Any JSON value: a map, a list, a string, a number, a boolean or null. */
typealias CDMJson = Any?

/** A JSON value that is present (not JSON null). */
typealias JsonElement = Any

/** A JSON object. */
typealias JsonObject = Map<String, Any?>

/** A JSON object. */
typealias JsonMap = Map<String, Any?>

/** A JSON object. */
typealias CDMJsonMap = Map<String, Any?>

/** A JSON object. */
typealias JsonData = Map<String, Any?>

/** A JSON object. */
typealias Json = Map<String, Any?>
