package com.cisco.dashboard.view;

/**
 * Configure an AP's radios (issue 7 writes the screen).
 */
public class ConfigureAPRadioFragment extends AbstractDashboardFragment {
}
