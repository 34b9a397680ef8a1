/*
 * Header callbacks a page uses to tell its host activity which title, subtitle and header buttons
 * to show, in resource-id or text form and with or without the FAQ flag; addFragment asks the host
 * to show another fragment.
 */
package com.cisco.dashboard.view;

import androidx.fragment.app.Fragment;

public interface IFragmentHeader {

    void onFragmentLoaded(int titleTextResId, int subTitleTextResId, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible);

    void onFragmentLoaded(String titleText, String subTitleText, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible);

    void onFragmentLoaded(int titleTextResId, int subTitleTextResId, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible, boolean isFAQVisible);

    void onFragmentLoaded(String titleText, String subTitleText, boolean isMenuVisible, boolean isSearchVisible, boolean isInfoVisible, boolean isFAQVisible);

    void addFragment(Fragment fragment);
}
