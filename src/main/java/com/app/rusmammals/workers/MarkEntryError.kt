/*
 * Saves an entry as failed with the given error, then gives its queue item, found by local id, the
 * same error.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.daos.EntryDao
import com.app.rusmammals.entities.Entry
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import com.app.rusmammals.repositories.SyncQueueRepository

internal suspend fun markEntryError(
    entry: Entry,
    err: String,
    entryDao: EntryDao,
    queueRepo: SyncQueueRepository,
    localId: Long
): SyncQueueItem? {
    entry.uploadError = err
    entry.uploadStatus = UploadStatus.ERROR
    entryDao.update(entry)

    val queueItem = queueRepo.byEntry(localId)

    // Null when no queue item exists; the entry stays marked failed.
    return queueItem?.let { queueRepo.markError(it, err) }
}
