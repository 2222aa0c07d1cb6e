/*
 * Common parent for counter values, with numeric and nested variants extending it.
 */
package com.privario.nucleussmart.hearingtracker.model

sealed class CounterValue
