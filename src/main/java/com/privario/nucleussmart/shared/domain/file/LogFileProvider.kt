/*
 * Port that returns the log files as a list, which may be empty.
 */
package com.privario.nucleussmart.shared.domain.file

import java.io.File

interface LogFileProvider {
    fun provideLogFiles(): List<File>
}
