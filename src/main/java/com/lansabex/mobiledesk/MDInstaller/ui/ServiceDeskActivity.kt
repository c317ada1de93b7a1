/*
 * Shows a service desk screen with a toolbar back action, a header row that sends logs, and one
 * list row per service area giving its title, mail address and phone number. onCreate builds the
 * rows from three parallel sources matched by index: the area title ids, and the mail and phone
 * arrays that loadKeyedArray resolves with default arrays as a fallback. Tapping the header calls
 * sendLog. sendLog stores a progress dialog on the activity, asks the SSO service for its log, and
 * sends the SSO config to the hub. SendLogCallback later dismisses that dialog. Tapping a row's
 * phone icon opens a tel: URI.
 */
package com.lansabex.mobiledesk.MDInstaller.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp
import com.lansabex.mobiledesk.MDInstaller.R
import com.lansabex.mobiledesk.MDInstaller.common.AppUtils
import com.lansabex.mobiledesk.MDInstaller.common.sso.SsoServiceClient
import com.lansabex.mobiledesk.MDInstaller.common.log.Logger
import com.lansabex.mobiledesk.MDInstaller.util.text.ResourceTextHelper
import com.lansabex.mobiledesk.MDInstaller.network.ServiceConfig

class ServiceDeskActivity : Activity() {
    private var toolbar: Toolbar? = null
    private var listView: ListView? = null
    private var adapter: ListAdapter? = null
    private var mailAddresses: Array<String>? = null
    private var telNumbers: Array<String>? = null

    /**
     * This order sets the row order and the index into mailAddresses and telNumbers. Both arrays
     * need at least as many entries as this one (seven), or onCreate throws while building the
     * rows.
     */
    private val serviceAreaIds = intArrayOf(
        R.string.service_desk_kr,
        R.string.service_desk_us,
        R.string.service_desk_sc,
        R.string.service_desk_eu,
        R.string.service_desk_se,
        R.string.service_desk_sw,
        R.string.service_desk_ch)

    /**
     * Each sendLog call replaces this with a new dialog, which SendLogCallback dismisses when the
     * hub request ends.
     */
    internal var progressDialog: ProgressDialog? = null
    internal var sendLogView: View? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Where supported, the translucent status bar is replaced by an opaque white one. Dark
        // status bar icons are requested only when light status bars are not reported as
        // unsupported.
        if (AppUtils.isStatusBarSupported()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = MDInstallerApp.appContext!!.resources.getColor(R.color.header_bg_white)
            if (!AppUtils.isLightStatusBarUnsupported()) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        // Phones are locked to portrait, while tablets keep the default orientation.
        if (!AppUtils.isTablet()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_servicedesk)

        toolbar = findViewById(R.id.toolbar)
        listView = findViewById(R.id.servicedesk_list)

        mailAddresses = resources.getStringArray(R.array.servicedesk_default_mail)
        // The keyed values replace the defaults only when the key array yields at least one entry.
        mailAddresses = loadKeyedArray(R.array.servicedesk_mail_key, mailAddresses!!)

        telNumbers = resources.getStringArray(R.array.servicedesk_default_tel)
        telNumbers = loadKeyedArray(R.array.servicedesk_tel_key, telNumbers!!)

        toolbar?.let { toolbar ->
            toolbar.setTitle(R.string.service_desk)
            toolbar.setNavigationIcon(R.drawable.topbar_ic_back_nor)
            toolbar.setTitleTextColor(resources.getColor(R.color.black))
        }

        val header = layoutInflater.inflate(R.layout.view_servicedesk_header, null, false)
        sendLogView = header.findViewById(R.id.layout_servicedesk_sendlog)

        // The header sits above the adapter rows, so ListView positions are one higher than
        // adapter positions.
        listView!!.addHeaderView(header)

        val serviceDeskItems = arrayListOf<ServiceDeskItem>()
        // For example, index 1 pairs the service_desk_us title with the second mail entry and the
        // second phone entry.
        for (i in serviceAreaIds.indices) {
            val title = getString(serviceAreaIds[i])
            val mail = mailAddresses!![i]
            val phone = telNumbers!![i]
            serviceDeskItems.add(ServiceDeskItem(title, mail, phone))
        }
        adapter = ServiceDeskAdapter(serviceDeskItems)
        listView!!.adapter = adapter
        listView!!.divider = null

        toolbar!!.setNavigationOnClickListener(BackButtonListener(this))
        sendLogView!!.setOnClickListener(SendLogClickListener(this))
    }

    // Resolves every key of the given array; falls back to the defaults when nothing resolves.
    private fun loadKeyedArray(keyArrayId: Int, defaultArray: Array<String>): Array<String> {
        val keys = resources.getStringArray(keyArrayId)
        var resultArray : Array<String>? = arrayOf()
        for (k in keys) {
            // A null conversion result throws at the `!!` below instead of being skipped.
            val v = ResourceTextHelper.convert(k)
            resultArray = resultArray?.plus(v!!)
        }
        // resultArray starts empty and plus never returns null, so the defaults are returned only
        // when the key array is empty. Seven keys give seven converted values.
        if (resultArray != null && (resultArray.isNotEmpty())) {
            return resultArray
        }
        return defaultArray
    }

    /**
     * Plain data for one row: area title, mail address and phone number.
     */
    internal inner class ServiceDeskItem(val title: String, val mail: String, val phone: String)

    /**
     * Positions map one-to-one onto the item list, and getItemId returns the position itself.
     */
    internal inner class ServiceDeskAdapter(mItemList: ArrayList<ServiceDeskItem>) : BaseAdapter() {
        var items = arrayListOf<ServiceDeskItem>()

        init {
            this.items = mItemList
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A recycled convertView carries its ServiceDeskHolder in its tag, so the lookups run only
         * when a new row is inflated.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = convertView
            val holder: ServiceDeskHolder

            if (view == null) {
                view = layoutInflater.inflate(R.layout.view_servicedesk_row, null)

                holder = ServiceDeskHolder()
                holder.titleView = view.findViewById(R.id.contact_title)
                holder.mailView = view.findViewById(R.id.contact_mail)
                holder.phoneView = view.findViewById(R.id.contact_phone)
                holder.phoneImageView = view.findViewById(R.id.contact_phone_image)
                view.tag = holder
            } else {
                holder = view.tag as ServiceDeskHolder
            }

            holder.titleView!!.text = items[position].title
            holder.mailView!!.text = items[position].mail
            holder.phoneView!!.text = items[position].phone
            // A new listener is set on every bind, so a recycled row dials the number of its
            // current position.
            holder.phoneImageView!!.setOnClickListener {
                val callNumber = items[position].phone
                try {
                    // An empty number does nothing. If no app handles the tel: URI, the exception
                    // is swallowed and the tap also does nothing.
                    if (!TextUtils.isEmpty(callNumber)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("tel:$callNumber")
                        this@ServiceDeskActivity.startActivity(intent)
                    }
                } catch (e: ActivityNotFoundException) {
                    // nothing.
                }
            }

            return view

        }

        /**
         * Caches the row's child views so rebinding a recycled row skips findViewById.
         */
        internal inner class ServiceDeskHolder {
            var titleView: TextView? = null
            var mailView: TextView? = null
            var phoneView: TextView? = null
            var phoneImageView: ImageView? = null
        }
    }

    companion object {

        /**
         * The dialog is stored on the activity before either request, so SendLogCallback can
         * dismiss it. A RemoteException from requestLog is only logged, and the config is still
         * sent to the hub. If ssoService is null, the `!!` throws before the hub request is made.
         */
        @JvmStatic
        fun sendLog(activity: ServiceDeskActivity) {
            activity.progressDialog = ProgressDialog(activity)
            activity.progressDialog!!.setMessage(activity.getString(R.string.check_sendlog_sending))
            activity.progressDialog!!.show()

            val ssoConnector = SsoServiceClient.getInstance()

            try {
                Logger.debug("request SSO LOG")
                ssoConnector.ssoService!!.requestLog()
            } catch (e: RemoteException) {
                Logger.error(e)
            }

            val serviceConfig = ServiceConfig.get()
            serviceConfig.send(SsoServiceClient.getInstance().config, SendLogCallback(activity))
        }
    }

}
