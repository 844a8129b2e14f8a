package com.app.rusmammals.workers

import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.repositories.SyncQueueRepository

/**
 * Marks only the queue item; the entry's status stays unchanged.
 */
private suspend fun markQueueItemError(
    queueRepo: SyncQueueRepository,
    item: SyncQueueItem,
    err: String
): SyncQueueItem {
    return queueRepo.markError(item, err)
}
