package com.app.rusmammals.dtos

import com.app.rusmammals.entities.Entry
import com.google.gson.annotations.SerializedName

/**
 * An entry as the server takes it; the server answers with the same fields and its own id.
 */
data class EntryDTO(
    @SerializedName("id") val id: Long?,
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("species") val species: Long?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("accuracy") val accuracy: Int?,
    @SerializedName("animal_count") val animalCount: Int?,
    @SerializedName("comment") val comment: String?,
    @SerializedName("data_source") val dataSource: String?,
    @SerializedName("determination_method") val determinationMethod: String?,
    @SerializedName("character_data") val characterData: String?,
    @SerializedName("date_of_observation") val dateOfObservation: String?,
    @SerializedName("desc_place") val placeDescription: String?,
    @SerializedName("author") val author: String?
) {
    companion object {
        fun from(entry: Entry) = EntryDTO(
            id = entry.id,
            uuid = entry.clientUuid,
            species = entry.specieId,
            latitude = entry.latitude,
            longitude = entry.longitude,
            accuracy = entry.accuracy,
            animalCount = entry.animalCount,
            comment = entry.comment,
            dataSource = entry.dataSource?.name,
            determinationMethod = entry.determinationMethod?.name,
            characterData = entry.characterData?.name,
            dateOfObservation = entry.dateOfObservation?.toString(),
            placeDescription = entry.placeDescription,
            author = entry.author
        )
    }
}
