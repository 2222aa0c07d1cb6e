package com.privario.cds

/**
 * Encapsulates the result of an update.
 */
sealed class UpdateResult<T> {

    /**
     * The result of an update where no update was made; [current] holds the unchanged value.
     */
    data class NoUpdateRequired<T>(val current: T) : UpdateResult<T>()

    /**
     * The result of an update where the value changed from [old] to [new].
     */
    data class Updated<T>(val old: T, val new: T) : UpdateResult<T>()

}
