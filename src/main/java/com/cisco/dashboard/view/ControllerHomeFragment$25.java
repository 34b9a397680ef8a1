/*
 * Runnable that builds and shows an error dialog saying the primary host could not be resolved,
 * using fixed English text. Its OK handler, ControllerHomeFragment$25$1, reaches the fragment
 * through this object's field to update the button and label.
 */
package com.cisco.dashboard.view;

import androidx.appcompat.app.AlertDialog;

class ControllerHomeFragment$25
  implements Runnable
{
  final ControllerHomeFragment fragment;
  
  ControllerHomeFragment$25(ControllerHomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
    builder.setTitle("Error in resolving Primary IP");
    builder.setMessage("Unable to resolve host \"https://controller-host.example\": No address associated with hostname.\nPlease check your Wireless Network.");
    // With cancel turned off, back presses and taps outside cannot close the dialog, so the OK
    // handler's UI changes always run.
    builder.setCancelable(false);
    builder.setPositiveButton("OK", new ControllerHomeFragment$25$1(this));
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}
