package com.privario.cdm

/**
 * Anything that can give its JSON form: a map for entities, a primitive for enums and strings.
 */
interface JsonLike<out T> {
    fun toJson(): T
}

/** Any value that can give its JSON form, whatever that form is. */
typealias Jsonable = JsonLike<*>
