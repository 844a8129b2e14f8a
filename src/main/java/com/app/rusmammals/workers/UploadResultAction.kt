/*
 * Bundles the arguments of one photo upload and, when invoked, passes them to the worker's upload
 * method and returns its Result unchanged.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.dtos.PhotoUploadResponseDTO
import com.app.rusmammals.services.InternetClient
import kotlin.jvm.internal.Ref

internal class UploadResultAction(
    private val worker: UploadWorker,
    private val api: InternetClient,
    private val authToken: String,
    private val serverId: Ref.LongRef,
    private val processedPath: String,
    private val requestUuid: String,
) {
    /**
     * serverId is read from the shared reference at call time, so a value written to it after
     * construction is the one sent.
     */
    suspend operator fun invoke(): Result<PhotoUploadResponseDTO>  =
        worker.executeUploadPhotoByDataId(
            api = api,
            authToken = authToken,
            serverId = serverId.element,
            processedPath = processedPath,
            requestUuid = requestUuid
        )
}
