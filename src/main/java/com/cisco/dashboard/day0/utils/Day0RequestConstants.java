/*
 * Defines the parameter names of the Day0 POST request and static helpers that add or remove
 * groups of those keys in a map the caller owns. A caller gets an empty map from getRequestMap,
 * fills it, and then applies the load and clear helpers, each of which edits the passed map in
 * place and returns nothing. No state is kept between calls, and a null map throws a
 * NullPointerException on the first put or remove. Call order matters, because a clear run after a
 * load removes keys that the load has just put.
 */
package com.cisco.dashboard.day0.utils;

import java.util.HashMap;
import java.util.Map;

public class Day0RequestConstants {

    // These are the parameters in the Day0 POST request that are affected by Advanced Settings.
    public static final String PARAM_CSP_3_CHECKBOX = "csp_3_checkbox";
    /**
     * Values of these constants are the literal key strings sent in the request, so renaming a
     * constant is harmless but changing its string changes what the server receives.
     */
    public static final String PARAM_DAY0RFDEPLOYMENTTYPE = "day0RfDeploymentType";
    public static final String PARAM_DAY0TRAFFICTYPE = "day0TrafficType";
    public static final String PARAM_DAY0MGMTIPADDR = "day0MgmtIpAddr";
    public static final String PARAM_DAY0MOBILITYGROUPNAME = "day0MobilityGroupName";

    public static final String PARAM_DAY0DEFAULTGATEWAY = "day0DefaultGateway";
    public static final String PARAM_DAY0SUBNETMASK = "day0SubnetMask";
    public static final String PARAM_DAY0NATIVEVLANID = "day0NativeVlanId";

    // These are the names of request parameters in the Day0 POST request.
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASS = "pass";
    public static final String PARAM_VERIFY_PASS = "verify_pass";
    public static final String PARAM_CSP_1_CHECKBOX = "csp_1_checkbox";

    public static final String PARAM_COUNTRYSTRING = "countryString";
    public static final String PARAM_TIMEZONESTRING = "timezoneString";
    public static final String PARAM_DATESTRING = "dateString";
    public static final String PARAM_TIMESTRING = "timeString";
    public static final String PARAM_CSP_2_CHECKBOX = "csp_2_checkbox";

    public static final String PARAM_DAY0SYSTEMNAME = "day0SystemName";
    public static final String PARAM_DAY0AUTHSERVERIPADDR = "day0AuthServerIPAddr";
    public static final String PARAM_DAY0AUTHSERVERSECRET = "day0AuthServerSecret";
    public static final String PARAM_DAY0AUTHSERVERSECRETCONFIRM = "day0AuthServerSecretConfirm";
    public static final String PARAM_DAY0VIRTUALIPADDR = "day0VirtualIPAddr";
    public static final String PARAM_DAY0GUESTNETWORKNAME = "day0GuestNetworkName";
    public static final String PARAM_DAY0GUESTSECURITY = "day0GuestSecurity";
    public static final String PARAM_DAY0GUESTPASSPHRASE = "day0GuestPassPhrase";
    public static final String PARAM_DAY0GUESTPASSPHRASECONFIRM = "day0GuestPassPhraseConfirm";
    public static final String PARAM_DAY0GUESTVLAN = "day0GuestVlan";

    public static final String PARAM_DAY0GUESTVLANIPADDR = "day0GuestVlanIpAddr";
    public static final String PARAM_DAY0GUESTVLANSUBNETMASK = "day0GuestVlanSubnetMask";
    public static final String PARAM_DAY0GUESTVLANNUMBER = "day0GuestVlanNumber";
    public static final String PARAM_DAY0GUESTVLANDEFAULTGATEWAY = "day0GuestVlanDefaultGateway";

    public static final String PARAM_DAY0GUESTDHCPADDR = "day0GuestDHCPAddr";
    public static final String PARAM_DAY0CORPNETWORKNAME = "day0CorpNetworkName";
    public static final String PARAM_DAY0CORPSECURITY = "day0CorpSecurity";
    public static final String PARAM_DAY0CORPPASSPHRASE = "day0CorpPassPhrase";
    public static final String PARAM_DAY0CORPPASSPHRASECONFIRM = "day0CorpPassPhraseConfirm";
    public static final String PARAM_DAY0CORPVLAN = "day0CorpVlan";

    public static final String PARAM_DAY0CORPVLANIPADDR = "day0CorpVlanIpAddr";
    public static final String PARAM_DAY0CORPVLANSUBNETMASK = "day0CorpVlanSubnetMask";
    public static final String PARAM_DAY0CORPVLANNUMBER = "day0CorpVlanNumber";
    public static final String PARAM_DAY0CORPVLANDEFAULTGATEWAY = "day0CorpVlanDefaultGateway";

    public static final String PARAM_DAY0CORPDHCPADDR = "day0CorpDHCPAddr";
    public static final String PARAM_DAY0NTPSERVER = "day0NTPServer";

    public static final String PARAM_DAY0DATE = "day0Date";
    public static final String PARAM_DAY0TIME = "day0Time";
    /**
     * The constant name does not match its value; the key sent is meshCheckboxInput.
     */
    public static final String PARAM_DAY0MESHCONFIG = "meshCheckboxInput";
    public static final String PARAM_DAY0CONFIGCOUNTRY = "day0ConfigCountry";
    public static final String PARAM_DAY0CONFIGTIMEZONE = "day0ConfigTimezone";

    /**
     * Returns a new, empty HashMap on each call, so separate requests never share entries; HashMap
     * also accepts null values.
     */
    public static Map<String, String> getRequestMap() {
        return new HashMap<String, String>();
    }

    /**
     * Removing an absent key is a no-op on a HashMap, so this can run on a map that never held
     * these parameters. Example: after loadDefaultAdvancedSettings puts traffic type and RF
     * deployment type, this call removes both again.
     */
    public static void clearAdvancedSettings(Map<String, String> map) {

        // Here we just remove the affected parameters from the POST message.
        map.remove(PARAM_CSP_3_CHECKBOX);

        map.remove(PARAM_DAY0RFDEPLOYMENTTYPE);
        map.remove(PARAM_DAY0TRAFFICTYPE);
        map.remove(PARAM_DAY0VIRTUALIPADDR);
        map.remove(PARAM_DAY0MOBILITYGROUPNAME);

    }

    /**
     * Puts two fixed values and overwrites any value already stored under those keys; it touches
     * no other entry.
     */
    public static void loadDefaultAdvancedSettings(Map<String, String> map) {

        // Here we load additional parameters into the POST message that affect Advanced Settings.
        map.put(Day0RequestConstants.PARAM_DAY0TRAFFICTYPE,
                "none");

        map.put(Day0RequestConstants.PARAM_DAY0RFDEPLOYMENTTYPE, "0");

    }

    /**
     * Sets four employee network keys, with empty strings for the DHCP address and network name. A
     * later clearCreateNetworkSettings removes only the DHCP address among these, so the name,
     * security and VLAN values stay in the map.
     */
    public static void loadDefaultEmployeeNetworkValues(Map<String, String> map) {
        map.put(PARAM_DAY0CORPDHCPADDR, "");
        map.put(PARAM_DAY0CORPNETWORKNAME, "");
        map.put(PARAM_DAY0CORPSECURITY, "WPA2Personal");

        map.put(PARAM_DAY0CORPVLAN, "MgmtVLANForCorp");
        map.put(PARAM_DAY0CORPDHCPADDR, "");
    }

    /**
     * Strips the guest, corporate passphrase, authentication server and corporate VLAN parameters
     * together with the first two checkbox keys. It removes every key that
     * loadDefaultGuestNetworkValues puts, so running it after that load leaves none of those eight
     * guest defaults.
     */
    public static void clearCreateNetworkSettings(Map<String, String> map) {

        // Here we just remove the affected parameters from the POST message.
        map.remove(PARAM_CSP_2_CHECKBOX);

        map.remove(PARAM_DAY0GUESTNETWORKNAME);
        map.remove(PARAM_DAY0GUESTSECURITY);
        map.remove(PARAM_DAY0GUESTPASSPHRASE);
        map.remove(PARAM_DAY0GUESTPASSPHRASECONFIRM);
        map.remove(PARAM_DAY0GUESTVLAN);

        map.remove(PARAM_DAY0GUESTVLAN);
        map.remove(PARAM_DAY0GUESTVLANDEFAULTGATEWAY);
        map.remove(PARAM_DAY0GUESTVLANIPADDR);
        map.remove(PARAM_DAY0GUESTVLANNUMBER);
        map.remove(PARAM_DAY0GUESTVLANSUBNETMASK);
        map.remove(PARAM_DAY0GUESTDHCPADDR);

        map.remove(PARAM_DAY0CORPPASSPHRASE);
        map.remove(PARAM_DAY0CORPPASSPHRASECONFIRM);

        map.remove(PARAM_DAY0AUTHSERVERIPADDR);
        map.remove(PARAM_DAY0AUTHSERVERSECRET);
        map.remove(PARAM_DAY0AUTHSERVERSECRETCONFIRM);

        map.remove(PARAM_DAY0CORPVLANDEFAULTGATEWAY);
        map.remove(PARAM_DAY0CORPVLANIPADDR);
        map.remove(PARAM_DAY0CORPVLANNUMBER);
        map.remove(PARAM_DAY0CORPVLANSUBNETMASK);
        map.remove(PARAM_DAY0CORPDHCPADDR);

        map.remove(PARAM_CSP_1_CHECKBOX);

    }

    /**
     * Puts eight guest network keys, with six of them set to empty strings, and overwrites any
     * values already present under those keys.
     */
    public static void loadDefaultGuestNetworkValues(Map<String, String> map) {
        map.put(PARAM_DAY0GUESTDHCPADDR, "");
        map.put(PARAM_DAY0GUESTNETWORKNAME, "");
        map.put(PARAM_DAY0GUESTSECURITY, "WebConsent");

        map.put(PARAM_DAY0GUESTVLAN, "NewVLANForGuest");
        map.put(PARAM_DAY0GUESTVLANDEFAULTGATEWAY, "");
        map.put(PARAM_DAY0GUESTVLANIPADDR, "");
        map.put(PARAM_DAY0GUESTVLANNUMBER, "");
        map.put(PARAM_DAY0GUESTVLANSUBNETMASK, "");

    }

    /**
     * Returns its argument unchanged, including null, so callers receive the same string reference
     * they passed in.
     */
    public static final String getEncodedIPAddressString(String ipString) {
        return ipString;
    }


}
