/*
 * Runs one upload as a coroutine. It reads the inputs, finds the local entry by its client uuid,
 * and finds or creates that entry's sync queue item. No request is made unless a stored token
 * exists. The entry and the queue item are then marked as uploading, and the upload is registered
 * with UploadProgressTracker, which every running upload shares. If the entry has no server id, it
 * is posted first; then the photos are sent in list order. The queue item is passed through each
 * helper and replaced by what the helper returns. On every exit the upload is unregistered, and
 * the notification is removed once nothing is running.
 */
package com.app.rusmammals.workers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.app.rusmammals.AppPreferences
import com.app.rusmammals.BaseActivity
import com.app.rusmammals.NetworkClient
import com.app.rusmammals.RusMammalsDatabase
import com.app.rusmammals.dtos.EntryDTO
import com.app.rusmammals.dtos.PhotoUploadResponseDTO
import com.app.rusmammals.entities.SyncQueueItem
import com.app.rusmammals.entities.enums.UploadStatus
import com.app.rusmammals.repositories.SyncQueueRepository
import com.app.rusmammals.services.InternetClient
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Sends one entry (input "client_uuid") and then each of its photos, compressed per the chosen
 * profile, to the server at "base_url". Photos the server already took are not sent again, so a
 * retry goes on where the last run stopped. Progress is reported as "photos_done", "photos_total",
 * "entry_index" and "total_entries", and shown in a notification.
 */
class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * Fails outright when the uuid, the entry, the token or a photo file is missing. Retries when
     * posting, uploading or anything else throws. Succeeds only after the last photo has been
     * sent.
     */
    override suspend fun doWork(): Result {
        val clientUuid = inputData.getString("client_uuid") ?: return Result.failure()
        // A missing base URL falls back to BaseActivity.SERVER_PREFIX. A missing entry index or
        // total becomes 0, and these two values are only passed back in progress reports.
        val baseUrl = inputData.getString("base_url") ?: BaseActivity.SERVER_PREFIX
        val entryIndex = inputData.getInt("entry_index", 0)
        val totalEntries = inputData.getInt("total_entries", 0)

        val db = RusMammalsDatabase.getInstance(applicationContext)
        val entryDao = db.entryDao()
        val queueRepo = SyncQueueRepository(applicationContext)
        val entry = findEntry(entryDao, clientUuid) ?: return Result.failure()
        val localId: Long = entry.localId
        // Photo paths are stored as one ';'-separated string, and blank pieces are dropped:
        // "a.jpg;;b.jpg;" gives two paths. A null string gives none. A photo's position in this
        // list is what marks it as confirmed, so the order must stay the same between runs.
        val photoPaths = entry.photos?.split(";")?.filter { it.isNotBlank() } ?: emptyList()
        // The queue item sits in a mutable holder because some helpers take the holder itself,
        // while others take the current item and return its replacement.
        val item = Ref.ObjectRef<SyncQueueItem>()
        item.element = findOrEnqueueItem(queueRepo, localId, photoPaths)

        // With no stored token, the entry and the queue item are marked unauthorized, and the work
        // ends with failure rather than retry.
        val token = lastToken(db)
        if (token == null) {
            markUnauthorized(entry, entryDao, queueRepo, item)
            return Result.failure()
        }
        val authToken = token.authHeader()
        val api = NetworkClient.getInternetClient(baseUrl)

        item.element = markUploading(queueRepo, item.element)
        entry.uploadStatus = UploadStatus.UPLOADING
        entryDao.update(entry)
        // Registered just before the try block, so the finally block always pairs it with an
        // unregister. The total counts every photo, including ones already confirmed.
        UploadProgressTracker.register(clientUuid, entryIndex, totalEntries, photoPaths.size)
        try {
            val serverId = Ref.LongRef()
            // An entry that already has a server id is not posted again; only its remaining photos
            // are sent.
            val knownId = entry.id
            if (knownId != null) {
                serverId.element = knownId
            } else {
                val postedId = postEntryResult(this, api, authToken, EntryDTO.from(entry)).getOrElse {
                    item.element = markEntryFailed(entry, it.message ?: "Ошибка отправки записи", entryDao, queueRepo, item.element)
                    return Result.retry()
                }
                // The server id is saved on the local entry before any photo goes up, so a retry
                // after a photo error reuses it instead of posting the entry again.
                updateEntryServerId(entry, postedId, entryDao)
                serverId.element = postedId
            }

            // Progress starts from the photos already confirmed for this local entry. With five
            // photos and indices {0, 2} confirmed, the report opens at 2 of 5, and only photos 1,
            // 3 and 4 are sent.
            val confirmed = loadConfirmedIndices(db, localId)
            val photosUploaded = Ref.IntRef()
            photosUploaded.element = confirmed.size
            reportProgress(clientUuid, photosUploaded.element, photoPaths.size, entryIndex, totalEntries)
            val profile = AppPreferences(applicationContext).compressionProfile
            for ((index, path) in photoPaths.withIndex()) {
                if (index in confirmed) continue
                // A photo that cannot be prepared ends the work with failure, not retry, so the
                // same file is not tried again and again.
                val processedPath = processPhotoForUpload(this, path, profile)
                if (processedPath == null) {
                    item.element = markUploadFailed(entry, "Не удалось подготовить фото $path", entryDao, queueRepo, item, photosUploaded)
                    return Result.failure()
                }
                // A new request uuid is made for each photo. It is sent with the upload and stored
                // with the photo's record.
                val requestUuid = UUID.randomUUID().toString()
                val photo = UploadResultAction(this, api, authToken, serverId, processedPath, requestUuid)().getOrElse {
                    // On an upload error, the count of photos sent so far is recorded and the work
                    // is retried. Photos recorded before this one are skipped on the next run.
                    item.element = markUploadFailed(entry, it.message ?: "Ошибка отправки фото", entryDao, queueRepo, item, photosUploaded)
                    return Result.retry()
                }
                // Recorded under the same local id and list index that loadConfirmedIndices is
                // asked about. This happens before the count and the queue item are updated.
                insertUploadedPhoto(db, localId, index, photo, requestUuid)
                photosUploaded.element++
                item.element = updatePhotosUploaded(queueRepo, item.element, photosUploaded.element)
                reportProgress(clientUuid, photosUploaded.element, photoPaths.size, entryIndex, totalEntries)
            }
            finishUploadedEntry(entry, entryDao, queueRepo, item.element, this, photoPaths)
            return Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            markEntryError(entry, e.message ?: e.toString(), entryDao, queueRepo, localId)
            return Result.retry()
        } finally {
            // This also runs on the early returns inside the try block. All uploads share one
            // notification id, so the notification is removed only when no other upload is still
            // registered.
            UploadProgressTracker.unregister(clientUuid)
            if (UploadProgressTracker.getRunningCount() == 0) {
                NotificationManagerCompat.from(applicationContext).cancel(SyncNotification.NOTIFICATION_ID_UPLOAD)
            }
        }
    }

    /** Posts the entry; the result holds the id the server gave it. */
    fun executePostEntry(api: InternetClient, authToken: String, dto: EntryDTO): kotlin.Result<Long> = runCatching {
        // runCatching turns network errors from execute() into a failed result. So is the thrown
        // IOException, which covers a non-2xx reply or a body without an id and carries the code
        // and the error text.
        val response = api.postEntry(authToken, dto).execute()
        response.body()?.id?.takeIf { response.isSuccessful } ?: throw IOException(serverError(response))
    }

    /** Uploads one processed photo to the entry the server knows as [serverId]. */
    fun executeUploadPhotoByDataId(
        api: InternetClient,
        authToken: String,
        serverId: Long,
        processedPath: String,
        requestUuid: String
    ): kotlin.Result<PhotoUploadResponseDTO> = runCatching {
        val file = File(processedPath)
        val text = MediaType.parse("text/plain")
        // The file is always labelled image/jpeg. The server id and the uuid go as text/plain
        // parts, so id 42 is sent as the text "42".
        val filePart = MultipartBody.Part.createFormData(
            "file", file.name, RequestBody.create(MediaType.parse("image/jpeg"), file)
        )
        val response = api.uploadPhoto(
            authToken,
            RequestBody.create(text, serverId.toString()),
            RequestBody.create(text, requestUuid),
            filePart
        ).execute()
        response.body()?.takeIf { response.isSuccessful } ?: throw IOException(serverError(response))
    }

    /**
     * Uses the error body when the server sent one, and otherwise the HTTP status message.
     */
    private fun serverError(response: Response<*>): String =
        "Ошибка сервера ${response.code()}: ${response.errorBody()?.string() ?: response.message()}"

    /**
     * Publishes this worker's own counts through WorkManager, updates the shared tracker, and then
     * builds one notification from the totals of every registered upload.
     */
    private suspend fun reportProgress(clientUuid: String, photosDone: Int, photosTotal: Int, entryIndex: Int, totalEntries: Int) {
        setProgress(
            workDataOf(
                "photos_done" to photosDone,
                "photos_total" to photosTotal,
                "entry_index" to entryIndex,
                "total_entries" to totalEntries
            )
        )
        UploadProgressTracker.updatePhotos(clientUuid, photosDone)
        val (index, entries, running) = UploadProgressTracker.notificationParams(clientUuid)
        val notification = SyncNotification.buildProgressNotification(
            applicationContext,
            UploadProgressTracker.getAggregatePhotosDone(),
            UploadProgressTracker.getAggregatePhotosTotal(),
            index, entries, running
        )
        // Without notification permission, notify throws SecurityException; catching it keeps the
        // upload running.
        try {
            NotificationManagerCompat.from(applicationContext).notify(SyncNotification.NOTIFICATION_ID_UPLOAD, notification)
        } catch (_: SecurityException) {
            // POST_NOTIFICATIONS не разрешён — прогресс виден только в списке
        }
    }
}
