package com.app.rusmammals.daos

import androidx.room.Dao
import androidx.room.Query
import com.app.rusmammals.entities.Token

@Dao
interface TokenDao {

    /** The newest stored token, or null before any login. */
    @Query("SELECT * FROM tokens ORDER BY id DESC LIMIT 1")
    fun getLast(): Token?
}
