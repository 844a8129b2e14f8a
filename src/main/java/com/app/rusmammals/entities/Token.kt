package com.app.rusmammals.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The auth token a login stored; the newest row is the one in use. */
@Entity(tableName = "tokens")
data class Token(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val token: String
) {
    /** Value of the Authorization header that every server call carries. */
    fun authHeader(): String = "Token $token"
}
