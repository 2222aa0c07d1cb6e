/*
 * Function object returning its boolean argument unchanged.
 */
package com.privario.nucleussmart.hearingtracker.connection

private object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
