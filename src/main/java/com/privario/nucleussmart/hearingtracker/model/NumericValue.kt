/*
 * Unsigned number base, with four width subclasses matched exhaustively elsewhere.
 */
package com.privario.nucleussmart.hearingtracker.model

sealed class NumericValue {
    abstract fun toUInt(): UInt
    abstract fun toUByte(): UByte
    abstract fun toUShort(): UShort
    abstract fun toULong(): ULong
}
