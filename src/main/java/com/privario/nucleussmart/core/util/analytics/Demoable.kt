/*
 * Two calls, one to create and one to release a demo component on demand.
 */
package com.privario.nucleussmart.core.util.analytics

interface Demoable {
    fun ensureDemoComponent()
    fun releaseDemoComponent()
}
