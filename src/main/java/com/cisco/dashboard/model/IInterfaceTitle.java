package com.cisco.dashboard.model;

/**
 * What a chart data item tells the tooltip about itself: two labelled values and an optional MAC
 * address. CustomTooltipAdapter casts each touched item to this interface.
 */
public interface IInterfaceTitle {

    /**
     * The category text of the item, shown under the label from getTitleCategory.
     */
    String getCategoryValue();

    /**
     * The value text of the item, shown under the label from getTitleValue.
     */
    String getValue();

    /**
     * MAC address of the device behind the item, or null or empty when there is none.
     */
    String getMacValue();

    /**
     * String resource ID of the label for the category.
     */
    int getTitleCategory();

    /**
     * String resource ID of the label for the value.
     */
    int getTitleValue();
}
