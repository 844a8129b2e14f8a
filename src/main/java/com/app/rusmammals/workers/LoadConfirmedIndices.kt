package com.app.rusmammals.workers

import com.app.rusmammals.RusMammalsDatabase

// Индексы фото, уже принятых сервером, — чтобы не заливать их повторно.
internal fun loadConfirmedIndices(db: RusMammalsDatabase, localId: Long): Set<Int> = db.uploadedPhotoDao().getByEntry(localId).map { it.photoIndex }.toSet()
