package com.lansabex.mobiledesk.MDInstaller.util.text

/**
 * Texts that the hub config gives by key (stored by InstallHub.applyServiceDeskConfig).
 */
object ResourceTextHelper {
    internal val texts = HashMap<String, String>()

    fun convert(key: String): String? = texts[key]
}
