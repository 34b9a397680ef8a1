/*
 * Carries the full settings of one WLAN as text values, set all at once through a 29-argument
 * constructor and read back through getters or through the public fields directly. Only eight
 * fields have setters; the rest change only by assigning the public field. The class is
 * Serializable, and every field is a non-transient String, so each one is part of its serialized
 * form.
 */
package com.cisco.dashboard.model;

import java.io.Serializable;

public class WlanListModel implements Serializable {
    public String ssid;
    public String state;
    public String radiopolicy;
    public String security;
    public String broadcastSsid;
    public String securitypolicy;
    /**
     * The field name is capitalised; the constructor fills it from profileName, and getProfileName
     * and setProfileName read and write it.
     */
    public String ProfileName;
    public String client_ds_bw;
    public String client_r_ds_bw;
    public String client_us_bw;
    public String client_r_us_bw;
    public String wlan_ds_bw;
    public String wlan_r_ds_bw;
    public String wlan_us_bw;
    public String wlan_r_us_bw;
    public String localprofiling;
    public String guestnetwork;
    public String accesstype;
    public String avc_data;
    public String cna_data;
    public String oweSSID;
    public String owemode;
    public String pskformat;
    public String wpa2policy;
    public String wpa3policy;
    /**
     * Exposed both as a public field and through a getter and setter; both paths touch the same
     * value.
     */
    public String wlanId;
    public String openWLANId;
    public String enableExpiry;
    public String expiry;

    public String getWlanId() {
        return wlanId;
    }

    public void setWlanId(String wlanId) {
        this.wlanId = wlanId;
    }


    /**
     * Arguments bind by position, and their order differs from the field order: wlanId comes
     * fifth, right after security, and pskformat comes before oweSSID and owemode. All 29
     * parameters are Strings, so a swapped pair compiles and lands in the wrong field; match each
     * call against this parameter list.
     */
    public WlanListModel(String ssid, String state, String radiopolicy, String security, String wlanId, String broadcastSsid,
                         String securitypolicy, String profileName, String client_ds_bw, String client_r_ds_bw,
                         String client_us_bw, String client_r_us_bw, String wlan_ds_bw, String wlan_r_ds_bw,
                         String wlan_us_bw, String wlan_r_us_bw, String localprofiling, String guestnetwork,
                         String accesstype, String avc_data, String cna_data, String pskformat, String oweSSID,
                         String owemode, String wpa2policy, String wpa3policy, String openWLANId, String enableExpiry,
                         String expiry) {
        // Each argument is stored as given, with no null check, trimming or parsing. The
        // assignment order has no effect, since no field depends on another.
        this.ssid = ssid;
        this.state = state;
        this.radiopolicy = radiopolicy;
        this.security = security;
        this.wlanId = wlanId;
        this.broadcastSsid = broadcastSsid;
        this.securitypolicy = securitypolicy;
        this.ProfileName = profileName;
        this.localprofiling = localprofiling;
        this.guestnetwork = guestnetwork;
        this.accesstype = accesstype;
        this.cna_data = cna_data;
        this.oweSSID = oweSSID;
        this.wpa2policy = wpa2policy;
        this.wpa3policy = wpa3policy;
        this.owemode = owemode;
        this.pskformat = pskformat;

        this.client_ds_bw = client_ds_bw;
        this.client_r_ds_bw = client_r_ds_bw;
        this.client_us_bw = client_us_bw;
        this.client_r_us_bw = client_r_us_bw;

        this.wlan_ds_bw = wlan_ds_bw;
        this.wlan_r_ds_bw = wlan_r_ds_bw;
        this.wlan_us_bw = wlan_us_bw;
        this.wlan_r_us_bw = wlan_r_us_bw;
        this.avc_data = avc_data;
        this.openWLANId = openWLANId;

        // The two expiry values are stored separately, with no cross-check between them.
        this.enableExpiry = enableExpiry;
        this.expiry = expiry;

    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRadiopolicy() {
        return radiopolicy;
    }

    public void setRadiopolicy(String radiopolicy) {
        this.radiopolicy = radiopolicy;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }


    public String getBroadcastSsid() {
        return broadcastSsid;
    }

    public void setBroadcastSsid(String broadcastSsid) {
        this.broadcastSsid = broadcastSsid;
    }

    public String getSecuritypolicy() {
        return securitypolicy;
    }

    public void setSecuritypolicy(String securitypolicy) {
        this.securitypolicy = securitypolicy;
    }

    public String getProfileName() {
        return ProfileName;
    }

    public void setProfileName(String profileName) {
        ProfileName = profileName;
    }

    /**
     * From here on only getters exist, so these values stay as constructed unless a caller writes
     * the public field.
     */
    public String getClient_ds_bw() {
        return client_ds_bw;
    }

    public String getClient_r_ds_bw() {
        return client_r_ds_bw;
    }

    public String getClient_us_bw() {
        return client_us_bw;
    }

    public String getClient_r_us_bw() {
        return client_r_us_bw;
    }

    /**
     * These four WLAN-level getters mirror the four client-level ones above, one per field, and
     * each returns the raw text passed to the constructor.
     */
    public String getwlan_ds_bw() {
        return wlan_ds_bw;
    }

    public String getwlan_r_ds_bw() {
        return wlan_r_ds_bw;
    }

    public String getwlan_us_bw() {
        return wlan_us_bw;
    }

    public String getwlan_r_us_bw() {
        return wlan_r_us_bw;
    }

    public String getLocalprofiling() {
        return localprofiling;
    }

    public String getGuestnetwork() {
        return guestnetwork;
    }

    public String getAccesstype() {
        return accesstype;
    }

    public String getAvc_data() {
        return avc_data;
    }

    public String getCna_data() {
        return cna_data;
    }

    public String getPskformat() {
        return pskformat;
    }

    public String getOweSSID() {
        return oweSSID;
    }

    public String getOwemode() {
        return owemode;
    }

    public String getWpa2policy() {
        return wpa2policy;
    }

    public String getWpa3policy() {
        return wpa3policy;
    }

    /**
     * openWLANId is independent of wlanId; the class never relates or checks the two.
     */
    public String getOpenWLANId() {
        return openWLANId;
    }

    public String getEnableExpiry() {
        return enableExpiry;
    }

    public String getExpiry() {
        return expiry;
    }
}
