/*
 * Runs the signup step of the first-use wizard, which collects a username, a password and a
 * confirmation. Each field is validated as the user types and all three again when the start
 * button is pressed. If every check passes, the credentials go to the next step through the
 * fragment listener. initView wires the widgets, starts a background fetch that caches a country
 * list in shared preferences, and adds focus listeners that attach one text watcher per field. The
 * three validate methods read their fields directly from the view and each returns a single
 * Day0SettingsError. validateSignupForm keeps every result other than NO_ERROR, and showError maps
 * each kept error onto the error TextView of its field.
 */
package com.cisco.dashboard.day0.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.business.R;
import com.cisco.dashboard.day0.helper.Day0SettingsError;
import com.cisco.dashboard.day0.utils.Day0ValidationUtils;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.PopupDialog;
import com.cisco.dashboard.util.offlineGlobalVariableClass;
import com.cisco.dashboard.view.DashboardControllerLauncherActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Handles clicks for its own start, cancel and demo-exit buttons. The error TextViews and the
 * checkbox fields are assigned only in initView, so showError and the watchers depend on initView
 * having run first.
 */
public class Day0SignupWizardFragment extends BAbstractDay0Fragment
												implements View.OnClickListener {

	private static final String TAG = "Day0SignupWizardFragment - ";
	/**
	 * Set when the view is initialised and forwarded in the bundle under "startTime" along with
	 * the credentials.
	 */
	private long startTime;
	/**
	 * Looked up once in initView and written by both showError and the live watchers; before
	 * initView they are null.
	 */
	private TextView errorText, passErrorText, confirmErrorText;
	private CheckBox mshowpass;
	/**
	 * Each watcher is kept so that the focus listener can remove the previous instance before
	 * adding a new one. Without the removal, every regain of focus would stack another watcher and
	 * validation would run several times per keystroke.
	 */
	private TextWatcher mUserWatcher, mPassWatcher, mConfirmPassWatcher;
	private static final boolean CONFIG_SHOW_POP_UP = false;
	private ArrayList<Day0SettingsError> day0errors = new ArrayList<>();

	public Day0SignupWizardFragment() {
		// required empty constructor
	}

	/**
	 * Passes the wizard data bundle, the listener used for step changes and the tag to the base
	 * fragment.
	 */
	public Day0SignupWizardFragment(Bundle data, IFragmentListener fl,
									String tag) {
		super(data, fl, tag);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.first_use_signup_start_button) {
			Log.d("CISCO Dashboard - ", TAG + "onClick first_use_signup_start_button");

			// Messages from an earlier press are hidden first, so only the errors from this
			// validation remain visible.
			hideAllErrorViews();
			ArrayList<Day0SettingsError> errors = validateSignupForm();

			Log.d("Signup form validations", String.valueOf(errors));

			// Example: a valid username and password with a mismatched confirmation gives
			// [ERROR_CONFIRM_PASSWORD_INCORRECT]. Only the confirm message is shown and nothing is
			// forwarded.
			if (errors.isEmpty()) {
				// form is valid. Pass the credentials on to the next step
				Bundle bundle = getBundle();
				EditText mUser, mpass;
				mUser = (EditText)getView().findViewById(R.id.first_use_signup_username_edit_text);
				mpass = (EditText)getView().findViewById(R.id.first_use_signup_password_edit_text);
				// The raw field text is stored as entered; validation has already run on these
				// exact values.
				bundle.putString("username", mUser.getText().toString());
				bundle.putString("password", mpass.getText().toString());
				bundle.putLong("startTime", startTime);

				// With no listener set, a valid form still passes validation, but no step change
				// is requested.
				if (mFragmentListener != null) {
					mFragmentListener.onFragmentChangeRequested(
							Day0FragmentId.FRAGMENT_DAY0_SIGNUP, bundle);
				}
			} else {
				showError(errors);
			}
		}
		else if(v.getId() == R.id.first_use_signup_cancel_button){
			// Cancel drops the cached country list that getCountryList wrote under the same file
			// and key. The change request then carries a null bundle, so no credentials are passed
			// on.
			SharedPreferences preferences = getActivity().getSharedPreferences("COUNTRY_LIST", Context.MODE_PRIVATE);
			preferences.edit().remove("countryList").apply();
			if (mFragmentListener != null) {
				mFragmentListener.onFragmentChangeRequested(
						Day0FragmentId.FRAGMENT_DAY0_SIGNUP, null);
			}
			offlineGlobalVariableClass.getInstance().setIsDemoModeDay0Fetch(false);
		}
		else if (v.getId() == R.id.demoModeExitButtonsignup) {
			// Clears the global hostname, opens the launcher activity and finishes the current
			// one; the demo fetch flag is reset afterwards.
			Constants.HOSTNAME = "";
			Intent intent = new Intent(getActivity(), DashboardControllerLauncherActivity.class);
			getActivity().startActivity(intent);
			getActivity().finish();
			offlineGlobalVariableClass.getInstance().setIsDemoModeDay0Fetch(false);
		}
	}

	/**
	 * Only visibility changes here; the old message text stays in the views until showError or a
	 * watcher overwrites it.
	 */
	private void hideAllErrorViews() {
		getView().findViewById(R.id.first_use_signup_username_error_text)
				.setVisibility(View.GONE);
		getView().findViewById(R.id.first_use_signup_password_error_text)
				.setVisibility(View.GONE);
		getView().findViewById(R.id.first_use_signup_confirm_password_error_text)
				.setVisibility(View.GONE);
	}

	/**
	 * A null or empty list does nothing; otherwise each error goes to the single-error overload,
	 * which updates the TextView for its field.
	 */
	private void showError(ArrayList<Day0SettingsError> errors) {
		if (errors != null && !errors.isEmpty()) {
			for (Day0SettingsError error : errors) {
				showError(error);
			}
		}
	}

	/**
	 * Builds one multi-line message: a header line, then one "- text" line per error. The
	 * default-username error uses its own string. Other errors are looked up through getErrorText,
	 * and a result of 0 means that error adds no line. Because the header is appended whenever the
	 * list is non-empty, the popup appears for any non-empty list.
	 */
	private void showErrorPopup(ArrayList<Day0SettingsError> errors) {
		StringBuilder msg = new StringBuilder();
		if (errors != null && !errors.isEmpty()) {
			msg.append(getString(R.string.first_use_signup_error_header))
					.append("\n");
			for (Day0SettingsError error : errors) {
				if (error == Day0SettingsError.ERROR_DEFAULT_USERNAME){
					msg.append("- ")
							.append(getString(R.string.default_username_found))
							.append("\n");

				}
				else {
					int msgRes = getErrorText(error);
					if (msgRes > 0) {
						msg.append("- ").append(getString(msgRes)).append("\n");
					}
				}
			}
		}
		if (!TextUtils.isEmpty(msg.toString())) {
			PopupDialog.launchAlertPopup((AppCompatActivity)getActivity(), msg.toString(), R.string.button_generic_ok, null);
		}
	}

	/**
	 * Checks username, password and confirmation in that order. The list therefore holds at most
	 * three errors, one per field, in field order.
	 */
	private ArrayList<Day0SettingsError> validateSignupForm() {
		ArrayList<Day0SettingsError> errors = new ArrayList<Day0SettingsError>();
		Day0SettingsError error = validateUserName();
		if (error != Day0SettingsError.NO_ERROR) {
			errors.add(error);
		}

		error = validatePassword();
		if (error != Day0SettingsError.NO_ERROR) {
			errors.add(error);
		}

		error = validateConfirmPassword();
		if (error != Day0SettingsError.NO_ERROR) {
			errors.add(error);
		}
		return errors;
	}

	/**
	 * Method which validates the username
	 */
	private Day0SettingsError validateUserName() {
		// Validation order matters here. Only text that is non-empty and accepted by
		// isAdminNameValid reaches the first branch. The other branch reports the most specific
		// reason it finds: a space first, then special characters, then empty, and otherwise a
		// generic incorrect-name error.
		EditText mUser = (EditText) getView().findViewById(
				R.id.first_use_signup_username_edit_text);

		if (mUser.getText() != null
				&& Day0ValidationUtils.isAdminNameValid(mUser.getText().toString()) && !TextUtils.isEmpty(mUser.getText().toString())) {
			// Two case-insensitive patterns. The first matches a fixed five-letter word in which
			// each position also accepts look-alike digits or symbols; for example, its second
			// position accepts i, !, |, l or 1. The second pattern matches that word spelled
			// backwards. find() searches anywhere in the text, so the word is also caught inside a
			// longer name.
			final Pattern p = Pattern.compile("(?i)[c(][i!|l1][s$5][c(][o0]");
			final Matcher m = p.matcher(mUser.getText().toString());
			final Pattern p1 = Pattern.compile("(?i)([o0][c(][s$5][i!|l1][c(])");
			final Matcher m1 = p1.matcher(mUser.getText().toString());
			if (m.find() || m1.find()  )
			{
				return Day0SettingsError.ERROR_DEFAULT_USERNAME;
			}
			else {
				// Length is checked only after the look-alike test, so an overlong name that
				// contains the word reports the default-username error instead.
				if(!Day0ValidationUtils.isAdminNameValidLength(mUser.getText().toString())) {
					return Day0SettingsError.ERROR_USERNAME_LENGTH_EXCEEDED;
				}
				else {
					// The space check comes last in this branch, so it only applies to names that
					// pass the pattern and length checks.
					if(mUser.getText().toString().contains(" ")){
						return Day0SettingsError.ERROR_USERNAME_WHITESPACE;
					}
						else
					{
						return Day0SettingsError.NO_ERROR;
					}
				}
			}

		} else {
			// Empty text always lands in this branch. It returns ERROR_USERNAME_EMPTY only if it
			// contains no space and specialCharMatch accepts it.
			if(mUser.getText().toString().contains(" ")){
				return Day0SettingsError.ERROR_USERNAME_WHITESPACE;
			}
			else if(!Day0ValidationUtils.specialCharMatch(mUser.getText().toString())){
				return Day0SettingsError.ERROR_USERNAME_SPECIAL_CHARACTER;
			}
			else
			if (TextUtils.isEmpty(mUser.getText().toString())) {
				return Day0SettingsError.ERROR_USERNAME_EMPTY;
			} else {
				return Day0SettingsError.ERROR_USERNAME_INCORRECT;
			}
		}


	}

	/**
	 * Method which validates the password
	 */
	private Day0SettingsError validatePassword() {
		// The look-alike patterns run first. Empty text matches neither, so an empty password
		// falls through to ERROR_PASSWORD_EMPTY. Otherwise isAdminPasswordValid decides between
		// NO_ERROR and ERROR_PASSWORD_INCORRECT.
		EditText mpass = (EditText)getView().findViewById(R.id.first_use_signup_password_edit_text);
		final Pattern p = Pattern.compile("(?i)[c(][i!|l1][s$5][c(][o0]");
		final Matcher m = p.matcher(mpass.getText().toString());
		final Pattern p1 = Pattern.compile("(?i)([o0][c(][s$5][i!|l1][c(])");
		final Matcher m1 = p1.matcher(mpass.getText().toString());

		if (m.find() || m1.find()) {
			return Day0SettingsError.ERROR_DEFAULT_PASSWORD;
		} else {
			if (TextUtils.isEmpty(mpass.getText().toString())) {
				return Day0SettingsError.ERROR_PASSWORD_EMPTY;
			} else if (mpass.getText() != null
					&& Day0ValidationUtils.isAdminPasswordValid(mpass.getText().toString())) {
				return Day0SettingsError.NO_ERROR;
			} else {
				return Day0SettingsError.ERROR_PASSWORD_INCORRECT;
			}
		}
	}

	private Day0SettingsError validateConfirmPassword() {
		// The confirmation is tested against the same look-alike patterns and then for emptiness.
		// Only after that is it compared with the current password text through
		// isAdminPasswordMatches. Password strength is not rechecked here.
		EditText mconfirmpass = (EditText)getView().findViewById(R.id.first_use_signup_confirm_password_edit_text);
		EditText mpass = (EditText)getView().findViewById(R.id.first_use_signup_password_edit_text);
		final Pattern p = Pattern.compile("(?i)[c(][i!|l1][s$5][c(][o0]");
		final Matcher m = p.matcher(mconfirmpass.getText().toString());
		final Pattern p1 = Pattern.compile("(?i)([o0][c(][s$5][i!|l1][c(])");
		final Matcher m1 = p1.matcher(mconfirmpass.getText().toString());
		if (m.find() || m1.find()) {
			return Day0SettingsError.ERROR_DEFAULT_CONFIRM_PASS;
		} else {

			if (TextUtils.isEmpty(mconfirmpass.getText())) {
				return Day0SettingsError.ERROR_CONFIRM_EMPTY;
			} else if (mconfirmpass.getText() != null && !TextUtils.isEmpty(mconfirmpass.getText().toString())
					&& Day0ValidationUtils.isAdminPasswordMatches(mconfirmpass.getText().toString(), mpass.getText().toString()) ) {
				return Day0SettingsError.NO_ERROR;
			} else {
				return Day0SettingsError.ERROR_CONFIRM_PASSWORD_INCORRECT;
			}
		}
	}

	/**
	 * Sets the message on the TextView of the error's field and makes it visible. NO_ERROR and any
	 * error without a case fall to default and leave the views unchanged.
	 */
	private void showError(Day0SettingsError error) {
		switch (error) {
		case ERROR_USERNAME_INCORRECT:
			errorText.setText(getView().getResources().getString(R.string.first_use_signup_error_username));
			errorText.setVisibility(View.VISIBLE);
			break;

		case ERROR_PASSWORD_INCORRECT:
			passErrorText.setText(getView().getResources().getString(R.string.first_use_signup_error_password));
			passErrorText.setVisibility(View.VISIBLE);
			break;

		case ERROR_CONFIRM_PASSWORD_INCORRECT:
			confirmErrorText.setText(getView().getResources().getString(R.string.first_use_signup_error_confirm_password));
			confirmErrorText.setVisibility(View.VISIBLE);
			break;

		// The default-word errors share one message across all three fields and set the resource
		// id directly rather than a resolved string.
		case ERROR_DEFAULT_CONFIRM_PASS:
			confirmErrorText.setVisibility(View.VISIBLE);
			confirmErrorText.setText(R.string.cisco_username_password_not_allowed);
			break;

		case ERROR_CONFIRM_EMPTY:
			confirmErrorText.setVisibility(View.VISIBLE);
			confirmErrorText.setText(getView().getResources().getString(R.string.error_missing_field));
			break;

		case ERROR_DEFAULT_USERNAME:
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.cisco_username_password_not_allowed);
			break;

		case ERROR_DEFAULT_PASSWORD:
			passErrorText.setVisibility(View.VISIBLE);
			passErrorText.setText(R.string.cisco_username_password_not_allowed);
			break;

		case ERROR_USERNAME_EMPTY:
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getView().getResources().getString(R.string.error_missing_field));
			break;
		case ERROR_PASSWORD_EMPTY:
			passErrorText.setVisibility(View.VISIBLE);
			passErrorText.setText(getView().getResources().getString(R.string.error_missing_field));
			break;

		case ERROR_USERNAME_LENGTH_EXCEEDED:
			errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.enter_valid_username);
            break;

		case ERROR_USERNAME_SPECIAL_CHARACTER:
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.special_not_allowed_Username);
			break;

		case ERROR_USERNAME_WHITESPACE:
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.whitespace_not_allowed_common);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns a string resource id for the popup, or 0 for any error not listed here. That
	 * includes the default-word, length, special-character and whitespace errors, which
	 * showErrorPopup handles separately or skips.
	 */
	private int getErrorText(Day0SettingsError error) {
		int ret = 0;
		switch (error) {
		case ERROR_USERNAME_INCORRECT:
			ret = R.string.first_use_signup_error_username;
			break;
		case ERROR_USERNAME_EMPTY:
		case ERROR_PASSWORD_EMPTY:
		case ERROR_CONFIRM_EMPTY:
			ret = R.string.error_missing_field;
			break;
		case ERROR_PASSWORD_INCORRECT:
			ret = R.string.first_use_signup_error_password;
			break;
		case ERROR_CONFIRM_PASSWORD_INCORRECT:
			ret = R.string.first_use_signup_error_confirm_password;
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * Written by getCountryList before its thread starts, and read inside that thread as the fetch
	 * URL.
	 */
	private String baseURL = "";

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Hides the soft keyboard left open by whichever view held focus when this step appears;
		// with no focused view there is nothing to hide.
		View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

		startTime = System.currentTimeMillis();
		// The country fetch starts on every initView, so each visit to this step refreshes the
		// cached list.
		getCountryList();
		final EditText mUser, mpass,  mconfirmpass;
		mUser = (EditText)getView().findViewById(R.id.first_use_signup_username_edit_text);
		mpass = (EditText)getView().findViewById(R.id.first_use_signup_password_edit_text);
		mconfirmpass = (EditText)getView().findViewById(R.id.first_use_signup_confirm_password_edit_text);
		final ImageView passImage = (ImageView) getView().findViewById(R.id.check_login_password);
		final ImageView confirmpassImage = (ImageView) getView().findViewById(R.id.check_login_confirm_password);
		final ImageView usernameimage = (ImageView) getView().findViewById(R.id.check_login_username);
		errorText = (TextView) getView().findViewById(R.id.first_use_signup_username_error_text);
		passErrorText = (TextView) getView().findViewById(R.id.first_use_signup_password_error_text);
		confirmErrorText = (TextView) getView().findViewById(R.id.first_use_signup_confirm_password_error_text);
		mshowpass = (CheckBox)getView().findViewById(R.id.show_password_signup);

		// The checkbox toggles both the password and the confirmation field between plain and
		// masked text; the username field is never affected.
		mshowpass.setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
				if (isChecked) {
					mpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mconfirmpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mconfirmpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});

		// A red SRC_ATOP filter tints the info icon that serves as the error indicator for all
		// three fields.
		PorterDuffColorFilter colorErrorFilter = new PorterDuffColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
		Drawable imgDrawable = getResources().getDrawable(R.drawable.info_more);
		imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
		imgDrawable.setColorFilter(colorErrorFilter);

		PorterDuffColorFilter colorcheckFilter = new PorterDuffColorFilter(getResources().getColor(R.color.wlan_status), PorterDuff.Mode.SRC_ATOP);
		Drawable imgCheckDrawable = getResources().getDrawable(R.drawable.check_icon);
		imgCheckDrawable.setBounds(0, 0, imgCheckDrawable.getIntrinsicWidth(), imgCheckDrawable.getIntrinsicHeight());
		imgCheckDrawable.setColorFilter(colorcheckFilter);

		// All three indicator images get the same drawable instance and start hidden; the watchers
		// show them only for specific errors.
		usernameimage.setImageDrawable(imgDrawable);
		usernameimage.setVisibility(View.GONE);

		// Live validation begins only once the field first gains focus, because the watcher is
		// attached in this listener. Unlike the password field, losing focus here leaves the
		// current indicators as they are.
		mUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasfocus) {
				if (hasfocus) {
					mUser.removeTextChangedListener(mUserWatcher);
					mUser.addTextChangedListener(mUserWatcher = new TextWatcher() {
						@Override
						public void beforeTextChanged(final CharSequence s,
													  final int start,
													  final int count, final int after) {

						}

						@Override
						public void onTextChanged(final CharSequence s,
												  final int start,
												  final int before,
												  final int count) {

							//username
							Day0SettingsError error = validateUserName();
							// Emptying the field hides both the icon and the message, so a cleared
							// username shows no error until the form is submitted. Only the
							// whitespace, default-word, length and special-character errors show
							// the icon.
							if (error == Day0SettingsError.NO_ERROR) {
								usernameimage.setVisibility(View.GONE);
								errorText.setVisibility(View.GONE);

							} else {
								if (error == Day0SettingsError.ERROR_USERNAME_WHITESPACE) {
									usernameimage.setVisibility(View.VISIBLE);
									errorText.setVisibility(View.VISIBLE);
									errorText.setText(R.string.whitespace_not_allowed_common);
								} else if (error == Day0SettingsError.ERROR_DEFAULT_USERNAME) {
									usernameimage.setVisibility(View.VISIBLE);
									errorText.setVisibility(View.VISIBLE);
									errorText.setText(R.string.cisco_username_password_not_allowed);
								}else if (error == Day0SettingsError.ERROR_USERNAME_LENGTH_EXCEEDED) {
									usernameimage.setVisibility(View.VISIBLE);
									errorText.setVisibility(View.VISIBLE);
									errorText.setText(R.string.enter_valid_username);
								}else if (error == Day0SettingsError.ERROR_USERNAME_SPECIAL_CHARACTER) {
									usernameimage.setVisibility(View.VISIBLE);
									errorText.setVisibility(View.VISIBLE);
									errorText.setText(R.string.special_not_allowed_Username);
								}
								else if (error == Day0SettingsError.ERROR_USERNAME_EMPTY) {
									usernameimage.setVisibility(View.GONE);
									errorText.setVisibility(View.GONE);
								}
								else if (error == Day0SettingsError.ERROR_USERNAME_INCORRECT) {
									usernameimage.setVisibility(View.GONE);
									// The message is made visible only for non-empty text, but its
									// text is replaced either way.
									if (s.toString().length() > 0) {
										errorText.setVisibility(View.VISIBLE);
									}
									errorText.setText(getResources().getString(R.string.first_use_signup_error_username));
								}

							}
						}

						@Override
						public void afterTextChanged(final Editable s) {

						}
					});
				}
			}
		});

		passImage.setImageDrawable(imgDrawable);
		passImage.setVisibility(View.GONE);

		mpass.setOnFocusChangeListener(new View.OnFocusChangeListener () {

			@Override
			public void onFocusChange(View v, boolean hasfocus) {
				if (hasfocus) {
					// The same remove-then-add pattern keeps a single password watcher attached,
					// however often focus returns.
					mpass.removeTextChangedListener(mPassWatcher);
					mpass.addTextChangedListener(mPassWatcher = new TextWatcher() {
						@Override
						public void beforeTextChanged(final CharSequence s,
													  final int start,
													  final int count, final int after) {

						}

						@Override
						public void onTextChanged(final CharSequence s,
												  final int start,
												  final int before,
												  final int count) {

							//Password
							Day0SettingsError error = validatePassword();
							if (error == Day0SettingsError.NO_ERROR) {
								passImage.setVisibility(View.GONE);
								passErrorText.setVisibility(View.GONE);
							} else {
								// Only the default-word error shows the icon. Every other error
								// shares the generic password message.
								if ((error == Day0SettingsError.ERROR_DEFAULT_PASSWORD)) {
									passImage.setVisibility(View.VISIBLE);
									passErrorText.setVisibility(View.VISIBLE);
									passErrorText.setText(R.string.cisco_username_password_not_allowed);
								} else {
									passImage.setVisibility(View.GONE);
									// As in the username watcher, an emptied field hides the
									// message here.
									if (s.toString().length() > 0) {
										passErrorText.setVisibility(View.VISIBLE);
									} else {
										passErrorText.setVisibility(View.GONE);
									}
									passErrorText.setText(getResources().getString(R.string.first_use_signup_error_password));
								}
							}
						}

						@Override
						public void afterTextChanged(final Editable s) {

						}
					});

				} else {
					// Leaving the field hides its indicators. The watcher stays attached until the
					// next gain of focus replaces it.
					passImage.setVisibility(View.GONE);
					passErrorText.setVisibility(View.GONE);
				}
			}
		});

		confirmpassImage.setImageDrawable(imgDrawable);
		confirmpassImage.setVisibility(View.GONE);

		mconfirmpass.setOnFocusChangeListener(new View.OnFocusChangeListener () {

			@Override
			public void onFocusChange(View v, boolean hasfocus) {
				if (hasfocus) {
					// This watcher runs only when the confirmation itself is edited. Changing the
					// password afterwards does not recheck the confirmation live; the full
					// validation on the start button does.
					mconfirmpass.removeTextChangedListener(mConfirmPassWatcher);
					mconfirmpass.addTextChangedListener(mConfirmPassWatcher = new TextWatcher() {
						@Override
						public void beforeTextChanged(final CharSequence s,
													  final int start,
													  final int count, final int after) {

						}

						@Override
						public void onTextChanged(final CharSequence s,
												  final int start,
												  final int before,
												  final int count) {

							// Confirm Password
							Day0SettingsError error = validateConfirmPassword();
							if (error == Day0SettingsError.NO_ERROR) {
								confirmpassImage.setVisibility(View.GONE);
								confirmErrorText.setVisibility(View.GONE);
							} else {
								if (error == Day0SettingsError.ERROR_DEFAULT_CONFIRM_PASS) {
									confirmpassImage.setVisibility(View.VISIBLE);
									confirmErrorText.setVisibility(View.VISIBLE);
									confirmErrorText.setText(R.string.cisco_username_password_not_allowed);
								} else {
									confirmpassImage.setVisibility(View.GONE);
									// As with the password field, an emptied confirmation hides
									// the message instead of showing the mismatch text.
									if (s.toString().length() > 0) {
										confirmErrorText.setVisibility(View.VISIBLE);
									} else {
										confirmErrorText.setVisibility(View.GONE);
									}
									confirmErrorText.setText(getResources().getString(R.string.first_use_signup_error_confirm_password));
								}

							}
						}

						@Override
						public void afterTextChanged(final Editable s) {

						}
					});

				}
			}
		});

		// TextUtils.isEmpty also covers null. With no controller name, the global controller-type
		// flag and the header text are left as they were. Otherwise the flag is set by a substring
		// match on the name, and the name is shown in the header.
		if (!TextUtils.isEmpty(mControllerName)) {
			if (mControllerName.contains("Mobility Express")) {
				Constants.isMEController = true;
				Log.d("CISCO Dashboard - ", TAG + "ME Controller");
			}else {
				Constants.isMEController = false;
				Log.d("CISCO Dashboard - ", TAG + "NON-ME Controller");
			}
			TextView csName = (TextView) getView().findViewById(R.id.textView4);
			csName.setText(mControllerName);
		}

		// The start and cancel buttons are each sized to a third of the display width in pixels;
		// on a 1080-pixel-wide display that is 360 each.
		Display display= getActivity().getWindowManager().getDefaultDisplay();
		int width=display.getWidth();
		Button start_button = null, cancel_button = null;
		start_button = (Button) getView().findViewById(R.id.first_use_signup_start_button);
		cancel_button = (Button) getView().findViewById(R.id.first_use_signup_cancel_button);
		Button exitDemoMode = (Button)getView().findViewById(R.id.demoModeExitButtonsignup);
		start_button.setOnClickListener(this);
		cancel_button.setOnClickListener(this);
		exitDemoMode.setOnClickListener(this);
		start_button.setWidth(width/3);
		cancel_button.setWidth(width/3);

		LinearLayout demovisibility=(LinearLayout)getView().findViewById(R.id.demoModelViewsignup);
		// The demo-mode bar with its exit button is shown only while the demo fetch flag is set,
		// which the cancel and exit handlers clear.
		if(offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch) {
			demovisibility.setVisibility(View.VISIBLE);
		}else{
			demovisibility.setVisibility(View.GONE);
		}

	}


	/**
	 * Each call starts a new thread that runs a Jsoup GET on baseURL. The thread logs the body
	 * HTML and stores it under "countryList" in the "COUNTRY_LIST" preferences. If the URL is
	 * malformed or the request fails, the exception is printed and nothing is stored.
	 */
	private void getCountryList() {
		baseURL = Constants.COUNTRY_SETTING_LIST;
		// The application context is captured on the calling thread because the background write
		// may run after this fragment has left its activity, when getActivity can return null.
		final Context appContext = getActivity().getApplicationContext();
		new ArrayList<>();
		// fetch the country list in the background and cache it in the preferences
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Document document = Jsoup.connect(baseURL).get();
					Log.d("Day 0 country:", document.body().html());
					SharedPreferences preferences = appContext.getSharedPreferences("COUNTRY_LIST", Context.MODE_PRIVATE);
					preferences.edit().putString("countryList",document.body().html()).apply();

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Returns the layout resource for this step; every view id looked up in this class is expected
	 * to be in it.
	 */
	@Override
	protected int getViewId() {
		return R.layout.fragment_signup;
	}

}
