/*
 * Shows a web page in a full-screen WebView whose URL and title come from the starting intent's
 * extras, with a cancelable progress dialog until the page finishes. Links clicked in the page
 * load in the same WebView, a load error shows an alert whose Ok button closes the activity, and
 * Back closes the activity rather than stepping back through page history.
 */
package com.cisco.dashboard.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class SupportInfo extends AppCompatActivity
{
    private WebView	support_webview;
    private ProgressDialog progressDialog;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_support);
		// getExtras returns null when the intent has no extras, and the next line would then
		// throw; the extras must carry the URL and Content strings.
		Bundle bundle = getIntent().getExtras();
		final String url   = bundle.getString("URL");

        setTitle(bundle.getString("Content"));

        support_webview=(WebView)findViewById(bundle.getInt("webView_id"));
        support_webview= new WebView(this);
        support_webview.getSettings().setJavaScriptEnabled(true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

       

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The client is installed before loadUrl so the first page's finish and error callbacks
        // reach it.
        support_webview.setWebViewClient(new WebViewClient()
        {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// TAG - can be anything, used for identifying your log messages
				Log.d("WebView", "Processing WebView");
				// Returning true tells the WebView the app handled the navigation, and loading the
				// URL here keeps the target inside this WebView.
				view.loadUrl(url);  
				return true;                                    
			}
            public void onPageFinished(WebView view, String url)
			{
            	Log.i("WebView", "Loaded the URL: " + url);
            	// Runs for every finished page, including later ones after the dialog is already
            	// cancelled.
            	progressDialog.cancel();
            }
            public void onReceivedError(WebView view, int errorCode,String description,String failingUrl)
			{
				// The builder is shared by all errors, so each error overwrites the same title,
				// message and button before a new dialog is created.
				builder.setTitle("Alert");
                builder.setMessage("Page cannot be loaded.");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {                  
                    @Override
					public void onClick(DialogInterface dialog, int which)
                    {
                    	 finish();                                               
                    }
				});
                final AlertDialog alert = builder.create();
                alert.show();
            }
		});
        support_webview.loadUrl(url);
        // Replaces the inflated layout with the WebView created in code, so only that WebView is
        // shown.
        setContentView(support_webview);
    }
    @Override
    public void onBackPressed()
    {
        finish();
    }

}
