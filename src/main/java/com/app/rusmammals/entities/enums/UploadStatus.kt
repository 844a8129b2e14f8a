package com.app.rusmammals.entities.enums

// ============================================================
//  Жизненный цикл отправки записи дневника на сервер:
//   notUploaded → inQueue → uploading → uploaded
//                                  ↘ error
// ============================================================
enum class UploadStatus {
    NOT_UPLOADED,   // запись ещё не ставилась в очередь
    IN_QUEUE,       // ждёт отправки (нет сети / ещё не начали)
    UPLOADING,      // отправка идёт прямо сейчас
    UPLOADED,       // запись + все фото успешно на сервере
    /**
     * Calling enqueue again on an ERROR item resets its retry count and photo progress, so the
     * retry starts from scratch.
     */
    ERROR           // последняя попытка упала — ждём ретрая
}
