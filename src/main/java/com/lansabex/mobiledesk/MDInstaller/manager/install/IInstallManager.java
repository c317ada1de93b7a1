/*
 * Holds the installer's shared constants: download result codes, region indices, site codes,
 * download server base addresses, package names, XML folder and page paths, and message and result
 * codes. It also declares the abstract operations an install manager must offer for downloading,
 * checking and tracking packages. The static getInstance builds one InstallManager from the
 * application context on its first call and returns that same object on every later call, so all
 * callers share its state, such as the SiteInfo list and the site code. Several public static
 * fields are not final, so any caller can change them at runtime.
 */
package com.lansabex.mobiledesk.MDInstaller.manager.install;

import android.os.ParcelFileDescriptor;

import com.lansabex.mobiledesk.MDInstaller.MDInstallerApp;

import java.net.URL;
import java.util.ArrayList;

public abstract class IInstallManager {
	/**
	 * Zero means success and both failures are negative, so a caller can detect either failure
	 * with a less-than-zero check.
	 */
	public static final int DOWNLOAD_RESULT_FAIL = -1;
	public static final int DOWNLOAD_RESULT_OK = 0;
	public static final int DOWNLOAD_RESULT_NOT_ALLOWED_PACKAGE = -2;
	
	/**
	 * Its value 2 is the same as KNOX_SERVER_FAR_EAST in the region index range below.
	 */
	public static final int SERVER_LOCALE = 2; 
	/**
	 * Region indices run from 0 to 5 with no gaps, so six entries cover them all.
	 */
	public static final int KNOX_SERVER_KOREA = 0;
	public static final int KNOX_SERVER_ASIA_PACIFIC = 1;
	public static final int KNOX_SERVER_FAR_EAST = 2;
	public static final int KNOX_SERVER_EUROPE = 3;
	public static final int KNOX_SERVER_NORTH_AMERICA = 4;
	public static final int KNOX_SERVER_CENTRAL_SOUTH_AMERICA = 5;

	/**
	 * Each SITE_PAGE_ constant below is a slash, one of these site codes and ".xml", e.g. NKXA2
	 * gives /NKXA2.xml. No page constant exists for the type C code.
	 */
	public static final String KNOX_MOBILEDESK_TYPE_A = "NKXA2";
	public static final String KNOX_MOBILEDESK_TYPE_B = "NKXB2";
	public static final String KNOX_MOBILEDESK_TYPE_C = "NKXC2";
	public static final String KNOX_MOBILEDESK_TYPE_D = "NKXD2";
	public static final String KNOX_MOBILEDESK_TYPE_E = "NKXE2";
	public static final String KNOX_MOBILEDESK_TYPE_F = "NKXF2";

	public static final String MOBILEDESK_SEC = "NSEC2";
	public static final String MOBILEDESK_NMMS = "NMMS2";

	public static final String MOBILEDESK_MDM_KOREA = "NMDM2";         // Korea
	public static final String MOBILEDESK_MDM_ASIA_PACIFIC = "NMDA2";  // Asia Pacific
	public static final String MOBILEDESK_MDM_FAR_EAST = "NMDF2";      // Far East
	/**
	 * Europe and North America hold the same code as Korea, so comparing a code against any one of
	 * these three constants matches all three regions.
	 */
	public static final String MOBILEDESK_MDM_EUROPE = "NMDM2";        // Europe
	public static final String MOBILEDESK_MDM_NORTH_AMERICA = "NMDM2"; // North America
	public static final String MOBILEDESK_MDM_CENTRAL_SOUTH_AMERICA = "NMDS2"; // Central and South America

	/**
	 * These are public and non-final, so any code can change them at runtime, and readers see
	 * whatever value was set last.
	 */
	public static boolean FOR_DEV_TEST = false;
	public static boolean FOR_MOBILEDESK_SIGNING = false;
	public static boolean FOR_DEV_MMS = false;

	public static boolean LOG_UPLOAD = true;
	
	/* NMMS Server */
	public static final String SERVER_DOMAIN_NMMS = "https://www.download-site.example/down";
	public static final String SERVER_DOMAIN_DEV_TEST = "https://203.0.113.14/down";
	
	/**
	 * Only Asia, Europe and North America have their own base address here; none is defined for
	 * the other regions.
	 */
	public static final String SERVER_DOMAIN_ASIA = "https://www.download-asia.example/down"; 
	public static final String SERVER_DOMAIN_EUROPE = "https://w1.download-site.example/down";
	public static final String SERVER_DOMAIN_NORTH_AMERICA = "https://w2.download-site.example/down";
	
	public final static String GAMMAKNOX_AGENT_PACKAGE = "com.lansabex.gammaknox.agent";
	public final static String GAMMAKNOX_UI_PACKAGE = "com.lansabex.gammaknox.ui";
	
	public final static String SSO_AGENT = "com.lansabex.sso.agent";
	 
	public final static String SQUARE_AGENT_PACKAGENAME = "com.lansabex.mysinglesquare.agent"; // MySingleSquare
	public final static String SQUARE_PACKAGENAME = "com.lansabex.mysinglesquare";
	 
	public final static String MDMAIN_PACKAGE = "com.lansabex.mms.agent";
	public final static String MOBILEDESK_PACKAGE = "com.lansabex.mms.ui";
	
	public final static String MDMMANAGER_PACKAGE = "com.lansabex.mobile.mdm.client.MDMManager";
	public final static String MDWizard_PACKAGE_NAME = "com.lansabex.mobiledesk.mdwizard";
	
	public final static String KNOX_ALIAS = "MMS";
	public final static String EMMPUSH_PACKAGE = "com.lansabex.push.agent";

	/**
	 * INSTALL_COMPLETE_MESSAGE and UNINSTALL_COMPLETE_MESSAGE share the value 1, so a receiver can
	 * only tell them apart from context.
	 */
	public final static int NEED_NOT_TO_DELETE_MESSAGE = 2;
	public final static int INSTALL_COMPLETE_MESSAGE = 1;
	public final static int UNINSTALL_COMPLETE_MESSAGE = 1;

	
	public static final String KNOXPORTAL_EDGE_PACKAGE = "com.samsung.android.service.knoxportaledge";
	
	/**
	 * The value ends in a dot, so it can be joined directly in front of a package name.
	 */
	public static final String KNOX1_PREFIX = "sec_container_1.";

	
	/**
	 * Install and delete results use 0 for failure and 1 for success, which is the reverse of the
	 * download codes, where 0 means success.
	 */
	public static final int INSTALL_FAILED = 0;
	public static final int INSTALL_SUCCEEDED = 1;

	public static final int DELETE_FAILED = 0;
	public static final int DELETE_SUCCEDED = 1;

	/**
	 * Only getInstance assigns this field, and it stays null until the first call.
	 */
	private static InstallManager mInstallManager;

	
	// Legacy package names
	public static final String Z7_PACKAGE_OLD = "com.z7.samsung.mobiledesk.Z7";
	public static final String MOBILEDESK_PACKAGE_OLD = "com.lansabex.mobiledesk";
	public static final String MDMAIN_PACKAGE_OLD = "com.lansabex.mdmain";
	
	public static final String TEMP_FILE_PREFIX = "Install_Temp_";
	public static final String TEMP_FILE_SUFFIX = ".apk";
	

	/**
	 * Folder and page paths start with a slash, and the server base addresses have no trailing
	 * slash, so a base, a folder and a page join into one path.
	 */
	public static final String XML_FOLDER_OVER_KITKAT = "/xml44x";
	public static final String XML_FOLDER_REFACTORING = "/xml24x";
	/**
	 * The two test folder constants are equal, and the two KitKat test folder constants are equal
	 * too.
	 */
	public static final String XML_FOLDER_TEST = "/MMST_USER";
	public static final String XML_FOLDER_TEST_2 = "/MMST_USER";
	public static final String XML_FOLDER_TEST_OVER_KITKAT = "/MMST_USER_KITKAT";
	public static final String XML_FOLDER_TEST_OVER_KITKAT_2 = "/MMST_USER_KITKAT";
	public static final String XML_FOLDER_KNOX2_OVER_KITKAT = "/xml44x_k2";
	
	public static final String MAIN_PAGE = "/Site.xml";
	public static final String SITE_PAGE_SEC2 = "/NSEC2.xml";
	public static final String SITE_PAGE_NMMS2 = "/NMMS2.xml";
	public static final String SITE_PAGE_MDM = "/NMDM2.xml";
	public static final String SITE_PAGE_MDA = "/NMDA2.xml";
	public static final String SITE_PAGE_MDF = "/NMDF2.xml";
	public static final String SITE_PAGE_MDS = "/NMDS2.xml";
	public static final String SITE_PAGE_KXA = "/NKXA2.xml";
	public static final String SITE_PAGE_KXB = "/NKXB2.xml";
	public static final String SITE_PAGE_KXD = "/NKXD2.xml";
	public static final String SITE_PAGE_KXE = "/NKXE2.xml";
	public static final String SITE_PAGE_KXF = "/NKXF2.xml";
	
	public static boolean DELETE_PACKAGE = true;
	
	/**
	 * These are not final, so they can be reassigned at runtime.
	 */
	public static int ZERO_TYPE_USER = 0;
	public static int KNOX_TYPE_USER = 1;
	public static int NMMS_TYPE_USER = 2;
	
	/**
	 * Its value is copied when the class initializes, so it stays 1 even if KNOX_TYPE_USER is
	 * reassigned later.
	 */
	public static final int USER_INFO = KNOX_TYPE_USER;
	
	public static String MDMSERVICEMONITOR_PACKAGE = "com.lansabex.mobile.mdm.client.MDMServiceMonitor";
	public static String MDMSERVICE_PACKAGE = "com.lansabex.mobile.mdm.client.MDMService";
	public static String SMB_PACKAGE = "com.lansabex.smb";
	public static String BIZAPP_PACKAGE = "com.lansabex.BizAppLauncher";
	public static String SEC_SPP_PUSH_PACKAGE = "com.sec.spp.push";
	public static String SEC_EXT_METTING_PACKAGE = "com.sec.android.app.extmeeting";
	
	public abstract boolean checkPermission();
	
	
	public abstract String getServerURL(int serverlocale);

	
	/**
	 * On the first call, this creates the manager from the application context; later calls skip
	 * creation and return the stored object.
	 */
	public static InstallManager getInstance() {
		if (mInstallManager == null) {
			mInstallManager = new InstallManager(MDInstallerApp.getAppContext());
		}
		return mInstallManager;
	}

	public abstract boolean isMadeBySamsung();

	public abstract void setDownloadListener(DownloadListener listener);

	public abstract void requestDownload();

	public abstract boolean isInstalled(String pkgName);

	public abstract void cancelDownload();

	public abstract boolean getmNeedInstallSquare();

	public abstract void setmNeedInstallSquare(boolean installSquare);

	/**
	 * Returns an Android file descriptor handle for the given path instead of a stream.
	 */
	public abstract ParcelFileDescriptor getFile(String filePath);

	public abstract long getFileSize(String fileName);

	/**
	 * This overload sizes a file by its URL, while the other overload takes a file name.
	 */
	public abstract long getFileSize(URL fileUrl);

	public abstract boolean isAlreadyDownload(String fileUrl);

	public abstract void removeOldVersionFiles(String fileUrl);
	
	/**
	 * The count is passed in and returned as a String, not as a number.
	 */
	public abstract void setPakcageCount(String pkgCount);

	public abstract String getPackageCount();

	public abstract String getSiteKnoxAURL(int serverLocaleImplements);

	public abstract ArrayList<SiteInfo> getSiteInfo();

	public abstract void addSiteInfo(SiteInfo siteInfo);

	public abstract int getUserInfo();

	public abstract boolean isAType(String type);

	public abstract boolean isBType(String type);

	public abstract boolean isMDMCode(String mdmCode);

	public abstract String getFileName(int index);

	public abstract void setSiteCode(String site);

	public abstract String getSiteKnoxBURL(int serverLocaleImplements);

	public abstract String getSiteCode();

	public abstract String getSiteURL();

	public abstract String getMdmSiteCode();

	public abstract String getMdmURL();

}
