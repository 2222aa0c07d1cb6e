package com.privario.nucleussmart.hearingtracker.connection

/**
 * Just returns the input passed.
 */
internal object ByteArrayIdentity : (ByteArray) -> ByteArray {

    /**
     * Returns the same array instance, not a copy.
     */
    override fun invoke(input: ByteArray) = input
}
