/*
 * Keeps a bounded history of dashboard fragments for the tab frame. Slot 0 holds the parent set by
 * pushParentFragment, onCreate appends later pages, and popFragment removes a page and shows the
 * one before it.
 */
package com.cisco.dashboard.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragmentController {

    private List<AbstractDashboardFragment> fragmentList = new ArrayList<>();

    public void onCreate(AbstractDashboardFragment dashboardFragment) {
        fragmentList.add(dashboardFragment);
        // Caps the history at 6 by dropping index 1, the oldest page after the parent. Example:
        // [P,A,B,C,D,E] plus F makes seven entries, so A is removed, leaving [P,B,C,D,E,F].
        if (fragmentList.size() > 6) {
            fragmentList.remove(1);
        }
    }


    /**
     * Replaces slot 0 when the list has entries; otherwise this becomes the first entry.
     */
    public void pushParentFragment(AbstractDashboardFragment dashboardFragment) {
        if (fragmentList != null) {
            if (fragmentList.size() > 0) {
                fragmentList.set(0, dashboardFragment);
            } else {
                fragmentList.add(dashboardFragment);
            }
        }
    }

    public void clearList() {
        fragmentList.clear();
    }

    /**
     * Matches by identity, not equals. Returns true only when a previous page was shown. Returns
     * false when either argument is null, the page is not listed, or it was at index 0.
     */
    public boolean popFragment(AbstractDashboardFragment dashboardFragment, AppCompatActivity activity) {
        if (dashboardFragment != null && activity != null) {
            int indexOfFragment = -1;
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) == dashboardFragment) {
                    indexOfFragment = i;
                    break;
                }
            }

            if (indexOfFragment != -1) {
                AbstractDashboardFragment currentFragment = fragmentList.remove(indexOfFragment);

                AbstractDashboardFragment poppedFragment = null;
                // Get the previous fragment that replaces the removed one
                int popIndex = indexOfFragment - 1;
                if (popIndex >= 0) {
                    poppedFragment = fragmentList.get(popIndex);
                }


                // Show the previous fragment, if there is one
                if (poppedFragment != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.tabFrameLayout, poppedFragment).commitAllowingStateLoss();
                    // Runs the replace at once, so the previous page is in place when this method
                    // returns.
                    fragmentManager.executePendingTransactions();
                    return true;
                } else {
                    // No previous fragment - just release the removed fragment's resources
                    currentFragment.onDestroy();
                }
            }
        }
        return false;
    }
}
