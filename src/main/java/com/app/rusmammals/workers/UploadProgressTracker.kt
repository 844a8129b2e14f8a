package com.app.rusmammals.workers

import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton that tracks live upload progress for active upload workers, keyed by client UUID.
 */
object UploadProgressTracker {

    data class WorkerProgress(
        val entryIndex: Int,   // index of the entry within the worker's invocation
        val totalEntries: Int, // total entries in the worker's invocation
        val photosDone: Int,
        val photosTotal: Int,
    )

    private val workers = ConcurrentHashMap<String, WorkerProgress>()

    fun register(clientUuid: String, entryIndex: Int, totalEntries: Int, photosTotal: Int) {
        /**
         * Registering an existing UUID replaces its progress and resets photosDone to 0.
         */
        workers[clientUuid] = WorkerProgress(entryIndex, totalEntries, 0, photosTotal)
    }

    fun updatePhotos(clientUuid: String, photosDone: Int) {
        // Only an already-registered UUID is updated; an unknown one is ignored rather than added.
        workers[clientUuid]?.let { workers[clientUuid] = it.copy(photosDone = photosDone) }
    }

    fun unregister(clientUuid: String) {
        workers.remove(clientUuid)
    }

    /**
     * Sums over live workers only, so totals drop once a worker unregisters. For example, workers
     * at 3/10 and 5/8 give 8/18.
     */
    fun getAggregatePhotosDone(): Int = workers.values.sumOf { it.photosDone }

    fun getAggregatePhotosTotal(): Int = workers.values.sumOf { it.photosTotal }

    fun getRunningCount(): Int = workers.size

    /**
     * Returns (entryIndex, totalEntries, runningWorkers) for the notification.
     * When multiple workers run in parallel, entryIndex is zeroed out.
     * An unknown worker gets zeroes for both entryIndex and totalEntries.
     */
    fun notificationParams(clientUuid: String): Triple<Int, Int, Int> {
        val count = workers.size
        val self = workers[clientUuid] ?: return Triple(0, 0, count)
        return if (count == 1) {
            Triple(self.entryIndex, self.totalEntries, count)
        } else {
            Triple(0, self.totalEntries, count)
        }
    }
}
