/*
 * Queues one-time WorkManager jobs that run UploadWorker for a single entry each, once a network
 * connection exists, retrying with exponential backoff. Each job is unique per clientUuid, so
 * scheduling and cancelling must build the same work name. scheduleUploads numbers a batch and
 * passes each entry's position and the batch size to the worker.
 */
package com.app.rusmammals.workers

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object SyncScheduler {

    private const val TAG = "SyncScheduler"
    private const val WORK_NAME_PREFIX = "upload_entry_"
    // Exponential backoff starting at 30 s
    private const val INITIAL_BACKOFF_SECONDS = 30L

    /**
     * Ставит в очередь отправку одной записи. [entryIndex] и [totalEntries]
     * передаются воркеру во входных данных.
     */
    @JvmStatic
    @JvmOverloads
    fun scheduleUpload(
        context: Context,
        clientUuid: String,
        baseUrl: String,
        entryIndex: Int = 0,
        totalEntries: Int = 0
    ) {
        // Shared with cancelUpload, which must rebuild the exact same name.
        val workName = WORK_NAME_PREFIX + clientUuid

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = workDataOf(
            "client_uuid"   to clientUuid,
            "base_url"      to baseUrl,
            "entry_index"   to entryIndex,
            "total_entries" to totalEntries
        )

        val workRequest = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                INITIAL_BACKOFF_SECONDS, TimeUnit.SECONDS
            )
            .addTag("UploadWorker")
            .build()

        // With KEEP, a request for a clientUuid that already has pending or running work is
        // dropped. The earlier job keeps its own entry_index and total_entries.
        WorkManager.getInstance(context).enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.KEEP,
            workRequest
        )

        Log.d(TAG, "Scheduled upload for clientUuid=$clientUuid (entry $entryIndex/$totalEntries)")
    }

    /**
     * Планирует отправку списка записей. Номер каждой записи берётся из
     * позиции в списке, размер пакета — из длины списка.
     */
    @JvmStatic
    fun scheduleUploads(context: Context, clientUuids: List<String>, baseUrl: String) {
        val total = clientUuids.size
        // Numbering starts at 1. For example, three uuids are scheduled as 1/3, 2/3 and 3/3.
        clientUuids.forEachIndexed { index, uuid ->
            scheduleUpload(context, uuid, baseUrl, index + 1, total)
        }
    }

    /**
     * Отменяет отправку для одной записи.
     */
    @JvmStatic
    fun cancelUpload(context: Context, clientUuid: String) {
        WorkManager.getInstance(context)
            .cancelUniqueWork(WORK_NAME_PREFIX + clientUuid)
        Log.d(TAG, "Cancelled upload for clientUuid=$clientUuid")
    }
}
