/*
 * Error subclass thrown by NEVER to mark code paths that must never run.
 */
package com.privario.sabretooth.util

class ShouldNeverBeCalledException(message: String) : Error(message)
