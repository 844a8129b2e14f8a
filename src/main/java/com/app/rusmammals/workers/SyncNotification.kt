package com.app.rusmammals.workers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.app.rusmammals.EntryListActivity
import com.app.rusmammals.R

/**
 * Управляет уведомлениями двух типов:
 *
 *  1. **Запрос синхронизации** ([showPendingNotification]) — сообщает
 *     о неотправленных записях.
 *
 *  2. **Прогресс загрузки** ([buildProgressNotification]) — постоянное уведомление
 *     с низким приоритетом на время отправки.
 *
 * Системная иконка строки уведомлений всегда одна: `ic_sync_pending`.
 */
object SyncNotification {

    /**
     * Once the channel exists, the app can no longer change its importance; calling createChannel
     * again only updates its name and description.
     */
    const val CHANNEL_ID = "sync_prompt"
    private const val NOTIFICATION_ID_PENDING = 1001
    /**
     * Public so the progress notification built here can be posted under its own id, apart from
     * the pending prompt.
     */
    const val NOTIFICATION_ID_UPLOAD  = 1002

    fun createChannel(context: Context) {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Синхронизация данных",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Напоминание об отправке несинхронизированных записей"
            setShowBadge(true)
        }
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.createNotificationChannel(channel)
    }

    /**
     * Показывает запрос синхронизации.
     * Тап по уведомлению открывает [EntryListActivity].
     *
     * @param count количество записей ожидающих отправки
     */
    fun showPendingNotification(context: Context, count: Int) {
        val tapIntent = Intent(context, EntryListActivity::class.java).apply {
            // NEW_TASK is needed because context may not be an Activity; CLEAR_TOP reuses an
            // existing EntryListActivity and closes the screens above it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Same request code and intent as in buildProgressNotification, so both taps share one
        // PendingIntent.
        val tapPi = PendingIntent.getActivity(
            context, 0, tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val text = "Не отправлено: $count ${pluralRecord(count)}"

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_sync_pending)
            .setContentTitle("Есть несинхронизированные записи")
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(tapPi)
            .setAutoCancel(true)
            .build()

        // On Android 13+ without the notification permission, notify can throw; the prompt is then
        // skipped.
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID_PENDING, notification)
        } catch (_: SecurityException) {
            // POST_NOTIFICATIONS не разрешён — молчим
        }
    }

    /**
     * Строит тихое уведомление о прогрессе загрузки.
     * Системная иконка — `ic_sync_pending`.
     *
     * @param runningCount кол-во записей «в потоке» (загружается прямо сейчас)
     * @param totalEntries общее кол-во записей в пакете (для «N записей из M»)
     */
    fun buildProgressNotification(
        context: Context,
        photosDone: Int,
        photosTotal: Int,
        entryIndex: Int = 0,
        totalEntries: Int = 0,
        runningCount: Int = 1
    ): Notification {
        val tapIntent = Intent(context, EntryListActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val tapPi = PendingIntent.getActivity(
            context, 0, tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // A parallel count takes precedence over a single entry index. Example: entryIndex 2,
        // totalEntries 5 gives "Запись 2 из 5"; with totalEntries 1 only "Запись 1".
        val entryPart = when {
            runningCount > 1 && totalEntries > 0 -> "$runningCount записей из $totalEntries"
            runningCount > 1                     -> "$runningCount записей"
            entryIndex > 0 && totalEntries > 1   -> "Запись $entryIndex из $totalEntries"
            entryIndex > 0                       -> "Запись $entryIndex"
            else                                 -> null
        }
        val photoPart = if (photosTotal > 0) "фото: $photosDone из $photosTotal" else null
        // Example: "Запись 2 из 5, фото: 3 из 7"; with nothing known the text falls back to
        // "Подготовка...".
        val text = listOfNotNull(entryPart, photoPart).joinToString(", ")
            .ifEmpty { "Подготовка..." }

        // With photosTotal 0, setProgress(0, 0, true) shows a moving bar instead of a fixed
        // fraction.
        val determinate = photosTotal != 0

        // Ongoing, so the user cannot swipe it away during sending. The channel, not the priority,
        // decides the sound from Android 8 on, so only the first post may alert.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_sync_pending)
            .setContentTitle("Отправка данных...")
            .setContentText(text)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setContentIntent(tapPi)
            .setProgress(photosTotal, photosDone, !determinate)
            .build()
    }

    /**
     * Removes only the pending prompt; the upload notification is not touched here.
     */
    fun cancel(context: Context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID_PENDING)
    }

    /**
     * Russian plural forms: 1 and 21 give "запись", 2–4 and 22 give "записи", 11–19 and 5–20 give
     * "записей"; the 11..19 check must come before the mod10 checks.
     */
    private fun pluralRecord(n: Int): String {
        val mod10  = n % 10
        val mod100 = n % 100
        return when {
            mod100 in 11..19 -> "записей"
            mod10 == 1       -> "запись"
            mod10 in 2..4    -> "записи"
            else             -> "записей"
        }
    }
}
