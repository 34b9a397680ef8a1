/*
 * Holds the details of one access point as plain mutable values: text fields, a client count, two
 * tech integers, and two MaxCapabilityObj entries reached through getGHz_2 and getGHz_5. No method
 * does more than read or write a single field, so nothing is validated or derived. Every field
 * stays null or 0 until its setter runs, and callers may fill and read fields in any order.
 */
package com.cisco.dashboard.model;

public class APDetailModel {
    /**
     * All of these are free text; values such as up_time, the memory usages and firmware_version
     * are kept as given and never parsed here.
     */
    private String name, location, mac_addr, ip_addr, cdp_lldp, model_domain, serial_num,
            groups, mode_subMode, max_capabilities, firmware_version, up_time,
            current_memory_usage, average_memory_usage, internal_ap, power_source, tech_download_status;
    /**
     * Both stay null until set. MaxCapabilityObj is an inner class, so an instance is created from
     * an existing model, as in detail.new MaxCapabilityObj(...), and it keeps a hidden reference
     * to that model.
     */
    private MaxCapabilityObj GHz_2, GHz_5;

    public APDetailModel.MaxCapabilityObj getGHz_2() {
        return GHz_2;
    }

    public void setGHz_2(APDetailModel.MaxCapabilityObj getGHz_2) {
        this.GHz_2 = getGHz_2;
    }

    public APDetailModel.MaxCapabilityObj getGHz_5() {
        return GHz_5;
    }

    public void setGHz_5(APDetailModel.MaxCapabilityObj getGHz_5) {
        this.GHz_5 = getGHz_5;
    }

    private int num_clients;
    /**
     * Plain ints defaulting to 0; their setters and getters sit near the end of the class, after
     * the String accessors.
     */
    private int tech_start, tech_download;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum_clients() {
        return num_clients;
    }

    public void setNum_clients(int num_clients) {
        this.num_clients = num_clients;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public String getCdp_lldp() {
        return cdp_lldp;
    }

    public void setCdp_lldp(String cdp_lldp) {
        this.cdp_lldp = cdp_lldp;
    }

    public String getModel_domain() {
        return model_domain;
    }

    public void setModel_domain(String model_domain) {
        this.model_domain = model_domain;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getMode_subMode() {
        return mode_subMode;
    }

    public void setMode_subMode(String mode_subMode) {
        this.mode_subMode = mode_subMode;
    }

    public String getMax_capabilities() {
        return max_capabilities;
    }

    public void setMax_capabilities(String max_capabilities) {
        this.max_capabilities = max_capabilities;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String getCurrent_memory_usage() {
        return current_memory_usage;
    }

    public void setCurrent_memory_usage(String current_memory_usage) {
        this.current_memory_usage = current_memory_usage;
    }

    public String getAverage_memory_usage() {
        return average_memory_usage;
    }

    public void setAverage_memory_usage(String average_memory_usage) {
        this.average_memory_usage = average_memory_usage;
    }

    /**
     * Reads and writes power_source, though this accessor pair is named
     * getPowerSource/setPowerSource rather than following the field's underscore form as the other
     * accessors do.
     */
    public String getPowerSource() {
        return power_source;
    }

    public void setPowerSource(String power_source) {
        this.power_source = power_source;
    }

    public String getInternal_ap() {
        return internal_ap;
    }

    public void setInternal_ap(String internal_ap) {
        this.internal_ap = internal_ap;
    }

    public void setTech_start(int tech_start) {
        this.tech_start = tech_start;
    }

    public void setTech_download(int tech_download) {
        this.tech_download = tech_download;
    }

    /**
     * tech_download_status is text while tech_start and tech_download are ints; each is stored
     * independently and none is checked against the others.
     */
    public void setTech_download_status(String tech_download_status) {
        this.tech_download_status = tech_download_status;
    }

    public String getTech_download_status() {
        return tech_download_status;
    }

    public int getTech_download() {
        return tech_download;
    }

    public int getTech_start() {
        return tech_start;
    }

    /**
     * Groups three capability strings for one band entry; nothing links these values to the outer
     * max_capabilities string.
     */
    public class MaxCapabilityObj{
        private  String max_capability;
        private  String spatial_streams;
        private  String max_data_rate;

        /**
         * Leaves all three strings null so the setters can fill them later.
         */
        public MaxCapabilityObj(){
        }
        /**
         * Goes through the setters rather than assigning fields directly, so any logic later added
         * to a setter also applies here. Arguments are stored as given, nulls included.
         */
        public MaxCapabilityObj(String max_capability,String spatial_streams,String max_data_rate){
            setMax_capability(max_capability);
            setSpatial_streams(spatial_streams);
            setMax_data_rate(max_data_rate);
        }

        public String getMax_capability() {
            return max_capability;
        }

        public void setMax_capability(String max_capability) {
            this.max_capability = max_capability;
        }

        public String getSpatial_streams() {
            return spatial_streams;
        }

        public void setSpatial_streams(String spatial_streams) {
            this.spatial_streams = spatial_streams;
        }

        public String getMax_data_rate() {
            return max_data_rate;
        }

        public void setMax_data_rate(String max_data_rate) {
            this.max_data_rate = max_data_rate;
        }

    }
}
