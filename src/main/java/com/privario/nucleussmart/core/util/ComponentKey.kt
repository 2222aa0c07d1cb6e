/*
 * A two-valued key choosing the real or demo component; from maps a boolean to it.
 */
package com.privario.nucleussmart.core.util

sealed class ComponentKey {

    object Real : ComponentKey()

    object Demo : ComponentKey()

    val isDemo: Boolean = this is Demo

    companion object {

        fun from(isDemo: Boolean): ComponentKey = if (isDemo) Demo else Real
    }
}
