package com.app.rusmammals.workers

import com.app.rusmammals.entities.enums.CompressionProfile

// Обработка фото под профиль сжатия.
internal fun processPhotoForUpload(worker: UploadWorker, path: String, compressionProfile: CompressionProfile): String? = PhotoProcessor.processPhoto(worker.applicationContext, path, compressionProfile)
