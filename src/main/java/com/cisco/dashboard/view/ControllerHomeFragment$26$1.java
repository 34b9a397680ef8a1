/*
 * Listener for the OK button of the dialog built by ControllerHomeFragment$26. It puts the
 * no-master text from string resources on the fragment's button, sets the no-IP demo label,
 * disables clicks and dismisses the dialog.
 */
package com.cisco.dashboard.view;

import android.content.DialogInterface;

class ControllerHomeFragment$26$1
  implements DialogInterface.OnClickListener
{
  final ControllerHomeFragment$26 parent;
  
  ControllerHomeFragment$26$1(ControllerHomeFragment$26 parent)
  {
    this.parent = parent;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    // The text is looked up at click time, so it follows the current locale.
    String text = this.parent.fragment.getString(R.string.no_master_discover);
    this.parent.fragment.mNewBtn.setText(text);
    this.parent.fragment.demoModeLabel.setText(R.string.demoModeLabelNoIP);
    this.parent.fragment.mNewBtn.setClickable(false);
    dialog.dismiss();
  }
}
