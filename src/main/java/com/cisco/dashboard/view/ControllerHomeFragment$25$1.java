/*
 * Listener for the OK button of the dialog built by ControllerHomeFragment$25. It labels the
 * fragment's new-controller button as having found no primary, makes it unclickable, sets the
 * no-IP demo label and closes the dialog.
 */
package com.cisco.dashboard.view;

import android.content.DialogInterface;

class ControllerHomeFragment$25$1
  implements DialogInterface.OnClickListener
{
  final ControllerHomeFragment$25 parent;
  
  ControllerHomeFragment$25$1(ControllerHomeFragment$25 parent)
  {
    this.parent = parent;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.parent.fragment.mNewBtn.setText("No Primary Discovered");
    // The button stays visible but stops reacting to taps.
    this.parent.fragment.mNewBtn.setClickable(false);
    this.parent.fragment.demoModeLabel.setText(R.string.demoModeLabelNoIP);
    dialog.dismiss();
  }
}
