/*
 * Base fragment that sends GET requests through HTTPCommunication and turns the responses into
 * view changes, empty-state text and error dialogs. Each sendRequest overload starts an
 * HTTPCommunication task on the thread-pool executor with this fragment as receiver.
 * onRequestStarted shows a shared progress dialog, and onResponseReceived routes each response to
 * onRequestCompleted or onRequestFailure. After getTotalNumberOfRequests responses it closes the
 * dialog and, if the last recorded error code is outside 2xx, shows one error dialog. Subclasses
 * plug in through the view-id, empty-text and string-id hooks, and setFragmentHeader passes titles
 * to a host activity that implements IFragmentHeader.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.HttpResponseEntity;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public abstract class AbstractDashboardFragment extends Fragment implements HTTPCommunication.IResponceReceiver, HTTPCommunication.IRequestController {
    private ProgressDialog mProgressDialog;
    /**
     * Keeps at most one error dialog up. Only onClickDialogOkButton clears it, so a subclass
     * overriding that method must call super or no further error dialog appears.
     */
    private boolean         _errorDialogShown = false;

	/**
	 * Set when the progress dialog is shown and read when it is dismissed, to log how long the
	 * request took.
	 */
	private long _startTime;
    private long _endTime;
    /**
     * Default empty-state text, returned by getEmptyStringID unless a subclass overrides it.
     */
    private int emptyStringId = R.string.empty_view_text_No_Data_To_Display;


    public int getEmptyStringId() {
        return emptyStringId;
    }

    public void setEmptyStringId(int emptyStringId) {
        this.emptyStringId = emptyStringId;
    }
    protected void showProgressDialog() {
        Activity activity = getActivity();
        // Only one dialog is created at a time, and nothing happens when the fragment is detached;
        // the dialog is not cancelable, so it stays until dismissProgressDialog runs.
        if (mProgressDialog == null && activity != null) {
			_startTime = System.currentTimeMillis();
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(activity.getString(R.string.progress_text));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if((mProgressDialog!=null) && (mProgressDialog.isShowing())) {
			_endTime = System.currentTimeMillis();
			Log.d("CISCO Dashboard - ", "Request took " + (_endTime-_startTime));
            mProgressDialog.cancel();
		}
		// Cleared even if the dialog was not showing, so the next showProgressDialog always
		// creates a new one.
		mProgressDialog = null;
    }

    @Override
    public void sendRequest(String reqUrl, RequestType requestType) {
        HTTPCommunication httpCommumnication;
        httpCommumnication = new HTTPCommunication(getActivity(), "GET", null, requestType, this);
        httpCommumnication.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqUrl);
    }

    /**
     * Holds the last failure code, starting at 200. Successes never reset it; only the overloads
     * called with resetRequest true do. For example, a 404 followed by a successful response still
     * leaves 404 here.
     */
    private int mRequestError = 200;
    @Override
    public void sendRequest(String reqUrl, RequestType requestType, boolean resetRequest) {
        // The reset happens before the request starts, so a failure from an earlier batch does not
        // raise an error dialog for this one.
        if(resetRequest) {
            mRequestError = 200;
        }
        HTTPCommunication httpCommumnication;
        httpCommumnication = new HTTPCommunication(getActivity(), "GET", null, requestType, this);
        httpCommumnication.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqUrl);
    }
    
    @Override
    public void sendRequest(String reqUrl,RequestType requestType, ArrayList<NameValuePair> requestParam, boolean resetRequest ) {
        if(resetRequest) {
            mRequestError = 200;
        }
        HTTPCommunication httpCommumnication;
        httpCommumnication = new HTTPCommunication(getActivity(), "GET",requestParam, requestType, this);
        httpCommumnication.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqUrl);
    }

    @Override
    public void sendRequest(String reqUrl,RequestType requestType, ArrayList<NameValuePair> requestParam) {
    	HTTPCommunication httpCommumnication;
        httpCommumnication = new HTTPCommunication(getActivity(), "GET",requestParam, requestType, this);
        httpCommumnication.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqUrl);
    }

    /**
     * Only increases; once it reaches the total, every later response also closes the dialog and
     * checks mRequestError again.
     */
    private int mRequestCount = 0;

    /**
     * Subclasses that fire several requests return their count so the progress dialog stays up
     * until the last response; for example, 3 keeps it showing through the first two.
     */
    protected int getTotalNumberOfRequests() {
        return 1;
    }

    @Override
    public void onRequestStarted() {
        showProgressDialog();
    }

    @Override
    public void onResponseReceived(HttpResponseEntity response) {
        // Responses that arrive after the fragment is detached are dropped without being counted.
        if(!isAdded())
            return;

        mRequestCount++;

        if(HTTPCommunication.isResponseSuccess(response)) {
            onRequestCompleted(response._requestType, response._response);
        } else {
            onRequestFailure(response._requestType, response._responseCode);
        }

        if(mRequestCount >= getTotalNumberOfRequests()) {
            dismissProgressDialog();
            // Codes from 200 to 299 mean no failure was recorded; anything below or above that
            // range raises a dialog.
            if(mRequestError < 200 || mRequestError >= 300) {
                // -1 marks a network error, 102 shows the network error dialog, 100 the communication one
                if(mRequestError == -1) {
                    showError(102);
                } else {
                    showError(100);
                }
            }
        }
    }

    protected void onRequestCompleted(RequestType requestType, String response) {
        // With the default null id arrays this call does nothing; subclasses must override both
        // getDataViewIds and getEmptyViewIds for views to switch.
        changeViewVisibility(requestType, getDataViewIds(), getEmptyViewIds(), true);
    }

    protected int getFailStringID(RequestType requestType, int errorCode) {
        return R.string.no_data_available_text;
    }

    protected void onRequestFailure(RequestType requestType, int responseCode) {
	  changeViewVisibility(requestType, getDataViewIds(), getEmptyViewIds(), false);
      // The code is stored before the empty view is updated, so checkAndUpdateEmptyView picks the
      // failure text.
      mRequestError = responseCode;
      checkAndUpdateEmptyView(requestType);
  }

  protected void checkAndUpdateEmptyView(RequestType requestType) {
      TextView textView = getEmptyTextView(requestType);
      if(textView != null) {
          // A 2xx code means no failure, so the empty text is shown; any other code shows the
          // failure text.
          if(mRequestError >= 200 && mRequestError < 300) {
              textView.setText(getEmptyStringID(requestType, mRequestError));
          } else {
              textView.setText(getFailStringID(requestType, mRequestError));
          }
      }
  }

  protected int getEmptyStringID(RequestType requestType, int errorCode) {
      return emptyStringId;
  }

    /**
     * By default back handling is left to the host; subclasses return true to consume the press.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void showError(int errorType) {
        if(!_errorDialogShown) {
            DialogInterface.OnClickListener l  = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onClickDialogOkButton();
                }
            };
            _errorDialogShown = true;
            // Matches the codes chosen in onResponseReceived: 102 opens the network popup and
            // anything else the communication popup.
            if(errorType == 102) {
                PopupDialog.launchNetworkErrorPopup((AppCompatActivity)getActivity(), l);

            } else {
                PopupDialog.launchCommunicationErrorPopup((AppCompatActivity)getActivity(), l);
            }
        }
    }

    protected void onClickDialogOkButton() {
        _errorDialogShown = false;
    }

    public void onMenuBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    };


    protected void changeViewVisibility(RequestType requestType, int[] visibleViewIds, int[] invisibleViewIds, boolean visible) {
        // If either array is null, the whole update is skipped.
        if(visibleViewIds == null || invisibleViewIds == null) {
            return;
        }
        for(int i=0; i < visibleViewIds.length; i++) {
            View view = getView().findViewById(visibleViewIds[i]);
            // With visible true the data views are shown and the empty views are set to GONE;
            // false does the reverse. Both loops need the fragment's view to exist and every id to
            // be found in it.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        for(int i=0; i < invisibleViewIds.length; i++) {
            View view = getView().findViewById(invisibleViewIds[i]);
            view.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    protected  int[] getDataViewIds() {
        return null;
    }

    protected TextView getEmptyTextView(RequestType requestType) {
        return getEmptyTextView();
    }

  protected  TextView getEmptyTextView() {
        return null;
    }

    protected int[] getEmptyViewIds() {
        return null;
    }

    protected void setFragmentHeader(int titleid, int subtitleid,boolean showLogoIcon, boolean isSubTitleVisible, boolean actionButtonVisible) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if(activity != null && activity instanceof IFragmentHeader) {
                    ((IFragmentHeader)activity).onFragmentLoaded(titleid, subtitleid, showLogoIcon, isSubTitleVisible, actionButtonVisible);
            }
    }


    protected void setFragmentHeader(int titleid, int subtitleid,boolean showLogoIcon, boolean isSubTitleVisible, boolean actionButtonVisible,boolean actionLgtButtonVisible) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if(activity != null && activity instanceof IFragmentHeader) {
            ((IFragmentHeader)activity).onFragmentLoaded(titleid, subtitleid, showLogoIcon, isSubTitleVisible, actionButtonVisible, actionLgtButtonVisible);
        }
    }

    protected void setFragmentHeader(int titleid, boolean showLogoIcon) {
        // Shows the subtitle, which is the host name, and hides the action button.
        setFragmentHeader(titleid, showLogoIcon, true, false);
    }

    protected void setFragmentHeader(int titleid) {
        // No logo and no subtitle, but with the action button.
        setFragmentHeader(titleid, false, false, true);
    }

    protected void setFragmentHeader(int titleid, boolean showLogoIcon, boolean isSubTitleVisible, boolean actionButtonVisible) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
        if(activity != null && activity instanceof IFragmentHeader) {
            String title = null;
            // An id of zero or below yields a null title; the subtitle is always
            // Constants.HOSTNAME.
            if(titleid > 0) {
                title = activity.getString(titleid);
            }
            ((IFragmentHeader) activity).onFragmentLoaded(title, Constants.HOSTNAME,showLogoIcon, isSubTitleVisible, actionButtonVisible);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		Log.d("CISCO Dashboard - ", " onDestroy ");
        // Dismisses any dialog still open so it does not outlive the fragment.
        dismissProgressDialog();
    }


    /**
     * Hides the soft keyboard.
     */
    protected void hideKeyboard() {
        // Does nothing when no view has focus; needs an attached activity.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),	0);
        }
    }
}
