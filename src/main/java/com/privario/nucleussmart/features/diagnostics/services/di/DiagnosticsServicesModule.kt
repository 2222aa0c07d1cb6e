/*
 * Dagger module that maps FileUploader to AmazonSupportBucketFileUploader and
 * CollectDiagnosticsPort to CollectDiagnosticsService, so that consumers depend only on the
 * interfaces.
 */
package com.privario.nucleussmart.features.diagnostics.services.di

import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService
import com.privario.nucleussmart.shared.domain.file.FileUploader
import dagger.Binds
import dagger.Module

@Module
interface DiagnosticsServicesModule {

    /**
     * Each implementation type must itself be obtainable from the Dagger graph.
     */
    @Binds
    fun bindsFileUploader(impl: AmazonSupportBucketFileUploader): FileUploader

    @Binds
    fun bindsCollectDiagnosticsPort(impl: CollectDiagnosticsService): CollectDiagnosticsPort
}
