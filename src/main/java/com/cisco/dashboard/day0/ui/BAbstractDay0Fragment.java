/*
 * Base class for the day-zero setup screens. Each subclass supplies a layout id and an initView
 * hook. The base inflates the layout, and once the activity exists it hands the constructor's
 * bundle to initView. When the shared demo flag is set and the layout is the signup form, it fills
 * in fixed demo credentials and shows the passwords unmasked. Back navigation clears the stored
 * country list and asks the listener to show the signup screen.
 */
package com.cisco.dashboard.day0.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cisco.business.R;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

public abstract class BAbstractDay0Fragment extends Fragment {

    public static final String PARAM_TITLE = "title";
    protected static final String PARAM_USERNAME = "username";
    protected static final String PARAM_PASSWORD = "password";
    /**
     * Only the three-argument constructor sets this, so it can be null. initView receives it as
     * is, while getBundle substitutes an empty Bundle.
     */
    private Bundle mBundle;
    protected IFragmentListener mFragmentListener;
    protected String mControllerName;

    public BAbstractDay0Fragment() {
        super();
    }

    public BAbstractDay0Fragment(Bundle bundle, IFragmentListener fragmentListener, String controllerName) {
        super();
        mBundle = bundle;
        mFragmentListener = fragmentListener;
        mControllerName = controllerName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(this.getViewId(), container, false);
        // The demo prefill applies only when the demo flag is on and the subclass layout is the
        // signup form; other layouts are returned untouched.
        if(offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch){

        if(getViewId() == R.layout.fragment_signup){
            EditText username = view.findViewById(R.id.first_use_signup_username_edit_text);
            EditText password = view.findViewById(R.id.first_use_signup_password_edit_text);
            EditText conPassword = view.findViewById(R.id.first_use_signup_confirm_password_edit_text);

            username.setText("admin");
            password.setText("Admin123");
            conPassword.setText("Admin123");

            CheckBox checkBox = view.findViewById(R.id.show_password_signup);
            checkBox.setChecked(true);
            // Unmasking both fields keeps the text consistent with the show-password box that was
            // just checked.
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            conPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView, so the inflated view already exists and
        // the activity is attached when subclasses read views or the bundle.
        this.initView(mBundle);
    }

    public void onBackPressed() {
        SharedPreferences preferences = getActivity().getSharedPreferences("COUNTRY_LIST", Context.MODE_PRIVATE);
        preferences.edit().remove("countryList").apply();
        if (mFragmentListener != null) {
            // The listener is null when the no-argument constructor was used; in that case the
            // preference is still cleared but no navigation happens.
            mFragmentListener.onFragmentChangeRequested(Day0FragmentId.FRAGMENT_DAY0_SIGNUP, null);
        }
    }

    protected abstract void initView(Bundle bundle);

    protected abstract int getViewId();

    protected Bundle getBundle() {
        // A fresh empty Bundle is returned when none was given, so anything put into it is not
        // kept for later calls.
        return mBundle == null ? new Bundle() : mBundle;
    }

    /**
     * Implemented by the host to swap screens; the bundle may be null, as onBackPressed passes.
     */
    public interface IFragmentListener {

        void onFragmentChangeRequested(Day0FragmentId fragmentId, Bundle bundle);
    }
}
