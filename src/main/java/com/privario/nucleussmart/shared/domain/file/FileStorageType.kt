/*
 * Two-value choice between internal and external storage for files.
 */
package com.privario.nucleussmart.shared.domain.file

enum class FileStorageType {
    INTERNAL_STORAGE, EXTERNAL_STORAGE;
}
