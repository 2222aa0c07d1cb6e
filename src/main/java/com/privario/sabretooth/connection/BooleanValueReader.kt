/*
 * Maps a BooleanVal to true only when it holds Enum.TRUE; a null argument throws
 * NullPointerException through the !! operator.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.BooleanVal

private object BooleanValueReader : (BooleanVal?) -> Boolean {
    override fun invoke(value: BooleanVal?) = value!!.get() == BooleanVal.Enum.TRUE
}
