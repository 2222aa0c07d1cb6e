/*
 * String names for @Named, telling apart bindings that share one type.
 */
package com.privario.sabretooth.di

object Qualifier {
    const val REAL = "Real"
    const val LOG_FILE_PROVIDER_NAME = "log_file_provider_name"
    const val GN_SDK_LOG_FILE_PROVIDER_NAME = "gn_sdk_log_file_provider_name"
}
