package com.cisco.dashboard.model;

/**
 * One row of WLANGeneralAdapter. The adapter only hands the item out and binds none of its data,
 * so it has no members.
 */
public class WLANDetailsItem {
}
