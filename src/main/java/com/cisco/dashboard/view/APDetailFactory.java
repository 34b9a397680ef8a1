/*
 * Chooses the extended detail fragment when the stored system version is an MR1 branch or
 * demo-mode fetching is on, and the standard fragment otherwise.
 */
package com.cisco.dashboard.view;

import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

public class APDetailFactory {

    public static APDetailFragment getInstance() {
        if(SystemInfoItem.isMR1Branch(Constants.SYS_VERSION) || offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
            return new APDetailFragmentEx();
        } else {
            return APDetailFragment.newInstance();
        }
    }

}
