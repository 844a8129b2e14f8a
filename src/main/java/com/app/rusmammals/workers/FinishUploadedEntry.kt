/*
 * Completes a successful upload: marks the entry loaded and uploaded, saves it, marks its queue
 * item uploaded, then clears cached photos for the given paths.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.daos.EntryDao
import com.app.rusmammals.entities.Entry
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import com.app.rusmammals.repositories.SyncQueueRepository

internal suspend fun finishUploadedEntry(
    entry: Entry,
    entryDao: EntryDao,
    queueRepo: SyncQueueRepository,
    item: SyncQueueItem,
    worker: UploadWorker,
    photoPaths: List<String>
) {
    entry.loaded = true
    entry.uploadStatus = UploadStatus.UPLOADED
    entryDao.update(entry)
    queueRepo.markUploaded(item)

    // Cache is cleared last, so a failure in either database step leaves the cached photos in
    // place.
    PhotoProcessor.clearCacheFor(
        worker.applicationContext,
        photoPaths
    )
}
