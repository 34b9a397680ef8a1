package com.cisco.dashboard.view;

import android.view.ViewGroup;

/**
 * AP detail for the controllers that report the radio slots: once the first performance answer
 * tells which slot carries which band, the radio buttons are named after their slots too.
 */
public class APDetailFragmentEx extends APDetailFragment {

    /** Called by APDetailFragment when the performance answer has told the slots' bands. */
    public interface SlotsAvailabilityInterface {
        void receivedSlotsAvailability();
    }

    public APDetailFragmentEx() {
        setSlotsAvailabilityInterface(new SlotsAvailabilityInterface() {
            @Override
            public void receivedSlotsAvailability() {
                renameButtonOnSlotAvailability((ViewGroup) rootView, false);
            }
        });
    }
}
