/*
 * Stores one server-accepted photo for a local entry, tying its index to the server's id, file and
 * request UUID.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.RusMammalsDatabase
import com.app.rusmammals.dtos.PhotoUploadResponseDTO
import com.app.rusmammals.entities.UploadedPhoto

internal suspend fun insertUploadedPhoto(
    db: RusMammalsDatabase,
    localId: Long,
    index: Int,
    photoResponse: PhotoUploadResponseDTO,
    requestUuid: String
) {
    db.uploadedPhotoDao().insert(
        UploadedPhoto(
            entryLocalId = localId,
            photoIndex = index,
            serverPhotoId = photoResponse.id ?: 0,
            serverFile = photoResponse.file,
            requestUuid = requestUuid
        )
    )
}
