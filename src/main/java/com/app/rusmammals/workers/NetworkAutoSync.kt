package com.app.rusmammals.workers

import android.content.Context
import android.util.Log
import com.app.rusmammals.BaseActivity
import com.app.rusmammals.RusMammalsDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Automatically schedules uploads when the device connects to a suitable network
 * and there are entries pending upload.
 */
object NetworkAutoSync {

    private const val TAG = "NetworkAutoSync"

    // Background scope for monitoring network state changes continuously.
    // SupervisorJob ensures a failed sync does not cancel the whole monitor.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ─────────────────────────────────────────────────────────────────────────
    // Public API
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Registers the network monitor and starts listening for connectivity changes.
     */
    @JvmStatic
    fun start(context: Context) {
        NetworkMonitor.register(context)

        // Each call launches another collector, so calling start twice schedules every pending
        // entry twice on each reconnect.
        scope.launch {
            // The StateFlow replays its current value, so an already connected device triggers one
            // pass right after start. 2G counts as not connected, so a move from 2G to a faster
            // network triggers a pass too.
            NetworkMonitor.networkType
                .map { it != NetworkMonitor.NetworkType.NONE && it != NetworkMonitor.NetworkType.SLOW_MOBILE }
                .distinctUntilChanged()
                .filter { it }
                .collect {
                    onNetworkAvailable(context)
                }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Internal logic
    // ─────────────────────────────────────────────────────────────────────────

    private suspend fun onNetworkAvailable(context: Context) {
        val type = NetworkMonitor.networkType.value
        Log.d(TAG, "Network available: $type")

        // Never auto-upload on 2G via mobile data
        if (type == NetworkMonitor.NetworkType.SLOW_MOBILE) {
            Log.d(TAG, "2G connection — skipping auto-upload")
            return
        }

        val db = RusMammalsDatabase.getInstance(context)
        val pending = db.entryDao().getPendingUpload()
        if (pending.isEmpty()) {
            Log.d(TAG, "No pending entries, nothing to do")
            return
        }

        // Schedule via WorkManager rather than uploading inline
        Log.d(TAG, "${pending.size} pending entries — scheduling via WorkManager")
        pending.forEach { entry ->
            val uuid = entry.getClientUuid()
            // Entries without a client UUID are not scheduled but are still counted below.
            if (uuid != null) {
                SyncScheduler.scheduleUpload(context, uuid, BaseActivity.SERVER_PREFIX)
            }
        }
        Log.d(TAG, "Scheduled ${pending.size} entries via WorkManager")
    }
}
