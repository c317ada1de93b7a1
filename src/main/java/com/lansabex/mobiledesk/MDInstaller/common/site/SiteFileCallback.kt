/*
 * Reports a site-file parse: success with a null reply, or an error code.
 */
package com.lansabex.mobiledesk.MDInstaller.common.site

import com.lansabex.mobiledesk.MDInstaller.api.model.HubResponse

interface SiteFileCallback {
    fun onSuccess(vo: HubResponse?)

    fun onFailure(errorCode: Int)
}
