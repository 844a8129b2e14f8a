package com.app.rusmammals.workers

import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.repositories.SyncQueueRepository
import kotlin.jvm.internal.Ref

// Отметить ошибку в очереди с текущим числом загруженных фото.
internal suspend fun markQueueItemError(queueRepo: SyncQueueRepository, item: Ref.ObjectRef<SyncQueueItem>, photosUploaded: Ref.IntRef, err: String): SyncQueueItem =
	queueRepo.markError(item.element.copy(photosUploaded = photosUploaded.element), err)
