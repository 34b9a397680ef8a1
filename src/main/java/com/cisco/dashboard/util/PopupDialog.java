/*
 * Builds modal alert dialogs for logout, delete, login, network, server and communication errors.
 * Every public method goes through the chain of launchPopup overloads. The chain ends in the
 * String-message version, which posts the dialog building to the activity's UI thread. A
 * non-positive resource id leaves out the matching icon, title or button. Every dialog is
 * non-cancelable, so it closes only through its buttons.
 */
package com.cisco.dashboard.util;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.database.ControllerDatabaseComponent;
import com.cisco.dashboard.dto.IControllerItem;

/**
 *
 * Class that can launch a popup dialog on the app
 */
public class PopupDialog {

    public static final int TYPE_ERROR      = 100;
    public static final int TYPE_ALERT      = 101;
    public static final int TYPE_NETWORK      = 102;
    public static final int TYPE_SERVER      = 103;

    /**
     * Set to -1 so the icon check in launchPopup fails and alert dialogs show no icon.
     */
    private static final int ALERT_ICON_RES = -1;
    private static final int NETWORK_ICON_RES = -1;


    /**
     * The controller's management IP fills the placeholder in the logout message. Cancel gets a
     * null listener, which just dismisses the dialog.
     */
    public static void launchLogoutControllerConfirmationPopup(AppCompatActivity a, IControllerItem cur_controller, DialogInterface.OnClickListener clickListener ) {
        String controller_ips = cur_controller.getManagementIP();
        launchAlertPopup(a, a.getResources().getString(R.string.logout_dialog_body, controller_ips), R.string.button_generic_Logout, R.string.button_generic_Cancel, clickListener, null);
    }

    /**
     * Uses the same pattern as the plain logout confirmation, but with a demo-mode message and a
     * listener for each button, so the caller can also react to Cancel.
     */
    public static void launchLogoutControllerConfirmationPopupBeforeDemoMode(AppCompatActivity a, IControllerItem cur_controller, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        String controller_ips = cur_controller.getManagementIP();
        launchAlertPopup(a, a.getResources().getString(R.string.logoutMsgbeforeDemoMode, controller_ips), R.string.button_generic_Logout, R.string.button_generic_Cancel, positiveListener, negativeListener);
    }


    /**
     * The delete message is formatted with the controller's management IP, and Delete and Cancel
     * each call back their own listener.
     */
    public static void launchDeleteConfirmationPopup(AppCompatActivity a, IControllerItem cur_controller, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener negativeListener ) {
        String controller_ips = cur_controller.getManagementIP();
        launchAlertPopup(a, a.getResources().getString(R.string.controller_delete_message, controller_ips), R.string.button_generic_delete, R.string.button_generic_Cancel, clickListener, negativeListener);
    }
    
    /**
     * The error text fills the connection_error placeholder. The -1 negative id leaves only an OK
     * button, and its null listener just dismisses the dialog.
     */
    public static void launchLoginErrorPopup(AppCompatActivity a, String error_message) {
        launchPopup(a, -1, R.string.network_error_popup_title, a.getString(R.string.connection_error, error_message), R.string.button_generic_ok_ok, -1, null, null);
    }


    public static void  launchNetworkErrorPopup(AppCompatActivity a) {
        launchPopup(a, -1, R.string.network_error_popup_title, R.string.network_error_popup_text, R.string.button_generic_ok_ok, -1, null, null);
    }

    public static void launchNetworkErrorPopup(AppCompatActivity a, DialogInterface.OnClickListener clickListener ) {
        launchPopup(a, -1, R.string.network_error_popup_title, R.string.network_error_popup_text, R.string.button_generic_ok_ok, -1, clickListener, null);
    }

    public static void launchServerErrorPopup(AppCompatActivity a, DialogInterface.OnClickListener clickListener ) {
        launchPopup(a, -1, R.string.server_error_popup_title, R.string.server_error_popup_text, R.string.button_generic_ok_ok, -1, clickListener, null);
    }
    
    /**
     * Falls back to Constants.HOSTNAME when the database component or its current controller is
     * null, then formats through the String overload below.
     */
    public static void launchCommunicationErrorPopup(AppCompatActivity a, DialogInterface.OnClickListener clickListener) {
    	String controller_ips = Constants.HOSTNAME;
    	ControllerDatabaseComponent controllerDatabaseComponent = ControllerDatabaseComponent.getInstance(a);
    	if (controllerDatabaseComponent != null && controllerDatabaseComponent.getCurrentControllerItem() != null) {
    		controller_ips = controllerDatabaseComponent.getCurrentControllerItem().getManagementIP();
		}
    	launchCommunicationErrorPopup(a, controller_ips, clickListener);
    }

    public static void launchCommunicationErrorPopup(AppCompatActivity a, String controller_ips, DialogInterface.OnClickListener clickListener ) {
        // With an empty address, the raw resource is fetched and its "%1$s " placeholder, with its
        // trailing space, is cut out so the message reads without a gap. Otherwise the address
        // fills the placeholder.
        launchPopup(a, -1, R.string.network_error_popup_title, TextUtils.isEmpty(controller_ips) ? a.getString(R.string.connection_error).replace("%1$s ", "") : a.getString(R.string.connection_error, controller_ips), R.string.button_generic_ok_ok, -1, clickListener, null);
    }
    
    /**
     * The alert overloads all use the alert title and no icon; the int and String variants differ
     * only in when the message text is resolved.
     */
    public static void launchAlertPopup(AppCompatActivity a, int message, int posResId, int negResId, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener negativeListener ) {
        launchPopup(a, ALERT_ICON_RES, R.string.logout_dialog_title_alert, message, posResId, negResId, clickListener, negativeListener);
    }

    public static void launchAlertPopup(AppCompatActivity a, String message, int posResId, int negResId, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener negativeListener ) {
        launchPopup(a, ALERT_ICON_RES, R.string.logout_dialog_title_alert, message, posResId, negResId, clickListener, negativeListener);
    }

    /**
     * -1 makes launchPopup skip the negative button, so only the positive one is shown.
     */
    public static void launchAlertPopup(AppCompatActivity a, int message, int posResId, DialogInterface.OnClickListener clickListener ) {
        launchPopup(a, ALERT_ICON_RES, R.string.logout_dialog_title_alert, message, posResId, -1, clickListener, null);
    }

    public static void launchAlertPopup(AppCompatActivity a, String message, int posResId, DialogInterface.OnClickListener clickListener ) {
        launchPopup(a, ALERT_ICON_RES, R.string.logout_dialog_title_alert, message, posResId, -1, clickListener, null);
    }

    public static void launchPopup(AppCompatActivity a, int icon_resId, int title_resId, String text_string, int posResId, DialogInterface.OnClickListener clickListener ) {
        launchPopup(a, icon_resId, title_resId, text_string, posResId, -1, clickListener, null);
    }
    public static void launchPopup(AppCompatActivity a, int icon_resId, int title_resId, int text_resId, int posResId, DialogInterface.OnClickListener clickListener ) {
        launchPopup(a, icon_resId, title_resId, text_resId, posResId, -1, clickListener, null);
    }

    /**
     * Resolves the message resource on the calling thread, then hands off to the String version.
     */
    public static void launchPopup(AppCompatActivity a, int icon_resId, int title_resId, int text_resId, int posResId, int negResId, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener negativeListener) {
        launchPopup(a, icon_resId, title_resId, a.getString(text_resId), posResId, negResId, clickListener, negativeListener);
    }

    /**
     * Wrapping the build in runOnUiThread lets callbacks on worker threads call any of these
     * methods; on the UI thread itself the Runnable runs at once.
     */
    public static void launchPopup(final AppCompatActivity a, final int icon_resId, final int title_resId, final String text_string,
                                    final int posResId, final int negResId,
                                   final DialogInterface.OnClickListener clickListener, final DialogInterface.OnClickListener negativeListener) {

        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder aDialogBuilder = new AlertDialog.Builder(a);

                if (icon_resId > 0)
                    aDialogBuilder.setIcon(icon_resId);
                if (title_resId > 0)
                    aDialogBuilder.setTitle(title_resId);
                // A null or empty message leaves the dialog with only its title and buttons.
                if (!TextUtils.isEmpty(text_string)) {
                    aDialogBuilder.setMessage(text_string);
                }

                if (posResId > 0)
                    aDialogBuilder.setPositiveButton(posResId, clickListener);
                if (negResId > 0)
                    aDialogBuilder.setNegativeButton(negResId, negativeListener);

                // Back presses and taps outside do not dismiss the dialog, so the user must press
                // a button, which fires its listener or simply dismisses when that listener is
                // null.
                aDialogBuilder.setCancelable(false);

                aDialogBuilder.show();

            }
        });
    }


}
