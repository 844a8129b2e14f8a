/*
 * Room access to photos already uploaded for each entry. The calls do not suspend, so they block
 * the calling thread. getByEntry returns photos in photo_index order.
 */
package com.app.rusmammals.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.rusmammals.entities.UploadedPhoto

@Dao
interface UploadedPhotoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photo: UploadedPhoto)

    @Query("SELECT * FROM uploaded_photos WHERE entry_local_id = :entryLocalId ORDER BY photo_index ASC")
    fun getByEntry(entryLocalId: Long): List<UploadedPhoto>

    @Query("DELETE FROM uploaded_photos WHERE entry_local_id = :entryLocalId")
    fun deleteByEntry(entryLocalId: Long)
}
