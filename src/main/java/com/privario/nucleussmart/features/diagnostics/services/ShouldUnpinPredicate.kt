/*
 * Holds a replaceable Boolean test over a File and a Long value.
 */
package com.privario.nucleussmart.features.diagnostics.services

import java.io.File

data class ShouldUnpinPredicate(var predicate: (File, Long) -> Boolean)
