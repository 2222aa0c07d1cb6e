/*
 * Collects actions and runs them on done() in reverse order of registration.
 */
package com.privario.sabretooth.util

class Deferrer {

    private val actions = ArrayList<() -> Unit>()

    fun defer(f: () -> Unit) {
        actions.add(f)
    }

    fun done() {
        actions.reversed().forEach { it.invoke() }
    }
}
