/*
 * Records an upload failure: the entry is saved with the given message and ERROR status, then a
 * copy of the queue item carrying the current uploaded-photo count is marked with that message.
 */
package com.app.rusmammals.workers

import com.app.rusmammals.daos.EntryDao
import com.app.rusmammals.entities.Entry
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import com.app.rusmammals.repositories.SyncQueueRepository
import kotlin.jvm.internal.Ref

// Пометить запись как ошибочную и отметить ошибку в очереди с текущим числом загруженных фото.
internal suspend fun markUploadFailed(entry: Entry, err: String, entryDao: EntryDao, queueRepo: SyncQueueRepository, item: Ref.ObjectRef<SyncQueueItem>, photosUploaded: Ref.IntRef): SyncQueueItem {
	entry.uploadError = err
	entry.uploadStatus = UploadStatus.ERROR
	entryDao.update(entry)
	// For example, with photosUploaded.element at 2, the error is stored with 2 uploaded photos,
	// while item.element itself stays unchanged.
	return queueRepo.markError(item.element.copy(photosUploaded = photosUploaded.element), err)
}
