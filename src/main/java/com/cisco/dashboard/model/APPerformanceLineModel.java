/*
 * Represents one access point's throughput as a row exposed through IInterfaceTitle. The
 * three-argument constructor takes a raw long throughput, and setThroughput scales it before
 * storing, so getThroughput and the formatted getValue return the converted figure.
 * getmaxTroughput scans a list of rows for the largest converted value.
 */
package com.cisco.dashboard.model;

import com.cisco.business.R;

import java.util.List;

public class APPerformanceLineModel implements IInterfaceTitle {
    /**
     * 1024 * 1024; see setThroughput.
     */
    private static final long divideBy = 1048576;

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    private String macAddr, apName;
    private double throughput;

    public APPerformanceLineModel(String macAddr, long throughput, String apName)
    {
        setMacAddr(macAddr);
        setApName(apName);
        setThroughput(throughput);
    }

    public APPerformanceLineModel(){
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public double getThroughput() {
        return throughput;
    }

    /**
     * Example: tp = 2097152 gives 2097152 / 1048576 = 2.0, and times 8 that is 16.0. Zero and
     * negative inputs store 0 instead of a scaled value.
     */
    public void setThroughput(long tp) {
        if(tp > 0)
            this.throughput = (tp/(double)divideBy)*(double)8;
        else
            this.throughput = 0;
    }

    /**
     * Needs a non-empty list, since the scan starts from element 0. A one-element list returns
     * that element's throughput.
     */
    public static double getmaxTroughput(List<APPerformanceLineModel> resultList) {
        double max = resultList.get(0).getThroughput();

        for(int i=1;i<resultList.size();i++){
            double tp = resultList.get(i).getThroughput();
            if(tp > max)
                max = tp;
        }
        return max;
    }

    /**
     * Both title lookups return the same string resource id, R.string.emptytitle.
     */
    @Override
    public int getTitleValue() {
        return R.string.emptytitle;
    }

    @Override
    public int getTitleCategory() {
        return R.string.emptytitle;
    }

    @Override
    public String getCategoryValue() {
        return getApName();
    }

    @Override
    public String getMacValue() {
        return macAddr;
    }

    @Override
    public String getValue() {

        // Formats to two decimals in the default locale, so 16.0 becomes "16.00" and the decimal
        // mark can vary with the device locale.
        return String.format("%.2f", getThroughput());
    }
}
