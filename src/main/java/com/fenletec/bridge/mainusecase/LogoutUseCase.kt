/*
 * Sends a logout request asynchronously and tells registered listeners only when it fails.
 * Successful logouts produce no callback. Listeners are the ones held by the BaseObservableViewMvc
 * parent.
 */
package com.fenletec.bridge.mainusecase

import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogoutUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) : BaseObservableViewMvc<LogoutUseCase.Listener>() {
    interface Listener {
        fun onLogoutFailed()
    }

    fun doLogoutAndNotify() {
        // enqueue returns at once; the outcome arrives later in one of the two callback methods.
        mBridgeOfLoveService.doLogout(headersMap).enqueue(object : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                notifyFailure()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // onResponse also runs for HTTP error statuses, so a non-2xx reply must be treated
                // as a failure here.
                if (!response.isSuccessful) {
                    notifyFailure()
                }
            }

        })
    }

    private fun notifyFailure() {
        for (listener in listeners)
            listener.onLogoutFailed()
    }
}
