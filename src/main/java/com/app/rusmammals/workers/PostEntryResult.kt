package com.app.rusmammals.workers

import com.app.rusmammals.dtos.EntryDTO
import com.app.rusmammals.services.InternetClient

// Отправка записи на сервер.
internal fun postEntryResult(worker: UploadWorker, api: InternetClient, authToken: String, dto: EntryDTO): Result<Long> = worker.executePostEntry(api, authToken, dto)
