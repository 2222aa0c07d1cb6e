package com.privario.nucleussmart.shared.domain.file

import java.io.File

/** File sharer that does nothing */
@Suppress("EmptyFunctionBlock")
object NoFileSharer : FileSharer {
    /**
     * Ignores the file: nothing is opened, copied or sent.
     */
    override fun share(file: File) = Unit
}
