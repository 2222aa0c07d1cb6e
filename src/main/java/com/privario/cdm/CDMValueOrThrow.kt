/*
 * Exposes the wrapped value through valueOrThrow, which CDMValue inherits.
 */
package com.privario.cdm

interface CDMValueOrThrow<out T>{
    fun valueOrThrow(): T
}
