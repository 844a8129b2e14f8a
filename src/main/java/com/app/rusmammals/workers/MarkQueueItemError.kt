/*
 * Records an error on a sync queue item, either as given or, in the Ref overload, after copying
 * the current photos-uploaded count into it.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.repositories.SyncQueueRepository
import kotlin.jvm.internal.Ref

internal suspend fun markQueueItemError(
    queueRepo: SyncQueueRepository,
    item: SyncQueueItem,
    err: String
): SyncQueueItem {
    // Passes the item unchanged.
    return queueRepo.markError(item, err)
}

// Отметить ошибку в очереди с текущим числом загруженных фото.
internal suspend fun markQueueItemError(queueRepo: SyncQueueRepository, item: Ref.ObjectRef<SyncQueueItem>, photosUploaded: Ref.IntRef, err: String): SyncQueueItem =
	queueRepo.markError(item.element.copy(photosUploaded = photosUploaded.element), err)
