/*
 * Shows the app version and two buttons that open legal pages inside an embedded WebView with
 * JavaScript off. onAttach reads the package info that onCreateView later uses for the version
 * label. Back presses unwind in stages: a visible web page is hidden first, then the empty-state
 * view, and only then does the host move to the controller home screen. An inner WebViewClient
 * keeps navigation inside the view, shows a progress dialog while a page loads and swaps in the
 * empty-state view when loading fails; onDestroyView stops loading and dismisses that dialog.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.cisco.business.R;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.Utils;

public class AboutUsFragment extends AbstractDashboardFragment implements View.OnClickListener {
	/**
	 * Set in onAttach, which runs before onCreateView reads versionName; stays null if the package
	 * lookup fails.
	 */
	private PackageInfo pinfo         = null;
	private WebView aboutWebView;
	private WebViewClient webViewClient;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			pinfo         = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CISCO Dashboard - ", "AppConfig -  exception in AboutUsFragment ", e);
		}
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.about_us_fragment, container, false);
		// Taking focus here lets the root view receive key events as soon as it is shown.
		rootView.setFocusableInTouchMode(true);
	    rootView.requestFocus();
		
	    // Larger devices, whose shorter side is above 600 dp, get the higher-resolution logo.
	    if(Utils.isBiggerScreenDevice((AppCompatActivity)getActivity())) {
	    	ImageView logoImg = (ImageView)rootView.findViewById(R.id.about_app_icon);
	    	logoImg.setImageResource(R.drawable.wireless_logo144);
	    }
		// Shows the logo with no subtitle and no action button, and passes true for the last
		// button flag.
		setFragmentHeader(R.string.about_us, 0, true, false, false, true);
		
		((TextView)rootView.findViewById(R.id.about_app_version)).setText(getResources().getString(R.string.app_version) + " " +pinfo.versionName);
		rootView.findViewById(R.id.about_tnc_button).setOnClickListener(this);
		rootView.findViewById(R.id.about_privacy_button).setOnClickListener(this);
		
		//The bottom shadow is shown only inside the dashboard controller activity
		rootView.findViewById(R.id.shadow_view).setVisibility(getActivity().getClass().getSimpleName().equalsIgnoreCase("DashBoardControllerActivity") ? View.VISIBLE : View.INVISIBLE);
		webViewClient = new CiscoWebViewClient();
		aboutWebView = (WebView) rootView.findViewById(R.id.web_view);
		aboutWebView.setWebViewClient(webViewClient);
		return rootView;
	}

	@Override
    public void onMenuBackPressed() {
		onBackPressed();
	}

	@Override
	public void onDestroyView() {
		if (aboutWebView != null) {
			aboutWebView.stopLoading();
		}
		// The dialog belongs to the client, so it is dismissed here; otherwise a page still
		// loading would leave it showing after the view is gone.
		if (webViewClient instanceof CiscoWebViewClient) {
			CiscoWebViewClient client = (CiscoWebViewClient) webViewClient;
			if (client.mProgressDialog != null) {
				client.mProgressDialog.dismiss();
				client.mProgressDialog = null;
			}
		}
		super.onDestroyView();
	}
	
	@Override
	public void onClick(View v) {
		int eleId = v.getId();
		switch (eleId) {
		case R.id.about_privacy_button:
			loadWebUrl("https://www.cisco.com/c/en/us/about/legal/privacy-full.html");
			break;
		case R.id.about_tnc_button:
			loadWebUrl("http://www.cisco.com/web/mobile/terms.html");
			break;
		}
	}
	private void loadWebUrl(String url){
		aboutWebView.setVisibility(View.VISIBLE);
		// The client is attached again before each load, so the progress and error callbacks below
		// apply to every page opened.
		aboutWebView.setWebViewClient(webViewClient);
		aboutWebView.getSettings().setJavaScriptEnabled(false);
		aboutWebView.loadUrl(url);
	}
   
    @Override
    public boolean onBackPressed() {
		View v = getView().findViewById(R.id.about_us_parent_view_empty);
		// Every back press is consumed, since the method always returns true, and each press
		// closes the innermost visible layer.
		if(aboutWebView != null && aboutWebView.getVisibility() == View.VISIBLE) {
			aboutWebView.setVisibility(View.GONE);
		} else if(v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
		} else {
			ControllerHomeFragment fragment =  new ControllerHomeFragment();
			FragmentActivity activity = getActivity();
			if(activity != null && activity instanceof IFragmentHeader) { 
				((IFragmentHeader) activity).addFragment(fragment);
			}
		}
		return true;
    }
    

    private class CiscoWebViewClient extends WebViewClient {
    	 private ProgressDialog mProgressDialog;
	         @Override
	         public boolean shouldOverrideUrlLoading(WebView view, String url) {
	             // Every link is loaded in the same WebView instead of being handed to another
	             // app.
	             view.loadUrl(url);
	             return true;
	         }
	         
	         @Override
	         public void onReceivedError(WebView view, int errorCode,
	        		 String description, String failingUrl) {
	        	 super.onReceivedError(view, errorCode, description, failingUrl);
				 Log.d("CISCO Dashboard - ", "AppConfig -  onReceivedError errorCode="+errorCode+", description="+description);
				 // Clears the failed page, tells the user, then replaces the web view with the
				 // empty-state view.
				 aboutWebView.loadUrl("about:blank");
				 PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), 
	        				R.string.error_external_url_error, 
	        				R.string.button_generic_ok_ok,
	                        null);
				 aboutWebView.setVisibility(View.GONE);
				 getView().findViewById(R.id.about_us_parent_view_empty).setVisibility(View.VISIBLE);
	    	  }
	         
	       @Override
	         public void onPageStarted(WebView view, String url, Bitmap favicon) {
	           	 super.onPageStarted(view, url, favicon);
	             // The null check keeps redirects, which fire onPageStarted again, from stacking
	             // dialogs; the dialog is cancelable so the user can dismiss a slow load.
	             if (mProgressDialog == null) {
	                     mProgressDialog = new ProgressDialog(getActivity());
	                     mProgressDialog.setMessage(getActivity().getString(R.string.progress_text));
	                     mProgressDialog.setCancelable(true);
	                     mProgressDialog.show();
	                 }
	    	  }
	       @Override
	         public void onPageFinished(WebView view, String url) {
	             super.onPageFinished(view, url);
	             // Clearing the reference lets the next page load create a fresh dialog.
	             if (mProgressDialog != null) {
	                     mProgressDialog.cancel();
	                     mProgressDialog = null;
	                 }
	    	 	}
	}      
}
