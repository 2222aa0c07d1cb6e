package com.privario.lego.compattooth.utils

/**
 * Returns a string formatted so that it can be parsed in the
 * IDE Logcat as a hyperlink
 */
fun StackTraceElement.asIdeSting() =
    "[${className.substring(className.lastIndexOf("."))}.${methodName}" +
        "(${fileName}:${lineNumber})] "

/**
 * Returns the calling method of a function
 */
fun findCallingMethod() = Thread.currentThread().stackTrace[4].asIdeSting()

/**
 * Identity hash in hex, e.g. 255 becomes "ff"; distinct objects can share a value.
 */
val Any.idHash: String
    get() = System.identityHashCode(this).toString(16)
