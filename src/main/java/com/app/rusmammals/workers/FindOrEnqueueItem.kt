package com.app.rusmammals.workers

import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.repositories.SyncQueueRepository

// Найти позицию очереди для записи, либо поставить запись в очередь.
internal suspend fun findOrEnqueueItem(queueRepo: SyncQueueRepository, localId: Long, photoPaths: List<String>): SyncQueueItem {
	// Reuse the existing item so a retry does not queue the entry again.
	val existing = queueRepo.byEntry(localId)
	if (existing != null) return existing
	return queueRepo.enqueue(localId, photoPaths.size)
}
