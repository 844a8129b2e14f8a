/*
 * Keeps the user's chosen CompressionProfile in a private SharedPreferences file, reading it back
 * on every property access.
 */
package com.app.rusmammals

import android.content.Context
import android.content.SharedPreferences
import com.app.rusmammals.entities.enums.CompressionProfile

class AppPreferences(context: Context) {

    companion object {
        private const val FILE_NAME = "rmm_app_prefs"
        private const val KEY_COMPRESSION_PROFILE = "compression_profile"
    }

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    var compressionProfile: CompressionProfile
        get() {
            val name = prefs.getString(KEY_COMPRESSION_PROFILE, CompressionProfile.BALANCED.name)
            // A missing key reads as the BALANCED default. A stored name that matches no constant
            // throws IllegalArgumentException, which is caught, so it also reads as BALANCED.
            return try {
                CompressionProfile.valueOf(name!!)
            } catch (e: IllegalArgumentException) {
                CompressionProfile.BALANCED
            }
        }
        set(value) {
            // apply updates the in-memory value at once and writes to disk in the background.
            prefs.edit().putString(KEY_COMPRESSION_PROFILE, value.name).apply()
        }
}
