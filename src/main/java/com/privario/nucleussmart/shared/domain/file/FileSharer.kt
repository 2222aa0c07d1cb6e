/*
 * Port that hands a single file to a sharing mechanism and returns nothing.
 */
package com.privario.nucleussmart.shared.domain.file

import java.io.File

interface FileSharer {
    fun share(file: File)
}
