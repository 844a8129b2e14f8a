/*
 * Records an error on a sync queue item through the repository and returns the repository's result
 * unchanged.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.repositories.SyncQueueRepository

internal suspend fun markQueueItemFailed(
    queueRepo: SyncQueueRepository,
    item: SyncQueueItem,
    err: String
): SyncQueueItem {
    return queueRepo.markError(item, err)
}
