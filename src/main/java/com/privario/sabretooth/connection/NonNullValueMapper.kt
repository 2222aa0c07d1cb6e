/*
 * Casts any value to non-null Any, throwing when the value is null.
 */
package com.privario.sabretooth.connection

private object NonNullValueMapper : (Any?) -> Any {

    override fun invoke(value: Any?) = value as Any

}
