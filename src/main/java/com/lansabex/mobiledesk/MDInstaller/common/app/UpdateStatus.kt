/*
 * The possible update states of a package in the allowed-app list.
 */
package com.lansabex.mobiledesk.MDInstaller.common.app

enum class UpdateStatus {
    Latest, NeedUpdate, NotChecked
}
