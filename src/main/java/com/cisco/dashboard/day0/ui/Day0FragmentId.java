/*
 * Identifies the day-zero screens that a fragment can ask its listener to show.
 */
package com.cisco.dashboard.day0.ui;

public enum Day0FragmentId {

    FRAGMENT_DAY0_SIGNUP,
    FRAGMENT_DAY0_CONFIGURE,
}
