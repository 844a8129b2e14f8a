package com.app.rusmammals.dtos

import com.app.rusmammals.entities.Specie
import com.google.gson.annotations.SerializedName

/**
 * A species as the server sends it.
 */
data class SpecieDTO(
    @SerializedName("id") val id: Long,
    @SerializedName("ru_name") val ruName: String?,
    @SerializedName("lat_name") val latName: String?,
    @SerializedName("squad") val squad: String?,
    @SerializedName("family") val family: String?,
    @SerializedName("genus") val genus: String?,
    @SerializedName("is_eu") val isEu: Boolean?,
    @SerializedName("description") val description: String?,
    @SerializedName("is_alien") val isAlien: Boolean?,
    @SerializedName("nomen") val nomen: String?,
    @SerializedName("epid") val epid: String?,
    @SerializedName("agricultural") val agricultural: String?,
    @SerializedName("rf_status") val rfStatus: String?,
    @SerializedName("desc_year") val descYear: Short?,
    @SerializedName("author") val author: String?,
    @SerializedName("sort") val sort: Int?,
    @SerializedName("true_specie") val trueSpecie: Boolean?
) {
    fun toSpecie() = Specie(
        id, ruName, latName, squad, family, genus, isEu, description, isAlien, nomen, epid,
        agricultural, rfStatus, descYear, author, sort, trueSpecie
    )
}
