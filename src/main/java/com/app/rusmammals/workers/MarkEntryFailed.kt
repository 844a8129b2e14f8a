/*
 * Saves an entry as failed with the given error, then sets that error on the queue item the caller
 * supplies.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.daos.EntryDao
import com.app.rusmammals.entities.Entry
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import com.app.rusmammals.repositories.SyncQueueRepository

internal suspend fun markEntryFailed(
    entry: Entry,
    err: String,
    entryDao: EntryDao,
    queueRepo: SyncQueueRepository,
    item: SyncQueueItem
): SyncQueueItem {
    entry.uploadError = err
    entry.uploadStatus = UploadStatus.ERROR
    entryDao.update(entry)

    // No lookup by id here, so the returned item is never null.
    return queueRepo.markError(item, err)
}
