package com.app.rusmammals.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_objects")
data class MyObject(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val latitude: Double?,
    val longitude: Double?,
    val icon: String?,
    val description: String?,
    val created: Long?,
    val geometry: String?,
    val photos: String?
)
