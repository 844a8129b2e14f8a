package com.app.rusmammals.services;

import com.app.rusmammals.dtos.EntryDTO;
import com.app.rusmammals.dtos.PhotoUploadResponseDTO;
import com.app.rusmammals.dtos.SpecieDTO;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's API. Every call carries the stored token as its Authorization header
 * ({@link com.app.rusmammals.entities.Token#authHeader()}).
 */
public interface InternetClient {
    @GET("api/species/")
    Call<SpecieDTO[]> getSpecies(@Header("Authorization") String token);

    /** Answers with the stored entry, its server id filled in. */
    @POST("api/entries/")
    Call<EntryDTO> postEntry(@Header("Authorization") String token, @Body EntryDTO entry);

    /** One photo of the entry with server id {@code dataId}; {@code uuid} names the request. */
    @Multipart
    @POST("api/photos/")
    Call<PhotoUploadResponseDTO> uploadPhoto(@Header("Authorization") String token,
                                             @Part("id_data") RequestBody dataId,
                                             @Part("uuid") RequestBody uuid,
                                             @Part MultipartBody.Part file);
}
