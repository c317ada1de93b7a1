package com.lansabex.mobiledesk.MDInstaller.api.model

/**
 * A hub reply: the values of its "data" object, and the rows of its "items" array (null when the
 * reply has none).
 */
class HubResponse(val data: Map<String, Any?>, val items: List<Map<String, String>>?)
