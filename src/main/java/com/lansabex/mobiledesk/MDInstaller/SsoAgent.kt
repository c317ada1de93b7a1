package com.lansabex.mobiledesk.MDInstaller

/**
 * The SSO agent app, whose bound service (ISsoService) hands out sign-in tokens.
 */
object SsoAgent {
    fun packageName() = "com.lansabex.sso.agent"

    fun serviceAction() = "com.lansabex.sso.agent.action.SSO_SERVICE"
}
