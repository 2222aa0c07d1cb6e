/*
 * A predicate that reports whether an AtlasConfig is obsolete by delegating to its isObsolete().
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.manager.AtlasConfigurationManager

private object IsObsolete : (AtlasConfigurationManager.AtlasConfig) -> Boolean {
    override fun invoke(it: AtlasConfigurationManager.AtlasConfig): Boolean = it.isObsolete()
}
