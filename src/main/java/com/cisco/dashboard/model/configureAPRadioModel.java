/*
 * Holds the radio settings of one access point, with a 24GHz and a 5GHz copy of each setting,
 * matching List fields, some integer flags and a JSON payload. Every field is private and moved
 * through a plain getter and setter with no checks. The object therefore starts with null strings,
 * zero ints and a null payload until a caller fills it.
 */
package com.cisco.dashboard.model;

import org.json.JSONObject;

public class configureAPRadioModel {

    /**
     * mac and model are stored as text exactly as set; nothing here parses or formats them.
     */
    private String mac;
    private String model;
    /**
     * Each setting comes as a 24GHz field and a 5GHz field, and changing one band through its
     * setter leaves the other band untouched.
     */
    private String adminState24GHz;
    private String adminState5GHz;
    private String channel5GHz;
    private String channel24GHz;
    private String channelWidth24GHz;
    private String channelWidth5GHz;
    private String transmitPower24GHz;
    private String transmitPower5GHz;
    /**
     * The List fields are single Strings, not collections, so any splitting into items happens in
     * the caller.
     */
    private String channelList24GHz;
    private String channelList5GHz;
    private String channelWidthList24GHz;
    private String channelWidthList5GHz;
    private String transmitPowerList24GHz;
    private String transmitPowerList5GHz;
    /**
     * The flags are int, not boolean, so zero is also their value before any setter runs; the
     * class gives no meaning to particular values.
     */
    private int isRadio1Configurable;
    private int isRadio2Configurable;
    /**
     * isRadioBackhaul24GHZ and isRadioBackhaul5GHZ spell the band with a capital HZ, unlike the
     * String fields, and their accessor names follow that spelling.
     */
    private int isRadioBackhaul24GHZ;
    private int isRadioBackhaul5GHZ;
    private int apMeshRole;

    /**
     * backhaul is text and is kept separate from the two int backhaul flags; the class does not
     * keep them in step.
     */
    private String backhaul;

    /**
     * The field name is capitalised. setPostData stores the caller's JSONObject reference, not a
     * copy, so later changes made by either side show up in both.
     */
    private JSONObject PostData;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAdminState24GHz() {
        return adminState24GHz;
    }

    public void setAdminState24GHz(String adminState24GHz) {
        this.adminState24GHz = adminState24GHz;
    }

    public String getAdminState5GHz() {
        return adminState5GHz;
    }

    public void setAdminState5GHz(String adminState5GHz) {
        this.adminState5GHz = adminState5GHz;
    }

    public String getChannel5GHz() {
        return channel5GHz;
    }

    public void setChannel5GHz(String channel5GHz) {
        this.channel5GHz = channel5GHz;
    }

    public String getChannel24GHz() {
        return channel24GHz;
    }

    public void setChannel24GHz(String channel24GHz) {
        this.channel24GHz = channel24GHz;
    }

    public String getChannelWidth24GHz() {
        return channelWidth24GHz;
    }

    public void setChannelWidth24GHz(String channelWidth24GHz) {
        this.channelWidth24GHz = channelWidth24GHz;
    }

    public String getChannelWidth5GHz() {
        return channelWidth5GHz;
    }

    public void setChannelWidth5GHz(String channelWidth5GHz) {
        this.channelWidth5GHz = channelWidth5GHz;
    }

    public String getTransmitPower24GHz() {
        return transmitPower24GHz;
    }

    public void setTransmitPower24GHz(String transmitPower24GHz) {
        this.transmitPower24GHz = transmitPower24GHz;
    }

    public String getTransmitPower5GHz() {
        return transmitPower5GHz;
    }

    public void setTransmitPower5GHz(String transmitPower5GHz) {
        this.transmitPower5GHz = transmitPower5GHz;
    }

    public String getChannelList24GHz() {
        return channelList24GHz;
    }

    public void setChannelList24GHz(String channelList24GHz) {
        this.channelList24GHz = channelList24GHz;
    }

    public String getChannelList5GHz() {
        return channelList5GHz;
    }

    public void setChannelList5GHz(String channelList5GHz) {
        this.channelList5GHz = channelList5GHz;
    }

    public String getChannelWidthList24GHz() {
        return channelWidthList24GHz;
    }

    public void setChannelWidthList24GHz(String channelWidthList24GHz) {
        this.channelWidthList24GHz = channelWidthList24GHz;
    }

    public String getChannelWidthList5GHz() {
        return channelWidthList5GHz;
    }

    public void setChannelWidthList5GHz(String channelWidthList5GHz) {
        this.channelWidthList5GHz = channelWidthList5GHz;
    }

    public void setTransmitPowerList24GHz(String transmitPowerList24GHz) { this.transmitPowerList24GHz = transmitPowerList24GHz; }

    public String getTransmitPowerList24GHz() {
        return transmitPowerList24GHz;
    }

    public String getTransmitPowerList5GHz() {
        return transmitPowerList5GHz;
    }

    public void setTransmitPowerList5GHz(String transmitPowerList5GHz) {
        this.transmitPowerList5GHz = transmitPowerList5GHz;
    }

    public int getIsRadio1Configurable() {
        return isRadio1Configurable;
    }

    public void setIsRadio1Configurable(int isRadio1Configurable) {
        this.isRadio1Configurable = isRadio1Configurable;
    }

    public int getIsRadio2Configurable() { return isRadio2Configurable; }

    public void setIsRadio2Configurable(int isRadio2Configurable) {
        this.isRadio2Configurable = isRadio2Configurable;
    }

    public String getBackhaul() {
        return backhaul;
    }

    public void setBackhaul(String backhaul) {
        this.backhaul = backhaul;
    }

    /**
     * Returns the stored reference, so a caller that edits the result also edits this object's
     * payload.
     */
    public JSONObject getPostData() {
        return PostData;
    }

    public void setPostData(JSONObject postData) {
        PostData = postData;
    }

    public void setIsRadioBackhaul5GHZ(int isRadioBackhaul5GHZ) {
        this.isRadioBackhaul5GHZ = isRadioBackhaul5GHZ;
    }

    public void setIsRadioBackhaul24GHZ(int isRadioBackhaul24GHZ) {
        this.isRadioBackhaul24GHZ = isRadioBackhaul24GHZ;
    }

    /**
     * apMeshRole is a plain int with no range check, so any value, including a negative one, is
     * kept.
     */
    public void setApMeshRole(int apMeshRole) {
        this.apMeshRole = apMeshRole;
    }

    public int getApMeshRole() {
        return apMeshRole;
    }

    public int getIsRadioBackhaul5GHZ() {
        return isRadioBackhaul5GHZ;
    }

    public int getIsRadioBackhaul24GHZ() {
        return isRadioBackhaul24GHZ;
    }

}
