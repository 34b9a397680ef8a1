/*
 * Runnable that builds the same kind of resolution-error dialog as ControllerHomeFragment$25, but
 * with resource strings. It shows the dialog only when the shared offline state is not fetching
 * demo-mode data.
 */
package com.cisco.dashboard.view;

import androidx.appcompat.app.AlertDialog;

import com.cisco.dashboard.util.offlineGlobalVariableClass;

class ControllerHomeFragment$26
  implements Runnable
{
  final ControllerHomeFragment fragment;
  
  ControllerHomeFragment$26(ControllerHomeFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
    builder.setTitle(R.string.error_resolving_master_ap);
    builder.setMessage(R.string.unable_to_resolve_message);
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.OkTitle, new ControllerHomeFragment$26$1(this));
    AlertDialog dialog = builder.create();
    // During a demo-mode fetch the dialog is created but never shown, so its OK listener never
    // runs and the fragment's button and label keep their current state.
    if (!offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
      dialog.show();
    }
  }
}
