/*
 * Records an authorization failure on both sides: the entry is saved with a fixed message and
 * ERROR status, then the queue item is marked with the same message and returned.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.daos.EntryDao
import com.app.rusmammals.entities.Entry
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import com.app.rusmammals.repositories.SyncQueueRepository
import kotlin.jvm.internal.Ref

// Пометить запись и позицию очереди ошибкой авторизации.
internal suspend fun markUnauthorized(entry: Entry, entryDao: EntryDao, queueRepo: SyncQueueRepository, item: Ref.ObjectRef<SyncQueueItem>): SyncQueueItem {
	entry.uploadError = "Не авторизован"; entry.uploadStatus = UploadStatus.ERROR
	entryDao.update(entry)
	// The ref is only read here, so the caller must keep the returned item itself.
	return queueRepo.markError(item.element, "Не авторизован")
}
