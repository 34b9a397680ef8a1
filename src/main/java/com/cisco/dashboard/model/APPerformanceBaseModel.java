/*
 * Holds one radio's performance figures as plain values, tagged with a RadioType. Channel, air
 * quality, noise and latency are kept as text. Utilisation, client count, power, interference and
 * load are ints, and the config range, data usage and data rate are longs. No accessor converts
 * between these forms or checks ranges, so each value is whatever the caller stored, with 0 or
 * null before its setter runs.
 */
package com.cisco.dashboard.model;

public class APPerformanceBaseModel {

    /**
     * Three fixed kinds; radioType stays null until setRadioType is called, so code that switches
     * on it must handle null first.
     */
    public enum RadioType {RADIO_2_4GHz, RADIO_5GHz, MONITOR};

    /**
     * Text rather than a number, unlike numClient and the other counters in this class.
     */
    private String channel;
    private int channelUtilization;
    private int numClient;
    /**
     * A min and max pair set separately; nothing here keeps configData_min at or below
     * configData_max.
     */
    private long configData_min;
    private long configData_max;

    private long dataUsage;
    private long dataRate;
    private String airQuality, noise, latency;
    private int transmitPower;
    private int interference;
    private int load;
    private RadioType radioType;

    public long getDataRate() {
        return dataRate;
    }

    public void setDataRate(long dataRate) {
        this.dataRate = dataRate;
    }

    public int getChannelUtilization() {
        return channelUtilization;
    }

    public void setChannelUtilization(int channelUtilization) {
        this.channelUtilization = channelUtilization;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getNumClient() {
        return numClient;
    }

    public void setNumClient(int numClient) {
        this.numClient = numClient;
    }

    public long getConfigData_min() {
        return configData_min;
    }

    public void setConfigData_min(long configData_min) {
        this.configData_min = configData_min;
    }

    public long getConfigData_max() {
        return configData_max;
    }

    public void setConfigData_max(long configData_max) {
        this.configData_max = configData_max;
    }

    public long getDataUsage() {
        return dataUsage;
    }

    public void setDataUsage(long dataUsage) {
        this.dataUsage = dataUsage;
    }

    public int getTransmitPower() {
        return transmitPower;
    }

    public void setTransmitPower(int transmitPower) {
        this.transmitPower = transmitPower;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public int getInterference() {
        return interference;
    }

    public void setInterference(int interference) {
        this.interference = interference;
    }

    public String getNoise() {
        return noise;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public String getLatency() {
        return latency;
    }

    public void setLatency(String latency) {
        this.latency = latency;
    }
}
