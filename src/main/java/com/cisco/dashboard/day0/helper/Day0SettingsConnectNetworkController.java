/*
 * Runs the network-connection step of the day-0 setup wizard. Here the device's management address
 * either comes from DHCP or is entered by hand as a static IP address, subnet mask and default
 * gateway, plus a management VLAN ID when Constants.isMEController is false. initView looks up the
 * views, hooks up the static-IP switch, and gives each address field a focus listener: it checks
 * the text while the user types and checks it fully when focus leaves. isSettingsValidated reruns
 * the same private validators, which read the fields through getText and compare them with other
 * wizard settings via getIPField and mRequestMap, and passes each failure to setError;
 * getErrorTextViewResource picks the view for each error. onViewSwitched(true) then writes the
 * static values into mRequestMap, or removes those keys in DHCP mode, so the dhcpTrue flag set by
 * the switch ties validation and submission together.
 */
package com.cisco.dashboard.day0.helper;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.cisco.business.R;
import com.cisco.dashboard.day0.utils.Day0RequestConstants;
import com.cisco.dashboard.day0.utils.Day0StringUtils;
import com.cisco.dashboard.day0.utils.Day0ValidationUtils;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class controlling connect network settings view, validation and init
 */
public class Day0SettingsConnectNetworkController extends BAbstractDay0UiController {
    /**
     * Prefix added to most log messages this controller writes under the "CISCO Dashboard - " tag.
     */
    private static final String TAG = "FirstUseSettingsConnectNetworkController - ";
    /**
     * Holds the result of the last isSettingsValidated call. Both branches of that method assign
     * it before returning, so this starting value is never what gets returned.
     */
    private boolean valid = true;
    /**
     * True while the static-IP switch is off, which matches the static layout being hidden at the
     * start of initView. While it is true, isSettingsValidated skips every field check and
     * onViewSwitched(true) removes the address keys instead of writing them.
     */
    private  boolean dhcpTrue = true;
    private EditText mIP;
    private EditText mSubnet;
    private EditText mGateway;
    /**
     * Error labels under the three address fields. initView makes them red once; the handlers only
     * change their text and visibility.
     */
    private TextView ipErrorText;
    private TextView subnetErrorText;
    private TextView gatewayErrorText;
    /**
     * Status icons beside each field. They hold the red info icon while the field is in error and
     * a null drawable once it validates.
     */
    private ImageView managemnetImage;
    private ImageView subnetImage;
    private ImageView gatewayImage;
    private SwitchCompat dhcp_switch;
    /**
     * The watcher currently attached to each field, kept so the next focus gain can detach it
     * before adding a new one. Without that, every focus gain would add another watcher and each
     * keystroke would run the check several times.
     */
    private TextWatcher mIPWatcher;
    private TextWatcher mSubnetWatcher;
    private TextWatcher mGatewayWatcher;
    private Day0SetingsNamePlaceController  day0SetingsNamePlaceController;
    /**
     * Public so other code can set it directly; isPreviousClicked returns it unchanged, and it
     * starts false.
     */
    public boolean ispreviousclicked=false;

    /**
     * Answers the base controller's query with the public ispreviousclicked flag.
     */
    @Override
    public boolean isPreviousClicked(){
        return ispreviousclicked;
    }

    /**
     * Only passes the activity, layout resource and shared request map to the base class. Views
     * are not looked up until initView, so every view field is null before that runs.
     */
    public Day0SettingsConnectNetworkController(AppCompatActivity m_activity,
                                                     int mViewResource, Map<String, String> mRequestMap) {
        super(m_activity,mViewResource,mRequestMap);
    }

    /**
     * Returns the base class's mControllerView; onViewSwitched uses it to find the title number
     * image.
     */
    public View getView() {
        return mControllerView;
    }

    /**
     * Wires every view and listener for this step. The view fields read by the validators and by
     * onViewSwitched are assigned here, so this must run before either of them.
     */
    @Override
    public void initView() {
        // Starts in DHCP mode with the static fields hidden, in line with dhcpTrue starting as
        // true.
        mControllerView.findViewById(R.id.static_ip_config_layout).setVisibility(View.GONE);
        // On ME controllers the VLAN row is hidden. isSettingsValidated and onViewSwitched also
        // skip the VLAN ID in that mode.
        if(Constants.isMEController)
        {
            mControllerView.findViewById(R.id.management_vlan_id).setVisibility(View.GONE);
        }

        dhcp_switch = mControllerView.findViewById(R.id.dhcp_option_switch);
        mIP = mControllerView.findViewById(R.id.first_use_setting_connect_network_ip_address_edit_text);
        mSubnet = mControllerView.findViewById(R.id.first_use_setting_connect_network_subnet_mask_edit_text);
        mGateway = mControllerView.findViewById(R.id.first_use_setting_connect_network_default_gateway_edit_text);
        ipErrorText = mControllerView.findViewById(R.id.first_use_setting_connect_network_ip_address_text);
        subnetErrorText = mControllerView.findViewById(R.id.first_use_setting_connect_network_subnet_mask_text);
        gatewayErrorText = mControllerView.findViewById(R.id.first_use_setting_connect_network_default_gateway_text);
        ipErrorText.setTextColor(mContext.getResources().getColor(R.color.red));
        subnetErrorText.setTextColor(mContext.getResources().getColor(R.color.red));
        gatewayErrorText.setTextColor(mContext.getResources().getColor(R.color.red));
        managemnetImage = mControllerView.findViewById(R.id.check_management_ip);
        subnetImage = mControllerView.findViewById(R.id.check_subnet_mask);
        gatewayImage = mControllerView.findViewById(R.id.check_gateway_ip);

        // Red-tinted info icon shown beside any field in error. It is final so the anonymous
        // listeners below can capture it, and its bounds are set to its intrinsic size so it draws
        // at its natural size.
        final PorterDuffColorFilter errorColor = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        final Drawable errorDrawable = mContext.getResources().getDrawable(R.drawable.info_more);
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
        errorDrawable.setColorFilter(errorColor);
        // Check icon tinted with the wlan_status colour. The SRC_ATOP filter recolours the icon's
        // pixels while keeping its shape.
        PorterDuffColorFilter erroColor = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.wlan_status), PorterDuff.Mode.SRC_ATOP);
        Drawable checkDrawable = mContext.getResources().getDrawable(R.drawable.check_icon);
        checkDrawable.setBounds(0, 0, checkDrawable.getIntrinsicWidth(), checkDrawable.getIntrinsicHeight());
        checkDrawable.setColorFilter(erroColor);
        // A second check icon, tinted with the header background colour, goes into
        // first_use_check_settings_header. onViewSwitched shows that header only when its status
        // argument is true.
        PorterDuffColorFilter headerColor = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.first_use_header_bg), PorterDuff.Mode.SRC_ATOP);
        Drawable headerDrawable = mContext.getResources().getDrawable(R.drawable.check_icon);
        headerDrawable.setBounds(0, 0, headerDrawable.getIntrinsicWidth(), headerDrawable.getIntrinsicHeight());
        headerDrawable.setColorFilter(headerColor);
        ImageView header = mControllerView.findViewById(R.id.first_use_check_settings_header);
        header.setImageDrawable(headerDrawable);
        LinearLayout dhcpLayout = mControllerView.findViewById(R.id.using_dhcp_config_text);

        // A checked switch means static IP. The static layout appears and dhcpTrue becomes false,
        // so the fields are validated by isSettingsValidated and later written by onViewSwitched.
        dhcp_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked) {
                    Log.d("using","Static ip");
                    mControllerView.findViewById(R.id.static_ip_config_layout).setVisibility(View.VISIBLE);
                    dhcpTrue = false;
                    // Outside demo fetch mode the three fields are emptied each time static IP is
                    // turned on. In demo mode the sample addresses set at the end of initView are
                    // kept.
                    if(!offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch)
                    {
                        mIP.setText("");
                        mSubnet.setText("");
                        mGateway.setText("");
                    }
                }
                else{
                    // Switching back to DHCP hides the layout and passes NO_ERROR to setError,
                    // since isSettingsValidated no longer checks these fields once dhcpTrue is
                    // true.
                    mControllerView.findViewById(R.id.static_ip_config_layout).setVisibility(View.GONE);
                    dhcpTrue = true;
                    setError(Day0SettingsError.NO_ERROR);
                }


            }
        });
        mIP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // While the user types, only the invalid-character error is shown; every other
                    // error is hidden until focus leaves the field. A new watcher replaces the
                    // previous one each time the field gains focus.
                    mIP.removeTextChangedListener(mIPWatcher);
                    mIP.addTextChangedListener(mIPWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Passes true as the subnet flag whatever the mask field holds, so the
                            // subnet and VLAN overlap checks in validateManagementIP run against
                            // the mask as currently typed.
                            final Day0SettingsError error = validateManagementIP(true);
                            if (error == Day0SettingsError.NO_ERROR) {
                                managemnetImage.setImageDrawable(null);
                                managemnetImage.setVisibility(View.GONE);
                                ipErrorText.setVisibility(View.GONE);
                            } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_INVALID_CHARACTER) {
                                managemnetImage.setImageDrawable(errorDrawable);
                                managemnetImage.setVisibility(View.VISIBLE);
                                ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_invalid_text));
                                ipErrorText.setVisibility(View.VISIBLE);
                            } else {
                                managemnetImage.setVisibility(View.GONE);
                                ipErrorText.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    // An empty field is left untouched on focus loss; isSettingsValidated reports
                    // that case as ERROR_MANAGEMENT_IP_EMPTY. Otherwise the red icon is set first,
                    // so each error branch below only toggles visibility and text, and the
                    // NO_ERROR branch clears the drawable again.
                    if (mIP.getText().toString().length() > 0) {
                        managemnetImage.setImageDrawable(errorDrawable);
                        final Day0SettingsError error = validateManagementIP(true);
                        if (error == Day0SettingsError.NO_ERROR) {
                            managemnetImage.setImageDrawable(null);
                            managemnetImage.setVisibility(View.GONE);
                            ipErrorText.setVisibility(View.GONE);
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_INVALID_CHARACTER) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            // On focus loss the invalid-character case uses a different message
                            // from the one shown while typing.
                            ipErrorText.setText(R.string.special_alphabets_not_allowed);
                            ipErrorText.setVisibility(View.VISIBLE);
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_255_MASK) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_255_mask));
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_224_MASK) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_224_mask));
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_127_MASK) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_127_mask));
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_240_MASK) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_240_mask));
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_DHCP_EMP_SAME) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_emp_dhcp_same));
                        } else if (error == Day0SettingsError.ERROR_DEFAULT_GATEWAY_OVERLAP_EMP) {

                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_emp_vlan_overlap));
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_INCORRECT) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.first_use_setting_connect_network_ip_address_errortext));
                        } else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SAME) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_gateway_same));
                        }else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_VIRTIAL_SAME) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_virtual_same));
                        }
                        else if (error == Day0SettingsError.ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SUBNET) {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_gateway_subnet));
                        } else {
                            managemnetImage.setVisibility(View.VISIBLE);
                            ipErrorText.setText(mContext.getResources().getString(R.string.first_use_setting_connect_network_ip_address_info_text));
                            ipErrorText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        mSubnet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same pattern as the IP field: the old watcher is replaced on each focus
                    // gain, and only the invalid-character error is shown while typing.
                    mSubnet.removeTextChangedListener(mSubnetWatcher);
                    mSubnet.addTextChangedListener(mSubnetWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            final Day0SettingsError error = validateSubnetMask();
                            Log.d("subnet error", String.valueOf(error));
                            if (error == Day0SettingsError.NO_ERROR) {
                                subnetImage.setImageDrawable(null);
                                subnetImage.setVisibility(View.GONE);
                                subnetErrorText.setVisibility(View.GONE);

                            } else if (error == Day0SettingsError.ERROR_SUBNET_INVALID_CHARACTER) {
                                subnetImage.setImageDrawable(errorDrawable);
                                subnetImage.setVisibility(View.VISIBLE);
                                subnetErrorText.setVisibility(View.VISIBLE);
                                subnetErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_invalid_text));
                            } else {
                                subnetImage.setVisibility(View.GONE);
                                subnetErrorText.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    // As with the IP field, an empty mask is not checked on focus loss;
                    // ERROR_SUBNET_MASK_EMPTY only comes from isSettingsValidated.
                    if (mSubnet.getText().toString().length() > 0) {
                        final Day0SettingsError error = validateSubnetMask();
                        subnetImage.setImageDrawable(errorDrawable);
                        Log.d("subnet error", String.valueOf(error));
                        if (error == Day0SettingsError.NO_ERROR) {
                            subnetImage.setImageDrawable(null);

                            subnetImage.setVisibility(View.GONE);

                            subnetErrorText.setVisibility(View.GONE);

                        } else if (error == Day0SettingsError.ERROR_SUBNET_INVALID_CHARACTER) {
                            subnetImage.setVisibility(View.VISIBLE);
                            subnetErrorText.setVisibility(View.VISIBLE);
                            subnetErrorText.setText(R.string.whitespace_special_not_allowed);
                        } else if (error == Day0SettingsError.ERROR_SUBNET_MASK_INCORRECT) {
                            subnetImage.setVisibility(View.VISIBLE);
                            subnetErrorText.setVisibility(View.VISIBLE);
                            subnetErrorText.setText(mContext.getResources().getString(R.string.first_use_setting_connect_network_subnet_mask_errortext));
                        } else {
                            subnetImage.setImageDrawable(errorDrawable);
                            subnetImage.setVisibility(View.VISIBLE);
                            subnetErrorText.setVisibility(View.VISIBLE);
                            subnetErrorText.setText(R.string.enter_valid_subnet);
                        }
                    }
                }
            }
        });
        mGateway.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same replace-and-watch pattern. validateDefaultGateway(true) runs its
                    // subnet-dependent checks against the mask as typed.
                    mGateway.removeTextChangedListener(mGatewayWatcher);
                    mGateway.addTextChangedListener(mGatewayWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            final Day0SettingsError error = validateDefaultGateway(true);
                            Log.d("gateway error", String.valueOf(error));
                            if (error == Day0SettingsError.NO_ERROR) {
                                gatewayImage.setImageDrawable(null);
                                gatewayImage.setVisibility(View.GONE);
                                gatewayErrorText.setVisibility(View.GONE);
                            }
                            else if (error == Day0SettingsError.ERROR_DEFAULT_GATEWAY_INVALID_CHARACTER) {
                                gatewayImage.setImageDrawable(errorDrawable);
                                gatewayImage.setVisibility(View.VISIBLE);
                                gatewayErrorText.setVisibility(View.VISIBLE);
                                gatewayErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_invalid_text));
                            } else {
                                gatewayImage.setVisibility(View.GONE);
                                gatewayErrorText.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    // An empty gateway is skipped here too; isSettingsValidated reports
                    // ERROR_DEFAULT_GATEWAY_EMPTY.
                    if (mGateway.getText().toString().length() > 0) {
                        final Day0SettingsError error = validateDefaultGateway(true);
                        gatewayImage.setImageDrawable(errorDrawable);
                        Log.d("gateway error", String.valueOf(error));
                        if (error == Day0SettingsError.NO_ERROR) {
                            gatewayImage.setImageDrawable(null);
                            gatewayImage.setVisibility(View.GONE);
                            gatewayErrorText.setVisibility(View.GONE);

                        } else if (error == Day0SettingsError.ERROR_DEFAULT_GATEWAY_INVALID_CHARACTER) {
                            gatewayImage.setVisibility(View.VISIBLE);
                            gatewayErrorText.setVisibility(View.VISIBLE);
                            gatewayErrorText.setText(R.string.whitespace_special_not_allowed);
                        } else if (error == Day0SettingsError.ERROR_DEFAULT_GATEWAY_MGMT_SAME) {
                            gatewayImage.setVisibility(View.VISIBLE);
                            gatewayErrorText.setVisibility(View.VISIBLE);
                            gatewayErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_gateway_same));
                        } else if (error == Day0SettingsError.ERROR_DEFAULT_GATEWAY_VIRTUAL_SAME) {
                            gatewayImage.setVisibility(View.VISIBLE);
                            gatewayErrorText.setVisibility(View.VISIBLE);
                            gatewayErrorText.setText(mContext.getResources().getString(R.string.error_mgmtgateway_virtual_same));
                        } else if (error == Day0SettingsError.ERROR_DEFAULT_GATEWAY_MGMT_SUBNET) {
                            gatewayImage.setVisibility(View.VISIBLE);
                            gatewayErrorText.setVisibility(View.VISIBLE);
                            gatewayErrorText.setText(mContext.getResources().getString(R.string.error_mgmt_gateway_subnet));
                        } else if (error == Day0SettingsError.ERROR_DEFAULT_GATEWAY_INCORRECT) {
                            gatewayImage.setVisibility(View.VISIBLE);
                            gatewayErrorText.setVisibility(View.VISIBLE);
                            gatewayErrorText.setText(mContext.getResources().getString(R.string.first_use_setting_connect_network_default_gateway_errortext));
                        } else {
                            gatewayImage.setVisibility(View.VISIBLE);
                            gatewayErrorText.setVisibility(View.VISIBLE);
                            gatewayErrorText.setText(R.string.enter_valid_IP);
                        }
                    }
                }
            }
        });
        // Base initialisation runs only after every listener above is attached.
        super.initView();
        if(offlineGlobalVariableClass.getInstance().isDemoModeDay0Fetch)
        {
            mIP.setText("192.168.1.101");
            mSubnet.setText("255.255.255.0");
            mGateway.setText("192.168.1.1");
        }
    }

    /**
     * Checks valid input in text fields
     */
    @Override
    public boolean isSettingsValidated() {
        // Static IP only. The mask is checked first because its result, passed as subnetIsNoError,
        // decides whether the IP and gateway validators run their subnet and overlap checks. Each
        // failing field goes to setError in the order IP, mask, gateway, VLAN. Example: a mask of
        // "255.255.255.a" is rejected and fails as ERROR_SUBNET_INVALID_CHARACTER, so IP and
        // gateway are checked with false and only their format and equality checks can fail.
        if(!dhcpTrue) {
            final Day0SettingsError subnetMaskError = validateSubnetMask();
            Day0SettingsError mIPError = validateManagementIP(subnetMaskError == Day0SettingsError.NO_ERROR);
            if (mIPError != Day0SettingsError.NO_ERROR) {
                valid = false;
                setError(mIPError);
            }
            if (subnetMaskError != Day0SettingsError.NO_ERROR) {
                valid = false;
                setError(subnetMaskError);
            }
            final Day0SettingsError gatewayError = validateDefaultGateway(subnetMaskError == Day0SettingsError.NO_ERROR);
            if (gatewayError != Day0SettingsError.NO_ERROR) {
                valid = false;
                setError(gatewayError);
            }
            Day0SettingsError vlanIdError = Day0SettingsError.NO_ERROR;
            // The VLAN ID is validated only off ME controllers, where its row is visible; on ME
            // controllers vlanIdError stays NO_ERROR and cannot block the step.
            if(!Constants.isMEController)
            {
                vlanIdError = validateManagementVLANID();
                if (vlanIdError != Day0SettingsError.NO_ERROR) {
                    valid = false;
                    setError(vlanIdError);
                }
            }

            // The returned value depends on the management IP, subnet mask, gateway and VLAN ID
            // results, so a VLAN ID error keeps the step open with its error shown.
            if((mIPError == Day0SettingsError.NO_ERROR) && (subnetMaskError == Day0SettingsError.NO_ERROR) && (gatewayError == Day0SettingsError.NO_ERROR) && (vlanIdError == Day0SettingsError.NO_ERROR))
                valid = true;
            else
                valid = false;
        }
        else
        {
            // With DHCP nothing is read from the fields, so leftover text in the hidden layout
            // never blocks the step.
            valid = true;
        }
        // Logs the final result for this step under the shared tag.
        Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + valid);
        return valid;
    }
    /**
     * Info text IDs for the three address fields, in the same IP, mask, gateway order as
     * getEditTextViewResources.
     */
    @Override
    public int[] getInfoTextViewResources() {
        return new int[] {
                R.id.first_use_setting_connect_network_info_text,
                R.id.first_use_setting_connect_network_subnet_mask_info_text,
                R.id.first_use_setting_connect_network_default_gateway_info_text
        };
    }

    /**
     * Returns the IDs of getInfoTextViewResources and the VLAN ID's text.
     */
    @Override
    public int[] getAllErrorTextResources() {
        return new int[] {
                R.id.first_use_setting_connect_network_info_text,
                R.id.first_use_setting_connect_network_subnet_mask_info_text,
                R.id.first_use_setting_connect_network_default_gateway_info_text,
                R.id.first_use_setting_connect_network_vlan_id_info_text
        };
    }
    /**
     * IDs of text views associated with settings input
     */
    @Override
    public int[] getTextViewResources(){
        return new int[] {
                R.id.first_use_setting_connect_network_ip_address_text,
                R.id.first_use_setting_connect_network_subnet_mask_text,
                R.id.first_use_setting_connect_network_default_gateway_text
        };
    }
    /**
     * IDs of edit text views for settings input
     */
    @Override
    public int[] getEditTextViewResources() {
        // The order IP, mask, gateway matters. onViewSwitched pairs index i of this array with
        // Keys[i], so reordering these IDs would store values under the wrong request keys.
        return new int[] { R.id.first_use_setting_connect_network_ip_address_edit_text,
                R.id.first_use_setting_connect_network_subnet_mask_edit_text,
                R.id.first_use_setting_connect_network_default_gateway_edit_text

        };
    }

    /**
     * String resource IDs of information text for settings input
     */
    public int[] getInfoTextResources() {
        // Kept in the same IP, mask, gateway order as the view ID arrays above.
        return new int[] {
                R.string.first_use_setting_connect_network_ip_address_info_text,
                R.string.first_use_setting_connect_network_subnet_mask_info_text,
                R.string.first_use_setting_connect_network_default_gateway_info_text
        };
    }

    /**
     * Error text resource associated with error
     * @param validError
     * @return resource ID of errorText associated with error
     */
    @Override
    public int getErrorTextResource(Day0SettingsError validError) {
        // The message depends only on the error, through Day0StringUtils; getErrorTextViewResource
        // picks the view that shows it.
        return Day0StringUtils.getErrorTextResource(validError);
    }

    /**
     * IDs of text view error resource associated with error text
     * @param validError
     * @return resource ID of text view showing the error
     */
    @Override
    public int getErrorTextViewResource(Day0SettingsError validError) {
        // Groups errors by the field they belong to. VLAN errors go to the VLAN info text, which
        // is listed in getAllErrorTextResources but not in getTextViewResources. Any error not
        // listed, including every ERROR_MANAGEMENT_IP_ value and NO_ERROR, maps to the IP address
        // text.
        switch (validError) {
            case ERROR_MANAGEMENT_VLAN_EMPTY:
            case ERROR_MANAGEMENT_VLAN_INCORRECT:
            case ERROR_MANAGEMENT_VLAN_GUEST_SAME:
            case ERROR_MANAGEMENT_VLAN_EMP_SAME:
                return R.id.first_use_setting_connect_network_vlan_id_info_text;
            case ERROR_DEFAULT_GATEWAY_EMPTY:
            case ERROR_DEFAULT_GATEWAY_INCORRECT:
            case ERROR_DEFAULT_GATEWAY_MGMT_SUBNET:
            case ERROR_DEFAULT_GATEWAY_OVERLAP_EMP:
            case ERROR_DEFAULT_GATEWAY_OVERLAP_GUEST:
            case ERROR_DEFAULT_GATEWAY_MGMT_SAME:
            case ERROR_DEFAULT_GATEWAY_INVALID_CHARACTER:
            case ERROR_DEFAULT_GATEWAY_VIRTUAL_SAME:
                return R.id.first_use_setting_connect_network_default_gateway_text;
            case ERROR_SUBNET_MASK_INCORRECT:
            case ERROR_SUBNET_MASK_IP_NOT_MATCH:
            case ERROR_SUBNET_MASK_EMPTY:
            case ERROR_SUBNET_MASK_AUTH_SAME:
            case ERROR_SUBNET_INVALID_CHARACTER:
            case ERROR_SUBNET_MASK_VIRTUAL_SAME:
                return R.id.first_use_setting_connect_network_subnet_mask_text;
            default:
                // Management IP address errors default
                return R.id.first_use_setting_connect_network_ip_address_text;
        }
    }

    /**
     * With status true the switch stops responding to taps, the field icons and the
     * day0_connect_network_id view are hidden, the header check shows, and mRequestMap is updated
     * from the current mode. With status false the visibility changes are reversed and the title
     * number is drawn as selected.
     */
    public void onViewSwitched(boolean status) {
        Log.d("CISCO Dashboard - ", TAG + "onViewSwitched " + status);
        // The switch is clickable only while status is false, so the DHCP choice cannot change
        // while the step is in the true state.
        dhcp_switch.setClickable(!status);
        Log.d("IS dhcp ? :",String.valueOf(dhcpTrue));
        // Overrides whatever the focus handlers left: all three icons are hidden when status is
        // true and made visible when it is false.
        mControllerView.findViewById(R.id.check_management_ip).setVisibility(status ?View.GONE:View.VISIBLE);
        mControllerView.findViewById(R.id.check_subnet_mask).setVisibility(status ?View.GONE:View.VISIBLE);
        mControllerView.findViewById(R.id.check_gateway_ip).setVisibility(status ?View.GONE:View.VISIBLE);
        mControllerView.findViewById(R.id.day0_connect_network_id).setVisibility(status ?View.GONE:View.VISIBLE);

        if (status) {
            mControllerView.findViewById(R.id.first_use_check_settings_header).setVisibility(View.VISIBLE);
            if (!dhcpTrue) {
                // Keys are paired by index with getEditTextViewResources(). The loop runs over the
                // three address edit text IDs; the management VLAN ID, validated off ME controllers,
                // is written under the fourth key after it. Each address is passed through
                // getEncodedIPAddressString before it goes into the request map.
                String[] Keys = {"day0MgmtIpAddr",
                        "day0SubnetMask",
                        "day0DefaultGateway",
                        "day0NativeVlanId"};

                int[] VIEWS = getEditTextViewResources();

                for (int i = 0; i < VIEWS.length; i++) {
                    EditText mEditText = (EditText) mControllerView.findViewById(VIEWS[i]);
                    this.mRequestMap.put(Keys[i], Day0RequestConstants.getEncodedIPAddressString(mEditText.getText().toString()));
                }
                if (!Constants.isMEController) {
                    // The VLAN ID text goes into the map as typed, without
                    // getEncodedIPAddressString.
                    this.mRequestMap.put(Keys[3], getText(R.id.first_use_setting_connect_network_vlan_id_edit_text));
                }
            }
            else{
                // In DHCP mode the three address keys and the VLAN key are taken out of the shared
                // map, so values written by an earlier static-IP pass do not stay in it.
                String[] Keys = {"day0MgmtIpAddr",
                        "day0SubnetMask",
                        "day0DefaultGateway",
                        "day0NativeVlanId"};

                int[] VIEWS = getEditTextViewResources();

                for (int i = 0; i < VIEWS.length; i++) {
                    EditText mEditText = (EditText) mControllerView.findViewById(VIEWS[i]);
                    if (this.mRequestMap.containsKey(Keys[i])) {
                        this.mRequestMap.remove(Keys[i]);
                    }
                }
                // The VLAN key is removed in both controller modes; Map.remove on an absent key
                // leaves the map unchanged.
                this.mRequestMap.remove(Keys[3]);
            }
        } else {
            mControllerView.findViewById(R.id.first_use_check_settings_header).setVisibility(View.GONE);

            // The title number image gets the no_02_selected drawable, while
            // getTitleNumberResource supplies no_02_normal.
            ImageView mImageView = (ImageView) getView().findViewById(R.id.first_use_settings_title_item_number);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.no_02_selected);
            mImageView.setBackground(drawable);
        }

    }
    /**
     * Resource ID of drawable associated with title number
     */
    @Override
    public int getTitleNumberResource() {
        return R.drawable.no_02_normal;
    }
    /**
     * String Resource ID of title of particular settings controller section
     */
    @Override
    public int getTitleResource() {
        return R.string.first_use_setting_connect_network_title;
    }

    /**
     * Tags this controller as the SETTING_CONNECT_NETWORK step of the wizard.
     */
    public Day0Settings getSettingsTag() {
        return Day0Settings.SETTING_CONNECT_NETWORK;
    }

    /**
     * Returns the first failing check in a fixed order: empty, format, the reserved first octets,
     * then equality or overlap with the gateway and with addresses from other settings. Only one
     * error is ever returned, so reordering the checks changes which message the user sees.
     */
    private Day0SettingsError validateManagementIP(boolean subnetIsNoError) {
        final String ipAddress = getText(R.id.first_use_setting_connect_network_ip_address_edit_text);
        final String gatewayAddr = getText(R.id.first_use_setting_connect_network_default_gateway_edit_text);
        final String subnet = getText(R.id.first_use_setting_connect_network_subnet_mask_edit_text);
        // Letters, the listed punctuation and whitespace. It is searched anywhere in the text, and
        // only after isManagementIPValid has rejected the address, to split the two format errors.
        String regex = "[a-zA-z`~!@#$%^&*()\\-,/|=+?'\";:{}\\[\\]\\s]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(ipAddress);
        // If it is empty, reject it, we need this value
        if (TextUtils.isEmpty(ipAddress)) {
            Log.d("IP address", ipAddress);
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_MANAGEMENT_IP_EMPTY);
            return Day0SettingsError.ERROR_MANAGEMENT_IP_EMPTY;
        } else if (!Day0ValidationUtils.isManagementIPValid(ipAddress)) {
            // Example: if "10.0.0.x" is rejected, find() hits the 'x' and the result is
            // ERROR_MANAGEMENT_IP_INVALID_CHARACTER. A rejected "10.0.0", with only digits and
            // dots, gives ERROR_MANAGEMENT_IP_INCORRECT.
            if (m.find()) {
                return Day0SettingsError.ERROR_MANAGEMENT_IP_INVALID_CHARACTER;
            }
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_INCORRECT");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_INCORRECT;
        } else if (!Day0ValidationUtils.checkFirstMaskValid(ipAddress , "255")) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_MANAGEMENT_IP_255_MASK);
            return Day0SettingsError.ERROR_MANAGEMENT_IP_255_MASK;
        } else if (!Day0ValidationUtils.checkFirstMaskValid(ipAddress , "127")) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_MANAGEMENT_IP_127_MASK);
            return Day0SettingsError.ERROR_MANAGEMENT_IP_127_MASK;
        } else if (!Day0ValidationUtils.checkFirstMaskValid(ipAddress , "240", true)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_MANAGEMENT_IP_240_MASK);
            return Day0SettingsError.ERROR_MANAGEMENT_IP_240_MASK;
        } else if (!Day0ValidationUtils.checkFirstMaskValid(ipAddress , "224", true)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_MANAGEMENT_IP_224_MASK);
            return Day0SettingsError.ERROR_MANAGEMENT_IP_224_MASK;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, getIPField(IPField.NTP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_NTP_MGMT_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_NTP_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, gatewayAddr)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SAME;
        } else if (subnetIsNoError && !Day0ValidationUtils.checkSubnet(ipAddress, gatewayAddr, subnet)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SUBNET");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SUBNET;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, getIPField(IPField.AUTH_SERVER_IP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_AUTH_SERVER_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_AUTH_SERVER_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, getIPField(IPField.VLAN_IP_EMP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_EMP_VLAN_IP_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_EMP_VLAN_IP_SAME;
        } else if (subnetIsNoError && Day0ValidationUtils.isIPOverlap(ipAddress, subnet, getIPField(IPField.VLAN_IP_EMP), getIPField(IPField.VLAN_IP_EMP_SUBNET_MASK))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_EMP_VLAN_IP_MASK");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_EMP_VLAN_IP_MASK;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, getIPField(IPField.VLAN_IP_GUEST))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_GUEST_VLAN_IP_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_GUEST_VLAN_IP_SAME;
        } else if (subnetIsNoError && Day0ValidationUtils.isIPOverlap(ipAddress, subnet, getIPField(IPField.VLAN_IP_GUEST), getIPField(IPField.VLAN_IP_GUEST_SUBNET_MASK))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_GUEST_VLAN_IP_MASK");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_GUEST_VLAN_IP_MASK;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, getIPField(IPField.DHCP_GUEST))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_DHCP_GUEST_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_DHCP_GUEST_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, getIPField(IPField.DHCP_EMP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_DHCP_EMP_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_DHCP_EMP_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(ipAddress, getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_IP_VIRTIAL_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_IP_VIRTIAL_SAME;
        }
        return Day0SettingsError.NO_ERROR;
    }

    /**
     * Takes no subnet flag. The mask is checked alone first, then against the IP address through
     * the two-argument isSubnetMaskValid, then for equality with the auth server and virtual
     * addresses.
     */
    private Day0SettingsError validateSubnetMask() {
        final String subnetMask = getText(R.id.first_use_setting_connect_network_subnet_mask_edit_text);
        final String ipAddress = getText(R.id.first_use_setting_connect_network_ip_address_edit_text);
        String regex = "[a-zA-z`~!@#$%^&*()\\-,/|=+?'\";:{}\\[\\]\\s]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(subnetMask);
        // If it is empty, reject it, we need this value
        if (TextUtils.isEmpty(subnetMask)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated " + Day0SettingsError.ERROR_SUBNET_MASK_EMPTY);
            return Day0SettingsError.ERROR_SUBNET_MASK_EMPTY;
        } else if (!Day0ValidationUtils.isSubnetMaskValid(subnetMask)) {
            // As in validateManagementIP, the pattern only splits a rejected mask into the
            // invalid-character and incorrect cases.
            if (m.find())
                return Day0SettingsError.ERROR_SUBNET_INVALID_CHARACTER;
            return Day0SettingsError.ERROR_SUBNET_MASK_INCORRECT;
        } else if (!Day0ValidationUtils.isSubnetMaskValid(ipAddress, subnetMask)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_SUBNET_MASK_IP_NOT_MATCH");
            return Day0SettingsError.ERROR_SUBNET_MASK_IP_NOT_MATCH;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(subnetMask, getIPField(IPField.AUTH_SERVER_IP))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_SUBNET_MASK_AUTH_SAME");
            return Day0SettingsError.ERROR_SUBNET_MASK_AUTH_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(subnetMask, getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_SUBNET_MASK_VIRTUAL_SAME");
            return Day0SettingsError.ERROR_SUBNET_MASK_VIRTUAL_SAME;
        }
        return Day0SettingsError.NO_ERROR;
    }

    /**
     * Same shape as validateManagementIP, applied to the gateway: empty, format, equality with the
     * management IP, the subnet-dependent checks, then equality with the virtual address.
     */
    private Day0SettingsError validateDefaultGateway(boolean subnetIsNoError) {
        final String ipAddress = getText(R.id.first_use_setting_connect_network_ip_address_edit_text);
        final String gatewayAddr = getText(R.id.first_use_setting_connect_network_default_gateway_edit_text);
        final String subnet = getText(R.id.first_use_setting_connect_network_subnet_mask_edit_text);
        String regex = "[a-zA-z`~!@#$%^&*()\\-,/|=+?'\";:{}\\[\\]\\s]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(gatewayAddr);
        // If it is empty, reject it, we need this value
        if (TextUtils.isEmpty(gatewayAddr)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_DEFAULT_GATEWAY_EMPTY");
            return Day0SettingsError.ERROR_DEFAULT_GATEWAY_EMPTY;
        } else if (!Day0ValidationUtils.isDefaultGatewayValid(gatewayAddr)) {
            if (m.find())
                return Day0SettingsError.ERROR_DEFAULT_GATEWAY_INVALID_CHARACTER;
            return Day0SettingsError.ERROR_DEFAULT_GATEWAY_INCORRECT;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(gatewayAddr, ipAddress)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_DEFAULT_GATEWAY_MGMT_SAME");
            return Day0SettingsError.ERROR_DEFAULT_GATEWAY_MGMT_SAME;
        } else if (subnetIsNoError && !Day0ValidationUtils.checkSubnet(ipAddress, gatewayAddr, subnet)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_DEFAULT_GATEWAY_MGMT_SUBNET");
            return Day0SettingsError.ERROR_DEFAULT_GATEWAY_MGMT_SUBNET;
        } else if (subnetIsNoError && !TextUtils.isEmpty(ipAddress) && !TextUtils.isEmpty(getIPField(IPField.VLAN_IP_GUEST))
                && Day0ValidationUtils.isIPOverlap(gatewayAddr, subnet, getIPField(IPField.DEFAULT_GATEWAY_GUEST), getIPField(IPField.VLAN_IP_GUEST_SUBNET_MASK))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_DEFAULT_GATEWAY_OVERLAP_GUEST");
            return Day0SettingsError.ERROR_DEFAULT_GATEWAY_OVERLAP_GUEST;
        } else if (subnetIsNoError && !TextUtils.isEmpty(ipAddress) && !TextUtils.isEmpty(getIPField(IPField.VLAN_IP_EMP))
                && Day0ValidationUtils.isIPOverlap(gatewayAddr, subnet, getIPField(IPField.DEFAULT_GATEWAY_EMP), getIPField(IPField.VLAN_IP_EMP_SUBNET_MASK))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_DEFAULT_GATEWAY_OVERLAP_EMP");
            return Day0SettingsError.ERROR_DEFAULT_GATEWAY_OVERLAP_EMP;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(gatewayAddr, getIPField(IPField.VIRTUAL))) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_DEFAULT_GATEWAY_VIRTUAL_SAME");
            return Day0SettingsError.ERROR_DEFAULT_GATEWAY_VIRTUAL_SAME;
        }
        return Day0SettingsError.NO_ERROR;
    }

    /**
     * The VLAN ID must be non-empty, pass isVLANIDValid and differ from both the guest and the
     * employee VLAN numbers.
     */
    private Day0SettingsError validateManagementVLANID() {
        final String vlanID = getText(R.id.first_use_setting_connect_network_vlan_id_edit_text);
        // These come from the shared request map rather than getIPField; Map.get gives null for a
        // key that has not been put.
        final String guestVLANID = this.mRequestMap.get("day0GuestVlanNumber");
        final String empVLANID = this.mRequestMap.get("day0CorpVlanNumber");
        if (TextUtils.isEmpty(vlanID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_VLAN_EMPTY");
            return Day0SettingsError.ERROR_MANAGEMENT_VLAN_EMPTY;
        } else if (!Day0ValidationUtils.isVLANIDValid(vlanID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_VLAN_INCORRECT");
            return Day0SettingsError.ERROR_MANAGEMENT_VLAN_INCORRECT;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(vlanID, guestVLANID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_VLAN_GUEST_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_VLAN_GUEST_SAME;
        } else if (!Day0ValidationUtils.validateNotEqualSetting(vlanID, empVLANID)) {
            Log.d("CISCO Dashboard - ", TAG + "isSettingsValidated ERROR_MANAGEMENT_VLAN_EMP_SAME");
            return Day0SettingsError.ERROR_MANAGEMENT_VLAN_EMP_SAME;
        }
        return Day0SettingsError.NO_ERROR;
    }

}
