package com.privario.atlas.model

import java.util.LinkedHashMap

/**
 * A free-form JSON object. Gson writes and reads it as a plain object, member by member.
 */
class FreeData : LinkedHashMap<String, Any?>() {

    companion object {
        private const val serialVersionUID = 5L
    }
}
