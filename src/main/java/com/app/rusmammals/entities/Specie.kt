package com.app.rusmammals.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One species of the downloaded list. The id is the server's, so entries keep pointing at the same
 * species after a new download.
 */
@Entity(tableName = "species")
data class Specie(
    @PrimaryKey val id: Long,
    val ruName: String?,
    val latName: String?,
    val squad: String?,
    val family: String?,
    val genus: String?,
    val isEu: Boolean?,
    val description: String?,
    val isAlien: Boolean?,
    val nomen: String?,
    val epid: String?,
    val agricultural: String?,
    val rfStatus: String?,
    val descYear: Short?,
    val author: String?,
    val sort: Int?,
    val trueSpecie: Boolean?
)
