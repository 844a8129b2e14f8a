/*
 * Delegates to the repository's markUploading for one queue item and returns its result.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.repositories.SyncQueueRepository

internal suspend fun markUploading(
    queueRepo: SyncQueueRepository,
    item: SyncQueueItem
): SyncQueueItem {
    return queueRepo.markUploading(item)
}
