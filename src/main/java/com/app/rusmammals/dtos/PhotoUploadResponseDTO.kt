/*
 * Holds the server's reply to a photo upload as parsed by Gson. Every field is nullable, so a
 * missing JSON key yields null.
 */
package com.app.rusmammals.dtos

import com.google.gson.annotations.SerializedName

data class PhotoUploadResponseDTO(

    @SerializedName("id")
    val id: Long?,

    @SerializedName("id_data")
    val idData: Long?,

    @SerializedName("file")
    val file: String?,

    @SerializedName("uuid")
    val uuid: String?,

    @SerializedName("status")
    val status: Int?,

    @SerializedName("user")
    val user: Long?,

    @SerializedName("photo_license_id")
    val photoLicenseId: Long?
)
