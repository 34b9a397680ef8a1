/*
 * Carries two strings and up to four int values for one chart entry, exposed through
 * IInterfaceTitle. Its constructors fill different subsets: V1 to V3, V4 alone, or V1 and V2. Any
 * value a constructor skips stays 0, so a reader can't tell an unset value from a real zero. Of
 * the interface methods only getMacValue returns data, namely McValue; the category and value
 * strings are null and both title ids are 0.
 */
package com.cisco.dashboard.model;

public class ApPerformanceChartModel implements IInterfaceTitle
{

    private String McValue;
    private String MnValue;
    private int V1Value;
    private int V2Value;
    private int V3Value;
    private int V4Value;

    public ApPerformanceChartModel(){

    }

    public String getMcValue() {
        return McValue;
    }

    public ApPerformanceChartModel(String mcValue, String mnValue,
                                   int v1Value, int v2Value, int v3Value) {
        McValue = mcValue;
        MnValue = mnValue;
        V1Value = v1Value;
        V2Value = v2Value;
        V3Value=v3Value;
    }


    /**
     * Leaves V1Value, V2Value and V3Value at 0.
     */
    public ApPerformanceChartModel(String mcValue, String mnValue, int v4Value ) {
        McValue = mcValue;
        MnValue = mnValue;
        V4Value=v4Value;
    }

    /**
     * Leaves V3Value and V4Value at 0.
     */
    public ApPerformanceChartModel(String mcValue, String mnValue, int v1Value,
                                   int v2Value) {
        McValue = mcValue;
        MnValue = mnValue;
        V1Value = v1Value;
        V2Value = v2Value;
    }

    public void setMcValue(String mcValue) {
        McValue = mcValue;
    }

    public String getMnValue() {
        return MnValue;
    }

    public void setMnValue(String mnValue) {
        MnValue = mnValue;
    }

    public int getV1Value() {
        return V1Value;
    }

    public void setV1Value(int v1Value) {
        V1Value = v1Value;
    }

    public int getV2Value() {
        return V2Value;
    }
    public  int getV3Value(){return V3Value;}
    public int getV4Value(){return V4Value;}
    public void setV2Value(int v2Value)
    {
        V2Value = v2Value;
    }
    public void setV3Value(int v3Value)
    {
        V3Value = v3Value;
    }
    public void setV4Value(int v4Value)
    {
        V4Value = v4Value;
    }

    /**
     * Returns null, so callers that format or compare the category must handle null.
     */
    @Override
    public String getCategoryValue() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public String getMacValue() {
        return McValue;
    }

    @Override
    public int getTitleCategory() {
        return 0;
    }

    @Override
    public int getTitleValue() {
        return 0;
    }

}
