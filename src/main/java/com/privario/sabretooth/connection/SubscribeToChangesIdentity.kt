package com.privario.sabretooth.connection

/**
 * Casts a change notification value to its non-null type
 */
private object SubscribeToChangesIdentity : (Any?) -> Any {
    /**
     * A null value makes this cast throw rather than passing null on.
     */
    override fun invoke(value: Any?): Any = value as Any
}
