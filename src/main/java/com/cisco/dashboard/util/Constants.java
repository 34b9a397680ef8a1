/*
 * Holds the controller's resource paths, the request parameters and values that go with them, and
 * the bundle and preference keys, all as static fields. Most paths are one shared prefix plus a
 * file name, so the prefix decides where every JSON resource lives. Below those sit mutable
 * statics that the screens write and read in turn: version and host name text, layout flags and
 * chart maxima, all starting empty, false or zero until a screen sets them.
 */
package com.cisco.dashboard.util;

/**
 * Shared constants: the controller's resource paths (appended to https://&lt;controller&gt;), request
 * parameter and bundle keys, and the few values the screens share at run time.
 */
public class Constants {

    /**
     * Each resource path is this prefix plus a file name, so SERVERURL reads
     * "/screens/webui/resource/login.json". Changing the prefix moves every JSON resource at once.
     */
    private static final String RESOURCE = "/screens/webui/resource/";

    // Login, system and dashboard.
    public static final String SERVERURL = RESOURCE + "login.json";
    public static final String PARAM_HOSTNAME_URL = RESOURCE + "system.json";
    /**
     * Built without RESOURCE: an HTML page directly under /screens/, not a JSON resource.
     */
    public static final String PARAM_DASHBOARD_URL = "/screens/dashboard.html";
    public static final String NETWORK_FRAGMENT_URL = RESOURCE + "networksummary.json";
    /** Issuer DN of the controller certificate as getIssuerDN().getName() reads it: the one issuer the TLS checks accept. */
    public static final String CONTROLLER_ISSUER_DN = "CN=ciscobusiness.cisco,OU=DeviceSSL (WebAdmin),O=Cisco Systems Inc.,C=US";

    // Network summary lists.
    public static final String TOP_BUSIEST_APPS_URL = RESOURCE + "topapplications.json";
    public static final String TOP_BUSIEST_OSS_URL = RESOURCE + "toposes.json";
    public static final String TOP_BUSIEST_APS_URL = RESOURCE + "topaps.json";
    public static final String TOP_PENDING_BUSIEST_APPS_URL = RESOURCE + "pendingaps.json";
    public static final String TOP_BUSIEST_CLIENTS_URL = RESOURCE + "topclients.json";
    public static final String TOP_GUEST_CLIENTS = RESOURCE + "guestclients.json";
    public static final String TOP_WLANS_URL = RESOURCE + "topwlans.json";

    // RF distribution and performance, per band (slot 0 is 2.4 GHz, slot 1 and _5 are 5 GHz).
    public static final String PARAM_AP_PROTO_DISTRIBUTION_SLOT_0_URL = RESOURCE + "approtocol0.json";
    /**
     * Files ending in 0 are the 2.4 GHz slot and files ending in 1 the 5 GHz slot. A constant with
     * no suffix is slot 0, and its _5 twin is slot 1.
     */
    public static final String PARAM_AP_PROTO_DISTRIBUTION_SLOT_1_URL = RESOURCE + "approtocol1.json";
    public static final String PARAM_AP_CHANWIDTH_DISTRIBUTION_URL = RESOURCE + "apchannelwidth0.json";
    public static final String PARAM_AP_CHANWIDTH_DISTRIBUTION_URL_5 = RESOURCE + "apchannelwidth1.json";
    public static final String PARAM_AP_PERFORMANCE_SLOT_0_URL = RESOURCE + "apperformance0.json";
    public static final String PARAM_AP_PERFORMANCE_SLOT_1_URL = RESOURCE + "apperformance1.json";
    public static final String PARAM_CLIENT_PROTO_DISTRIBUTION_URL = RESOURCE + "clientprotocol0.json";
    public static final String PARAM_CLIENT_PROTO_DISTRIBUTION_URL_5 = RESOURCE + "clientprotocol1.json";
    public static final String PARAM_CLIENT_SS_DISTRIBUTION_URL = RESOURCE + "clientstreams0.json";
    public static final String PARAM_CLIENT_SS_DISTRIBUTION_URL_5 = RESOURCE + "clientstreams1.json";
    public static final String PARAM_CLIENT_PERFORMANCE_CP_URL = RESOURCE + "clientcapable0.json";
    public static final String PARAM_CLIENT_PERFORMANCE_CP_URL_5 = RESOURCE + "clientcapable1.json";
    public static final String PARAM_CLIENT_PERFORMANCE_CS_URL = RESOURCE + "clientspeed0.json";
    public static final String PARAM_CLIENT_PERFORMANCE_CS_URL_5 = RESOURCE + "clientspeed1.json";
    /**
     * Unlike the constants above, this path has no 0/1 pair.
     */
    public static final String PARAM_AP_CLIENT_PERFORMANCE_URL = RESOURCE + "clientperformance.json";
    public static final String COVERAGE_HOLES_2_4GHZ_URL = RESOURCE + "coverageholes0.json";
    public static final String COVERAGE_HOLES_5GHZ_URL = RESOURCE + "coverageholes1.json";
    public static final String CLIENT_LOAD_URL = RESOURCE + "clientload.json";
    public static final String NOISE_BOTTOM10APS_2_4GHZ_URL = RESOURCE + "interference0.json";
    public static final String NOISE_BOTTOM10APS_5GHZ_URL = RESOURCE + "interference1.json";
    public static final String CHANNEL_UTILIZATION_2_4GHZ = RESOURCE + "channelutilization0.json";
    public static final String CHANNEL_UTILIZATION_5GHZ = RESOURCE + "channelutilization1.json";

    // Access points.
    public static final String ALL_APS_SLOT0_URL = RESOURCE + "allaps0.json";
    /**
     * Slot 1 of the AP list, matching ALL_APS_SLOT0_URL for slot 0.
     */
    public static final String ALL_APS_SLOT1_URL = RESOURCE + "allaps1.json";
    public static final String AP_GENERAL_URL = RESOURCE + "apgeneral.json";
    public static final String AP_PERFORMANCE_URL = RESOURCE + "apperformance.json";
    public static final String AP_PERFORMANCE_LIST_URL = RESOURCE + "apperformancelist.json";
    public static final String AP_DETAIL_CLIENTS_URL = RESOURCE + "apclients.json";
    public static final String AP_LED_BLICK = RESOURCE + "apblinkled.json";
    public static final String AP_LED_STATE_POST = RESOURCE + "apledstate.json";
    public static final String AP_DISABLE_LED_POST = RESOURCE + "apdisableled.json";
    public static final String AP_RADIO_URL = RESOURCE + "apradio.json";
    public static final String AP_RADIO_POST = RESOURCE + "apradiopost.json";
    public static final String REBOOT_AP_URL = RESOURCE + "rebootap.json";
    public static final String REMOVE_AP_URL = RESOURCE + "removeap.json";
    public static final String AP_TOPOLOGY = RESOURCE + "aptopology.json";
    public static final String GLOBAL_MESH = RESOURCE + "globalmesh.json";
    /**
     * The AP bundle has its own generate and download paths, apart from the system-wide pair
     * further down.
     */
    public static final String TECH_BUNDLE_AP_GENERATE = RESOURCE + "aptechbundle.json";
    public static final String TECH_BUNDLE_AP_DOWNLOAD = RESOURCE + "aptechbundledownload.json";
    public static final String POST_QR_JSON = RESOURCE + "meshaps.json";
    public static final String POST_QR_CODE = RESOURCE + "qrcode.json";

    // Clients and search.
    public static final String ALL_CLIENTS_URL = RESOURCE + "allclients.json";
    public static final String CLIENT_DETAIL_URL = RESOURCE + "clientdetail.json";
    public static final String CLIENT_DETAIL_TOP_APPS_URL = RESOURCE + "clientapps.json";
    public static final String CLIENT_DETAIL_PING_URL = RESOURCE + "clientping.json";
    public static final String DE_AUTHCLIENT_URL = RESOURCE + "deauthclient.json";
    public static final String CLIENT_MAC_ADDRESS = RESOURCE + "clientmac.json";
    public static final String CONN_DEVICE_INFO_URL = RESOURCE + "deviceinfo.json";
    public static final String GLOBLE_SEARCH_URL = RESOURCE + "search.json";

    // System.
    public static final String CHECK_IMG_UPGRADE = RESOURCE + "checkupgrade.json";
    public static final String CHECK_IMG_UPGRADE_POST = RESOURCE + "checkupgradepost.json";
    public static final String IMG_UPGRADE = RESOURCE + "imageupgrade.json";
    public static final String IMG_UPGRADE_STATUS = RESOURCE + "upgradestatus.json";
    public static final String TECH_BUNDLE_GENERATE = RESOURCE + "techbundle.json";
    public static final String TECH_BUNDLE_DOWNLOAD = RESOURCE + "techbundledownload.json";

    // Day 0 set-up device.
    public static final String COUNTRY_SETTING_LIST = "http://setup-device.example/screens/countrylist.html";
    /**
     * Not final, so the value can be replaced at run time. Unlike the controller paths, it is a
     * full URL, not a path to append.
     */
    public static String day0URL = "http://setup-device.example/screens/day0-config.html";
    /**
     * Starts as an empty string rather than null, so a read before anything sets it yields empty
     * text. The same holds for CONTROLLER_MODEL_NAME.
     */
    public static String DAY0_SYSVER = "";
    public static String CONTROLLER_MODEL_NAME = "";

    // Request parameters and their values.
    public static final String KEY_MAC_ADDR = "macaddr";
    public static final String KEY_IPV4 = "ipaddr";
    public static final String KEY_ITEM_NAME = "itemname";
    /**
     * Bracketed form keys: this key and KET_SORT_DIR together form sort rule 0. The direction
     * takes TAG_ASE ("asc") or TAG_DES ("desc").
     */
    public static final String KET_SORT_FIELD = "sort[0][field]";
    public static final String KET_SORT_DIR = "sort[0][dir]";
    public static final String TAG_ASE = "asc";
    public static final String TAG_DES = "desc";
    public static final String TAG_ON = "on";
    public static final String TAG_OFF = "off";
    /**
     * The five search keys describe one filter, each key paired with the VAL_ constant of the same
     * number: filter[logic]=and, filter[filters][0][field]=match, operator=contains,
     * ignoreCase=true. KEY_SEARCH_PARAM2 has no paired value and carries the search text itself.
     */
    public static final String KEY_SEARCH_PARAM1 = "filter[logic]";
    public static final String VAL_SEARCH_PARAM1 = "and";
    public static final String KEY_SEARCH_PARAM2 = "filter[filters][0][value]";
    public static final String KEY_SEARCH_PARAM3 = "filter[filters][0][field]";
    public static final String VAL_SEARCH_PARAM3 = "match";
    public static final String KEY_SEARCH_PARAM4 = "filter[filters][0][operator]";
    public static final String VAL_SEARCH_PARAM4 = "contains";
    public static final String KEY_SEARCH_PARAM5 = "filter[filters][0][ignoreCase]";
    public static final String VAL_SEARCH_PARAM5 = "true";
    public static final String SEARCH_DATA = "data";
    public static final String SEARCH_MATCH = "match";
    /**
     * Same text as KEY_MAC_ADDR, so either constant names the same "macaddr" key.
     */
    public static final String SEARCH_MAC = "macaddr";
    public static final String SEARCH_SUBTYPE = "subtype";

    // Bundle, preference and fragment keys.
    public static final String KEY_LOGIN = "login";
    /**
     * KEY_USER and KEY_PASS hold key names only, never the credentials themselves.
     */
    public static final String KEY_USER = "username";
    public static final String KEY_PASS = "password";
    public static final String isGlobalSearch = "isGlobalSearch";
    public static final String isfromNetworkSummary = "isfromNetworkSummary";
    public static final String GLOBAL_SEARCH_FRAGMENT_TAG = "GlobalSearchFragment";
    public static final String TEXT_WELCOME = "Welcome";

    /** Rows per page of the AP and client lists. */
    public static final int LIST_ITEMS_NUM = 20;
    /** Height of a donut, in percent of the screen below the action bar. */
    public static final int PARAM_HEIGHT_DONUT = 40;
    /**
     * A plain double with no unit given here.
     */
    public static final double SETDEFAULTZOOM = 1.5;
    /**
     * Compile-time false, so any branch testing it on its own is fixed at build time.
     */
    public static final boolean showLegendBG = false;
    /** Bar chart maxima are rounded up to the first of these steps. */
    public static final int[] PARAM_BAR_MAX_VALUE_ARRAY = {1, 2, 5, 10, 20, 25, 50, 100, 200, 250, 500, 1000, 2000, 2500, 5000, 10000};

    // Run-time state shared by the screens.
    public static String HOSTNAME = "";
    /**
     * Empty until set at run time, like HOSTNAME. Every screen reads and writes this same static
     * copy.
     */
    public static String SYS_VERSION = "";
    /**
     * These flags start false and the ints below start at 0 under Java's defaults until a screen
     * assigns them. Every screen shares one value.
     */
    public static boolean isLandscape;
    public static boolean isMEController;
    public static boolean isChannelUtilization;
    public static int MAXNOBARS;
    public static int PERFORMANCE_YAXIS_TITLE_HEIGHT;
    public static int CP_YAXIS_TITLE_HORRIZONTAL_MARGIN;
    public static int AP_YAXIS_TITLE_HORRIZONTAL_MARGIN;
    /**
     * Fixed length 7, indices 0 to 6, zero-filled until written. An index of 7 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] MAXINTERVAL = new int[7];
    public static int[] APPPERFORMANCE_MAXVALUES_ARRAY = new int[7];
    /**
     * Fixed length 5, indices 0 to 4, zero-filled until written. It is sized apart from the
     * seven-slot AP arrays above.
     */
    public static int[] CLIENT_MAXiNTERVAL = new int[5];
    public static int[] CLIENT_SETMAXTOBARGRAPH = new int[5];
}
