package com.app.rusmammals.workers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Lightweight network connectivity monitor.
 * Registers a ConnectivityManager.NetworkCallback and exposes current state via
 * StateFlow and LiveData.
 */
object NetworkMonitor {

    private val TAG = "NetworkMonitor"

    enum class NetworkType {
        /** Not connected at all. */
        NONE,
        /** 2G / EDGE — too slow for media upload. */
        SLOW_MOBILE,
        /** 3G, 4G, 5G, LTE — usable but metered. */
        FAST_MOBILE,
        /** Wi-Fi or Ethernet. */
        WIFI
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Observable state
    // ───────────────────────────────────────────────────────────────────────────

    private val _networkType = MutableStateFlow(NetworkType.NONE)

    /** StateFlow — replays the latest value to each new collector. */
    val networkType: StateFlow<NetworkType> = _networkType

    /**
     * Network callbacks run off the main thread, so this is updated with postValue, which any
     * thread may call.
     */
    private val _networkLiveData = MutableLiveData(NetworkType.NONE)

    /** LiveData mirror for Java observers. */
    val networkLiveData: LiveData<NetworkType> = _networkLiveData

    /** Convenience: true if currently connected to any network. */
    fun isConnected(): Boolean = _networkType.value != NetworkType.NONE

    // ───────────────────────────────────────────────────────────────────────────
    // Registration
    // ───────────────────────────────────────────────────────────────────────────

    private var callback: ConnectivityManager.NetworkCallback? = null

    /**
     * Register a network callback and emit the current network state.
     */
    fun register(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Emit the initial state immediately
        val initialType = detectNetworkType(cm, context)
        // The StateFlow is set synchronously, so a collector started after register sees the
        // initial type at once; the LiveData catches up later.
        _networkType.value = initialType
        _networkLiveData.postValue(initialType)

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Classifies the default active network, not necessarily the network passed in.
                val type = detectNetworkType(cm, context)
                Log.d(TAG, "Network available: $type")
                _networkType.value = type
                _networkLiveData.postValue(type)
            }

            override fun onLost(network: Network) {
                // Re-check: another network may still be active
                val newType = if (cm.activeNetwork != null) detectNetworkType(cm, context) else NetworkType.NONE
                Log.d(TAG, "Network changed (lost one interface): $newType")
                _networkType.value = newType
                _networkLiveData.postValue(newType)
            }

            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                // Classifies the default active network, as onAvailable does: the network passed in
                // may be a background one. StateFlow drops equal values, so frequent capability
                // updates re-emit only when the type changes.
                val type = detectNetworkType(cm, context)
                _networkType.value = type
                _networkLiveData.postValue(type)
            }
        }

        // Only the latest callback is held, so unregister removes only the one from the last
        // register call.
        callback = networkCallback
        cm.registerNetworkCallback(request, networkCallback)
        Log.d(TAG, "Registered. Initial type: ${_networkType.value}")
    }

    /** Unregister the callback. */
    fun unregister(context: Context) {
        val cb = callback
        if (cb != null) {
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.unregisterNetworkCallback(cb)
            } catch (e: IllegalArgumentException) {
                // Already unregistered — safe to ignore
            }
        }
        // Cleared even when unregistering threw, so a second unregister does nothing.
        callback = null
        Log.d(TAG, "Unregistered")
    }

    // ───────────────────────────────────────────────────────────────────────────
    // Detection helpers
    // ───────────────────────────────────────────────────────────────────────────

    private fun detectNetworkType(cm: ConnectivityManager, context: Context): NetworkType {
        val network = cm.activeNetwork ?: return NetworkType.NONE
        val caps = cm.getNetworkCapabilities(network) ?: return NetworkType.NONE
        return detectFromCapabilities(caps, context)
    }

    private fun detectFromCapabilities(caps: NetworkCapabilities, context: Context): NetworkType {
        // A network can carry a transport without reaching the internet; such a network counts as
        // NONE.
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return NetworkType.NONE
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports is WIFI.
        // Any other transport, such as a lone VPN, is NONE.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.WIFI

            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                // Distinguish 2G from 3G+ using the cellular network type
                try {
                    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                    // A null TelephonyManager gives a null cellType, which falls through to
                    // FAST_MOBILE.
                    val cellType = tm?.networkType
                    when {
                        cellType == TelephonyManager.NETWORK_TYPE_GPRS ||
                        cellType == TelephonyManager.NETWORK_TYPE_EDGE ||
                        cellType == TelephonyManager.NETWORK_TYPE_CDMA ||
                        cellType == TelephonyManager.NETWORK_TYPE_1xRTT  ||
                        cellType == TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.SLOW_MOBILE
                        else -> NetworkType.FAST_MOBILE
                    }
                } catch (e: SecurityException) {
                    // READ_PHONE_STATE not granted — assume fast mobile (optimistic)
                    NetworkType.FAST_MOBILE
                }
            }
            else -> NetworkType.NONE
        }
    }
}
