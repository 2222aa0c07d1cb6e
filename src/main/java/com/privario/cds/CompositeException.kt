package com.privario.cds

import java.util.Collections

/**
 * Collects the errors of sibling streams that keep going after one of them fails, so they can be
 * raised together at the end (see checkErrors). Errors may be added from several threads.
 */
class CompositeException : RuntimeException() {
    private val errors: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    val exceptions: List<Throwable>
        get() = synchronized(errors) { errors.toList() }

    fun add(error: Throwable) {
        errors.add(error)
    }

    fun hasErrors(): Boolean = errors.isNotEmpty()

    override val message: String
        get() = exceptions.let { list ->
            "${list.size} error(s): " + list.joinToString("; ") { "${it::class.java.simpleName}: ${it.message}" }
        }

    override val cause: Throwable?
        get() = exceptions.firstOrNull()
}
