/*
 * Stores UploadStatus as its constant name. A stored name that no longer matches a constant reads
 * back as null instead of throwing.
 */
package com.app.rusmammals.entities

import androidx.room.TypeConverter
import com.app.rusmammals.entities.enums.UploadStatus

class UploadStatusConverter {
    @TypeConverter
    fun toUploadStatus(value: String?): UploadStatus? =
        value?.let { runCatching { UploadStatus.valueOf(it) }.getOrNull() }

    @TypeConverter
    fun toString(status: UploadStatus?): String? = status?.name
}
