package com.lansabex.mobiledesk.MDInstaller.api

import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse

/**
 * The outcome of one hub request, on the main thread: the reply, or the HTTP status (-1 for an
 * I/O or JSON error).
 */
interface HubConfigCallback {
    fun onSuccess(vo: HubResponse)

    fun onFailure(code: Int)
}
