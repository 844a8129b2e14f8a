/*
 * Hands a queue item and its new uploaded-photo count to the repository, returning what it
 * returns.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.repositories.SyncQueueRepository

internal suspend fun updatePhotosUploaded(
    queueRepo: SyncQueueRepository,
    item: SyncQueueItem,
    photosUploaded: Int
): SyncQueueItem {
    return queueRepo.updatePhotosUploaded(item, photosUploaded)
}
