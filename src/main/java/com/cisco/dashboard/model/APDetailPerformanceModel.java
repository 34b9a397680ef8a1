/*
 * Pairs two APPerformanceBaseModel objects as radioSlot0 and radioSlot1. Both stay null until set
 * and are stored as given, with no check that they differ or that they carry a matching RadioType.
 */
package com.cisco.dashboard.model;

public class APDetailPerformanceModel {

    private APPerformanceBaseModel radioSlot0, radioSlot1;

    public APDetailPerformanceModel() {

    }

    public APPerformanceBaseModel getRadioSlot0() {
        return radioSlot0;
    }

    public void setRadioSlot0(APPerformanceBaseModel radioSlot0) {
        this.radioSlot0 = radioSlot0;
    }

    public APPerformanceBaseModel getRadioSlot1() {
        return radioSlot1;
    }

    public void setRadioSlot1(APPerformanceBaseModel radioSlot1) {
        this.radioSlot1 = radioSlot1;
    }
}
