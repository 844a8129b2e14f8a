package com.app.rusmammals.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.rusmammals.entities.Specie

@Dao
interface SpecieDao {

    @Query("SELECT ruName FROM species WHERE ruName IS NOT NULL ORDER BY sort, ruName")
    fun getAllRuNames(): MutableList<String>

    @Query("SELECT latName FROM species WHERE latName IS NOT NULL ORDER BY sort, latName")
    fun getAllLatNames(): MutableList<String>

    /** Matches the Russian or the Latin name; null when neither is known. */
    @Query("SELECT id FROM species WHERE ruName = :name OR latName = :name LIMIT 1")
    fun findIdByName(name: String): Long?

    @Query("SELECT ruName FROM species WHERE id = :id")
    fun findNameById(id: Long): String?

    /** A new download replaces the species with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(species: List<Specie>)
}
