/*
 * Builds one shared OkHttpClient and one lazily created Retrofit instance, then makes
 * InternetClient proxies from that instance. Retrofit is cached behind double-checked locking, so
 * the first call's baseUrl holds for every later call until reset clears the cache.
 */
package com.app.rusmammals

import android.os.Handler
import android.os.Looper
import com.app.rusmammals.services.InternetClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkClient {

    /**
     * Volatile so that a thread skipping the lock still sees an instance that another thread built
     * and published in full.
     */
    @Volatile
    private var retrofit: Retrofit? = null

    @JvmStatic
    val okHttpClient: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
    }

    @JvmStatic
    fun getRetrofit(baseUrl: String): Retrofit {
        // The second null check inside the lock stops two threads that both saw null from building
        // two instances.
        return retrofit ?: synchronized(this) {
            retrofit ?: Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                // Callbacks run on the main thread, which Retrofit chooses by itself only on Dalvik.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
        }
    }

    @JvmStatic
    fun getInternetClient(baseUrl: String): InternetClient {
        return getRetrofit(baseUrl).create(InternetClient::class.java)
    }

    /** Drops the cached Retrofit instance, so the next call re-creates it */
    @JvmStatic
    fun reset() {
        synchronized(this) { retrofit = null }
    }
}
