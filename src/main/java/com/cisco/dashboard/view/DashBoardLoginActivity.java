/*
 * Screen that collects a username, password and controller IPv4 address, logs in to that
 * controller and, on success, stores it and opens DashBoardControllerActivity. A login click
 * checks the fields and the database's add limit, then starts an async LOGIN request with this
 * activity as the response receiver. A successful LOGIN response starts a
 * SYSTEM_INFORMATION_REQUEST with the same address and credentials. Success on that second request
 * parses the system info, saves a ControllerItem and finishes the screen. The param_add_controller
 * extra chooses between a welcome login layout and an add-controller layout, which can be
 * prefilled from a stored controller.
 */
package com.cisco.dashboard.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.HttpResponseEntity;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.database.ControllerDatabaseComponent;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.ControllerItem;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.parser.HostNameParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.Utils;

import java.util.ArrayList;

public class DashBoardLoginActivity
  extends AppCompatActivity
  implements HTTPCommunication.IResponceReceiver
{
  /**
   * Intent extra keys; onCreate and prepopulateData read them through matching literal strings.
   */
  public static final String PARAM_ADD_CONTROLLER = "param_add_controller";
  public static final String PARAM_ADD_CONTROLLER_INDEX = "param_add_controller_index";
  public static String PREFS_NAME = Constants.KEY_LOGIN;
  public static String PREF_PASSWORD = Constants.KEY_PASS;
  public static String PREF_USERNAME = Constants.KEY_USER;
  private boolean addController = false;
  /**
   * controller_Ip, user_Name and user_Password are captured at the login click and reused by
   * onResponseReceived for the chained request and the stored ControllerItem. The buttons stay
   * disabled while a request runs, so these values cannot be overwritten mid-flow.
   */
  private String controller_Ip;
  private EditText controllerIp = null;
  /**
   * Non-null only while a request is in progress; onRequestStarted checks for null so it never
   * stacks a second dialog.
   */
  private ProgressDialog mProgressDialog;
  private EditText userName;
  private EditText userPassword;
  private String user_Name;
  private String user_Password;
  
  public DashBoardLoginActivity() {}
  
  /**
   * Cancels the progress dialog and clears the field, so a later onRequestStarted can create a new
   * one; it does nothing when no dialog is showing.
   */
  private void dismissProgress()
  {
    ProgressDialog progressDialog = this.mProgressDialog;
    if (progressDialog != null)
    {
      progressDialog.cancel();
      this.mProgressDialog = null;
    }
  }
  
  /**
   * Login and Cancel are switched together, so neither a second login nor a cancel can start while
   * a request is pending.
   */
  private void enableButtons(boolean enabled)
  {
    Button loginButton = (Button)findViewById(R.id.btnLogin);
    Button cancelButton = (Button)findViewById(R.id.btnCancel);
    loginButton.setEnabled(enabled);
    cancelButton.setEnabled(enabled);
  }
  
  /**
   * Add-controller layout: empties all three fields and sizes the Login button to its content,
   * aligned to the parent's left (rule 9 is ALIGN_PARENT_LEFT, -1 is TRUE, -2 is WRAP_CONTENT). It
   * also makes the Cancel button visible.
   */
  private void initAddControllerView()
  {
    ((TextView)findViewById(R.id.textView3)).setText(R.string.add_controller_title);
    this.userName.setText("");
    this.userPassword.setText("");
    this.controllerIp.setText("");
    Button loginButton = (Button)findViewById(R.id.btnLogin);
    Display display = getWindowManager().getDefaultDisplay();
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
    layoutParams.addRule(9, -1);
    loginButton.setLayoutParams(layoutParams);
    Button cancelButton = (Button)findViewById(R.id.btnCancel);
    // Both buttons take a third of the screen width
    int width = display.getWidth() / 3;
    // For example, a display 1080 pixels wide gives each button 360 pixels; integer division drops
    // any remainder.
    loginButton.setWidth(width);
    cancelButton.setWidth(width);
    cancelButton.setVisibility(0);
  }
  
  /**
   * Login layout: the Login button spans the parent width (-1 is MATCH_PARENT). Cancel is set
   * invisible (4 is View.INVISIBLE), so it still takes up its space.
   */
  private void initLoginView()
  {
    ((TextView)findViewById(R.id.textView3)).setText(Constants.TEXT_WELCOME);
    Button loginButton = (Button)findViewById(R.id.btnLogin);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
    layoutParams.addRule(9, -1);
    loginButton.setLayoutParams(layoutParams);
    ((Button)findViewById(R.id.btnCancel)).setVisibility(4);
  }
  
  /**
   * Runs only in add-controller mode. A non-negative index extra selects a stored controller,
   * whose IP (then locked against edits) and username are filled in; the password is left empty.
   * The index must lie within the stored list.
   */
  private void prepopulateData()
  {
    int index = getIntent().getIntExtra("param_add_controller_index", -1);
    if (index >= 0)
    {
      ArrayList<IControllerItem> controllers = DatabaseFactory.getControllerDatabaseComponent(this).getControllers();
      if ((controllers != null) && (!controllers.isEmpty()))
      {
        IControllerItem item = controllers.get(index);
        if (!TextUtils.isEmpty(item.getManagementIP()))
        {
          this.controllerIp.setText(item.getManagementIP());
          this.controllerIp.setEnabled(false);
        }
        if (!TextUtils.isEmpty(item.getUsername())) {
          this.userName.setText(item.getUsername());
        }
      }
    }
  }
  
  private boolean validateControllerIP(String ip)
  {
    if (!TextUtils.isEmpty(ip)) {
      return ip.matches("^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$");
    }
    return false;
  }
  
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    Utils.isXLargeScreen(getApplicationContext());
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.activity_addcontroller);
    // Screens that are not xlarge are locked to portrait (1) and xlarge ones to landscape (0);
    // Constants.isLandscape records which choice was made.
    if (!Utils.isXLargeScreen(getApplicationContext()))
    {
      Constants.isLandscape = false;
      setRequestedOrientation(1);
    }
    else
    {
      Constants.isLandscape = true;
      setRequestedOrientation(0);
    }
    this.userName = ((EditText)findViewById(R.id.EdtTxtUserID));
    this.userPassword = ((EditText)findViewById(R.id.EdtTxtPwd));
    this.controllerIp = ((EditText)findViewById(R.id.EdtTxtController));
    // Each of the three fields clears its hint while focused and restores its hint resource when
    // focus leaves.
    this.userName.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View view, boolean hasFocus)
      {
        if (hasFocus) {
          DashBoardLoginActivity.this.userName.setHint("");
        } else {
          DashBoardLoginActivity.this.userName.setHint(R.string.hint_userid);
        }
      }
    });
    this.userPassword.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View view, boolean hasFocus)
      {
        if (hasFocus) {
          DashBoardLoginActivity.this.userPassword.setHint("");
        } else {
          DashBoardLoginActivity.this.userPassword.setHint(R.string.hint_password);
        }
      }
    });
    this.controllerIp.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View view, boolean hasFocus)
      {
        if (hasFocus) {
          DashBoardLoginActivity.this.controllerIp.setHint("");
        } else {
          DashBoardLoginActivity.this.controllerIp.setHint(R.string.hint_controller);
        }
      }
    });
    Button loginButton = (Button)findViewById(R.id.btnLogin);
    Button cancelButton = (Button)findViewById(R.id.btnCancel);
    loginButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // Copied into fields because onResponseReceived needs these values after the async request
        // returns.
        DashBoardLoginActivity.this.user_Name = DashBoardLoginActivity.this.userName.getText().toString();
        DashBoardLoginActivity.this.user_Password = DashBoardLoginActivity.this.userPassword.getText().toString();
        DashBoardLoginActivity.this.controller_Ip = DashBoardLoginActivity.this.controllerIp.getText().toString();
        // Any empty field brings up the auth-error popup, and a malformed IP brings up the
        // invalid-IP popup, both before any database or network work.
        if ((!TextUtils.isEmpty(DashBoardLoginActivity.this.user_Name)) && (!TextUtils.isEmpty(DashBoardLoginActivity.this.user_Password)) && (!TextUtils.isEmpty(DashBoardLoginActivity.this.controller_Ip)))
        {
          if (!DashBoardLoginActivity.this.validateControllerIP(DashBoardLoginActivity.this.controller_Ip))
          {
            PopupDialog.launchAlertPopup(DashBoardLoginActivity.this, R.string.error_controller_ip_invalid, R.string.button_generic_ok_ok, null);
          }
          else
          {
            ControllerDatabaseComponent databaseComponent = DatabaseFactory.getControllerDatabaseComponent(DashBoardLoginActivity.this);
            boolean canAdd;
            // Without a database component the limit check is skipped and the add goes ahead.
            if (databaseComponent != null) {
              canAdd = databaseComponent.canAddController(DashBoardLoginActivity.this.controller_Ip);
            } else {
              canAdd = true;
            }
            if (canAdd)
            {
              // The buttons stay disabled through both the LOGIN request and the chained
              // system-info request; every final branch of onResponseReceived enables them again.
              DashBoardLoginActivity.this.enableButtons(false);
              HTTPCommunication communication = new HTTPCommunication(DashBoardLoginActivity.this, "GET", DashBoardLoginActivity.this, RequestType.LOGIN, DashBoardLoginActivity.this.controller_Ip, DashBoardLoginActivity.this.user_Name, DashBoardLoginActivity.this.user_Password);
              // The thread pool executor lets this task run alongside other AsyncTasks instead of
              // queuing behind them on the default serial executor.
              communication.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { Constants.SERVERURL });
            }
            else
            {
              PopupDialog.launchAlertPopup(DashBoardLoginActivity.this, R.string.error_add_controller_max_limit_reached, R.string.button_generic_ok, null);
            }
          }
        }
        else {
          PopupDialog.launchAlertPopup(DashBoardLoginActivity.this, R.string.login_auth_error_text, R.string.button_generic_ok_ok, null);
        }
      }
    });
    cancelButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        // 0 is RESULT_CANCELED.
        DashBoardLoginActivity.this.setResult(0);
        DashBoardLoginActivity.this.finish();
      }
    });
    // initAddControllerView and prepopulateData use the EditText fields, so this must run after
    // they are looked up. prepopulateData must follow initAddControllerView, because the init step
    // clears the fields and would wipe prefilled values.
    this.addController = getIntent().getBooleanExtra("param_add_controller", false);
    if (this.addController)
    {
      initAddControllerView();
      prepopulateData();
    }
    else
    {
      initLoginView();
    }
    // Hides the soft keyboard if a view already has focus when the screen opens.
    View currentFocus = getCurrentFocus();
    if (currentFocus != null)
    {
      ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }
  
  /**
   * The dialog is only dismissed in a final branch of onResponseReceived. If this is called again
   * for the chained request, the existing dialog stays and nothing new is created.
   */
  public void onRequestStarted()
  {
    if (this.mProgressDialog == null)
    {
      enableButtons(false);
      this.mProgressDialog = new ProgressDialog(this);
      this.mProgressDialog.setMessage(getString(R.string.progress_text));
      this.mProgressDialog.setCancelable(false);
      this.mProgressDialog.show();
    }
  }
  
  /**
   * A 2xx code with a non-empty body moves the flow forward, and AUTHENTICATION_ERROR shows the
   * auth popup. Anything else, including a null entity or a 2xx code with an empty body, shows the
   * login error popup for the entered IP.
   */
  public void onResponseReceived(HttpResponseEntity entity)
  {
    if ((entity != null) && (entity._responseCode >= 200) && (entity._responseCode < 300) && (!TextUtils.isEmpty(entity._response)))
    {
      // After a successful login, fetch the system information
      if (entity._requestType == RequestType.LOGIN)
      {
        // The progress dialog and disabled buttons are left as they are until this second response
        // arrives.
        new HTTPCommunication(this, "GET", this, RequestType.SYSTEM_INFORMATION_REQUEST, this.controller_Ip, this.user_Name, this.user_Password).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { Constants.PARAM_HOSTNAME_URL });
        return;
      }
      // Any other successful request type lands here; this activity sends only the system-info
      // request besides LOGIN.
      dismissProgress();
      enableButtons(true);
      SystemInfoItem systemInfo = (SystemInfoItem)new HostNameParser(this).parseData(entity._response);
      Constants.SYS_VERSION = systemInfo._version;
      // The checkbox state is stored with the controller, and the password is passed to
      // ControllerItem whatever the checkbox says.
      boolean rememberMe = ((CheckBox)findViewById(R.id.ch_rememberme)).isChecked();
      // The uptime is converted to display text before storing.
      ControllerItem controllerItem = new ControllerItem(this.user_Name, this.user_Password, this.controller_Ip, systemInfo._systemName, rememberMe, systemInfo._version, systemInfo._proid, SystemInfoItem.getUptimeText(this, systemInfo._uptime));
      ControllerDatabaseComponent databaseComponent = DatabaseFactory.getControllerDatabaseComponent(this);
      if (databaseComponent != null) {
        databaseComponent.addController(controllerItem);
      }
      Intent intent = new Intent(this, DashBoardControllerActivity.class);
      intent.putExtra("param_no_credentials", false);
      startActivity(intent);
      // Finishing removes this screen, so going back from the controller screen does not return
      // here.
      finish();
      return;
    }
    if ((entity != null) && (entity._responseCode == HTTPCommunication.AUTHENTICATION_ERROR))
    {
      dismissProgress();
      enableButtons(true);
      PopupDialog.launchAlertPopup(this, R.string.login_auth_error_text, R.string.button_generic_ok, null);
      return;
    }
    dismissProgress();
    enableButtons(true);
    // Reached for a null entity, for non-2xx codes other than the authentication error, and for
    // 2xx responses with an empty body.
    PopupDialog.launchLoginErrorPopup(this, this.controller_Ip);
  }
}
