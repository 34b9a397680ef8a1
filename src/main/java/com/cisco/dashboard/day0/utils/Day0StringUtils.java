/*
 * Translates a Day0SettingsError into the int id of its message from R.string, using one static
 * method with no state. The method is a single switch that assigns one id and returns it. Many
 * errors share an id, including pairs that report the same clash from either field. All
 * empty-field errors collapse to one missing-field text. Any value the switch does not list keeps
 * the generic invalid-field id.
 */
package com.cisco.dashboard.day0.utils;

import com.cisco.business.R;
import com.cisco.dashboard.day0.helper.Day0SettingsError;

/**
 * Class that contains utility methods for Strings.
 */
public class Day0StringUtils
{
  /**
   * Get the error text for the given settings error.
   *
   * @param error The settings error.
   * @return The specific error text.
   */
  public static int getErrorTextResource( Day0SettingsError error )
  {
    // Starting from the generic invalid-field id means the method never returns an unset value.
    // The switch has no default branch, so a Day0SettingsError with no case below falls out of the
    // switch and yields error_invalid_field.
    int resourceId = R.string.error_invalid_field;
    // A null error makes the enum switch throw NullPointerException, so callers must pass a value.
    // Each braced block ends in break, so exactly one assignment runs. Labels stacked without a
    // body share the block that follows them.
    switch( error )
    {
      // Name-and-place errors: timezone, country, date and name each map to their own info error
      // text. The order of cases has no effect, since an enum switch matches only one label.
      case ERROR_TIMEZONE_INCORRECT:
      {
        resourceId = R.string.first_use_setting_name_place_timezone_info_errortext;
        break;
      }
      case ERROR_COUNTRY_INCORRECT:
      {
        resourceId = R.string.first_use_setting_name_place_country_info_errortext;
        break;
      }
      case ERROR_DATE_INCORRECT:
      {
        resourceId = R.string.first_use_setting_name_place_date_info_errortext;
        break;
      }
      case ERROR_NAME_INCORRECT:
      {
        resourceId = R.string.first_use_setting_name_place_title_info_errortext;
        break;
      }
      // Whitespace in the name uses first_use_setting_whitespace_error. The same id is returned
      // for ERROR_EMP_NETWORK_NAME_CONTAINS_SPACE, so rewording that string changes both messages.
      case ERROR_NAME_WHITESPACE:
      {
        resourceId = R.string.first_use_setting_whitespace_error;
        break;
      }
      case ERROR_NAME_SPECIAL_CHARACTERS:
      {
        resourceId = R.string.first_use_setting_special_character_error;
        break;
      }
      // NTP conflicts: a clash with the management, virtual, guest VLAN or EMP VLAN address each
      // has its own id, followed by the general incorrect-NTP text.
      case ERROR_NTP_MGMT_SAME:
      {
        resourceId = R.string.error_ntp_management_same;
        break;
      }
      case ERROR_NTP_VIRTUAL_SAME:
      {
        resourceId = R.string.error_ntp_virtual_same;
        break;
      }
      case ERROR_NTP_VLAN_GUEST_SAME:
      {
        resourceId = R.string.error_ntp_guest_vlan_same;
        break;
      }
      case ERROR_NTP_VLAN_EMP_SAME:
      {
        resourceId = R.string.error_ntp_emp_vlan_same;
        break;
      }
      case ERROR_NTP_INCORRECT:
      {
        resourceId = R.string.first_use_setting_name_place_ntp_server_info_errortext;
        break;
      }
      // The four mask variants of the NTP address (255, 127, 240, 224) each get a distinct id. The
      // same four-way pattern repeats for the management IP, auth server, EMP VLAN, guest VLAN,
      // guest DHCP, virtual and EMP DHCP addresses.
      case ERROR_NTP_255_MASK:
      {
        resourceId = R.string.error_ntp_255_mask;
        break;
      }
      case ERROR_NTP_127_MASK:
      {
        resourceId = R.string.error_ntp_127_mask;
        break;
      }
      case ERROR_NTP_240_MASK:
      {
        resourceId = R.string.error_ntp_240_mask;
        break;
      }
      case ERROR_NTP_224_MASK:
      {
        resourceId = R.string.error_ntp_224_mask;
        break;
      }
      // Management IP errors start here. The invalid-character case in this group uses
      // error_mgmt_invalid_text, which is also returned for invalid characters in the default
      // gateway and subnet mask.
      case ERROR_MANAGEMENT_IP_255_MASK:
      {
        resourceId = R.string.error_mgmt_255_mask;
        break;
      }
      case ERROR_MANAGEMENT_IP_INVALID_CHARACTER:
      {
        resourceId = R.string.error_mgmt_invalid_text;
        break;
      }
      case ERROR_MANAGEMENT_IP_224_MASK:
      {
        resourceId = R.string.error_mgmt_224_mask;
        break;
      }
      case ERROR_MANAGEMENT_IP_127_MASK:
      {
        resourceId = R.string.error_mgmt_127_mask;
        break;
      }
      case ERROR_MANAGEMENT_IP_240_MASK:
      {
        resourceId = R.string.error_mgmt_240_mask;
        break;
      }
      case ERROR_MANAGEMENT_IP_DHCP_EMP_SAME:
      {
        resourceId = R.string.error_mgmt_emp_dhcp_same;
        break;
      }
      // Two labels share this block. ERROR_DEFAULT_GATEWAY_OVERLAP_EMP enters at the second label
      // and, like the management-IP EMP mask case, yields error_mgmt_emp_vlan_overlap.
      case ERROR_MANAGEMENT_IP_EMP_VLAN_IP_MASK:
      case ERROR_DEFAULT_GATEWAY_OVERLAP_EMP:
      {
        resourceId = R.string.error_mgmt_emp_vlan_overlap;
        break;
      }
      // The general incorrect-management-IP case uses the connect-network IP address text rather
      // than an error_mgmt id.
      case ERROR_MANAGEMENT_IP_INCORRECT:
      {
        resourceId = R.string.first_use_setting_connect_network_ip_address_errortext;
        break;
      }
      case ERROR_MANAGEMENT_IP_AUTH_SERVER_SAME:
      {
        resourceId = R.string.error_mgmt_auth_server_same;
        break;
      }
      case ERROR_MANAGEMENT_IP_NTP_SAME:
      {
        resourceId = R.string.error_mgmt_ntp_same;
        break;
      }
      // error_mgmt_gateway_same is returned both here and for ERROR_DEFAULT_GATEWAY_MGMT_SAME, so
      // the pair of fields reports the same text whichever side found the clash.
      case ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SAME:
      {
        resourceId = R.string.error_mgmt_gateway_same;
        break;
      }
      case ERROR_MANAGEMENT_IP_EMP_VLAN_IP_SAME:
      {
        resourceId = R.string.error_mgmt_emp_vlan_same;
        break;
      }
      case ERROR_MANAGEMENT_IP_GUEST_VLAN_IP_SAME:
      {
        resourceId = R.string.error_mgmt_guest_vlan_same;
        break;
      }
      case ERROR_MANAGEMENT_IP_DHCP_GUEST_SAME:
      {
        resourceId = R.string.error_mgmt_guest_dhcp_same;
        break;
      }
      case ERROR_MANAGEMENT_IP_VIRTIAL_SAME:
      {
        resourceId = R.string.error_mgmt_virtual_same;
        break;
      }
      case ERROR_MANAGEMENT_VLAN_INCORRECT:
      {
        resourceId = R.string.first_use_setting_connect_network_vlan_id_errortext;
        break;
      }
      // Guest counterpart of the earlier overlap block: both the management-IP guest mask case and
      // ERROR_DEFAULT_GATEWAY_OVERLAP_GUEST produce error_mgmt_guest_vlan_overlap.
      case ERROR_MANAGEMENT_IP_GUEST_VLAN_IP_MASK:
      case ERROR_DEFAULT_GATEWAY_OVERLAP_GUEST:
      {
        resourceId = R.string.error_mgmt_guest_vlan_overlap;
        break;
      }
      // error_mgmt_gateway_subnet is shared with ERROR_DEFAULT_GATEWAY_MGMT_SUBNET further down.
      case ERROR_MANAGEMENT_IP_DEFAULT_GATEWAY_SUBNET:
      {
        resourceId = R.string.error_mgmt_gateway_subnet;
        break;
      }
      // Default gateway errors: the same-as-management, invalid-character and subnet cases reuse
      // management ids, while the virtual clash uses error_mgmtgateway_virtual_same.
      case ERROR_DEFAULT_GATEWAY_MGMT_SAME:
      {
        resourceId = R.string.error_mgmt_gateway_same;
        break;
      }
      case ERROR_DEFAULT_GATEWAY_VIRTUAL_SAME:
      {
        resourceId = R.string.error_mgmtgateway_virtual_same;
        break;
      }
      case ERROR_DEFAULT_GATEWAY_INVALID_CHARACTER:
      {
        resourceId = R.string.error_mgmt_invalid_text;
        break;
      }
      case ERROR_DEFAULT_GATEWAY_MGMT_SUBNET:
      {
        resourceId = R.string.error_mgmt_gateway_subnet;
        break;
      }
      case ERROR_DEFAULT_GATEWAY_INCORRECT:
      {
        resourceId = R.string.first_use_setting_connect_network_default_gateway_errortext;
        break;
      }
      // A mask that does not match the IP and a plainly incorrect mask both show the one subnet
      // mask error text. The message alone does not tell these two apart.
      case ERROR_SUBNET_MASK_IP_NOT_MATCH:
      case ERROR_SUBNET_MASK_INCORRECT:
      {
        resourceId = R.string.first_use_setting_connect_network_subnet_mask_errortext;
        break;
      }
      // Invalid characters in the subnet mask return the same error_mgmt_invalid_text as the
      // management IP and default gateway fields.
      case ERROR_SUBNET_INVALID_CHARACTER:
      {
        resourceId = R.string.error_mgmt_invalid_text;
        break;
      }
      // Management VLAN id clashes with the guest or EMP VLAN id. error_mgmtvlanid_emp_same is
      // also returned for ERROR_EMP_VLAN_ID_MGMT_SAME, so this clash reads the same from either
      // side.
      case ERROR_MANAGEMENT_VLAN_GUEST_SAME:
      {
        resourceId = R.string.error_mgmtvlanid_guest_same;
        break;
      }
      case ERROR_MANAGEMENT_VLAN_EMP_SAME:
      {
        resourceId = R.string.error_mgmtvlanid_emp_same;
        break;
      }
      // EMP network fields each map to their own create-network text: name, pass phrase, confirm
      // pass phrase, shared secret, confirm secret, VLAN mask, gateway, VLAN id and DHCP server
      // address.
      case ERROR_EMP_NETWORK_NAME_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_title_error_text;
        break;
      }
      case ERROR_EMP_NETWORK_NAME_CONTAINS_SPACE:
      {
        resourceId = R.string.first_use_setting_whitespace_error;
        break;
      }
      case ERROR_EMP_PASS_PHRASE_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_pass_phrase_error_text;
        break;
      }
      case ERROR_EMP_CONFIRM_PASS_PHRASE_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_confirm_pass_phrase_error_text;
        break;
      }
      case ERROR_EMP_SHARED_SECRET_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_shared_secret_error_text;
        break;
      }
      case ERROR_EMP_CONFIRM_SHARED_SECRET_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_confirm_shared_secret_error_text;
        break;
      }
      case ERROR_EMP_VLAN_SUBNET_MASK_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_subnetmask_error_text;
        break;
      }
      case ERROR_EMP_VLAN_DEFAULT_GATEWAY_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_default_gateway_error_text;
        break;
      }
      case ERROR_EMP_VLAN_ID_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_id_error_text;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_ADDRESS_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_dhcp_server_address_error_text;
        break;
      }
      // The guest cases from here to ERROR_GUEST_VLAN_ID_INCORRECT return the
      // first_use_setting_create_network_emp ids. Each guest error therefore shows the same text
      // as the matching EMP one, and changing one of those strings affects both networks.
      case ERROR_GUEST_NETWORK_NAME_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_title_error_text;
        break;
      }
      case ERROR_GUEST_PASS_PHRASE_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_pass_phrase_error_text;
        break;
      }
      case ERROR_GUEST_CONFIRM_PASS_PHRASE_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_confirm_pass_phrase_error_text;
        break;
      }
      case ERROR_GUEST_VLAN_SUBNET_MASK_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_subnetmask_error_text;
        break;
      }
      case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_default_gateway_error_text;
        break;
      }
      case ERROR_GUEST_VLAN_ID_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_id_error_text;
        break;
      }
      // Auth server conflicts with the management, EMP VLAN, guest VLAN and virtual addresses come
      // first, then the four mask variants.
      case ERROR_AUTH_SERVER_MGMT_SAME:
      {
        resourceId = R.string.error_auth_mgmt_same;
        break;
      }
      case ERROR_AUTH_SERVER_EMP_VLAN_SAME:
      {
        resourceId = R.string.error_auth_emp_vlan_same;
        break;
      }
      case ERROR_AUTH_SERVER_GUEST_VLAN_SAME:
      {
        resourceId = R.string.error_auth_guest_vlan_same;
        break;
      }
      case ERROR_AUTH_SERVER_VIRTUAL_SAME:
      {
        resourceId = R.string.error_auth_virtual_same;
        break;
      }
      case ERROR_AUTH_SERVER_255_MASK:
      {
        resourceId = R.string.error_auth_255_mask;
        break;
      }
      case ERROR_AUTH_SERVER_127_MASK:
      {
        resourceId = R.string.error_auth_127_mask;
        break;
      }
      case ERROR_AUTH_SERVER_224_MASK:
      {
        resourceId = R.string.error_auth_224_mask;
        break;
      }
      case ERROR_AUTH_SERVER_240_MASK:
      {
        resourceId = R.string.error_auth_240_mask;
        break;
      }
      // A subnet-mask clash and a plainly incorrect auth server IP both fall into the generic
      // server IP text.
      case ERROR_AUTH_SERVER_SUBNET_MASK_SAME:
      case ERROR_AUTH_SERVER_IP_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_server_ip_error_text;
        break;
      }
      // EMP VLAN IP errors: each clash with another address has its own error_emp_vlan id. The
      // guest-VLAN one is shared with ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_SAME.
      case ERROR_EMP_VLAN_IP_MGMT_SAME:
      {
        resourceId = R.string.error_emp_vlan_mgmt_same;
        break;
      }
      case ERROR_EMP_VLAN_IP_AUTH_SAME:
      {
        resourceId = R.string.error_emp_vlan_auth_same;
        break;
      }
      case ERROR_EMP_VLAN_IP_NTP_SAME:
      {
        resourceId = R.string.error_emp_vlan_ntp_same;
        break;
      }
      case ERROR_EMP_VLAN_IP_EMP_GATEWAY_SAME:
      {
        resourceId = R.string.error_emp_vlan_empgateway_same;
        break;
      }
      case ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_SAME:
      {
        resourceId = R.string.error_emp_vlan_guestvlan_same;
        break;
      }
      case ERROR_EMP_VLAN_IP_GUEST_DHCP_SAME:
      {
        resourceId = R.string.error_emp_vlan_guestdhcp_same;
        break;
      }
      case ERROR_EMP_VLAN_IP_VIRTUAL:
      {
        resourceId = R.string.error_emp_vlan_virtual_same;
        break;
      }
      case ERROR_EMP_VLAN_IP_255_MASK:
      {
        resourceId = R.string.error_emp_vlan_255_mask;
        break;
      }
      case ERROR_EMP_VLAN_IP_127_MASK:
      {
        resourceId = R.string.error_emp_vlan_127_mask;
        break;
      }
      case ERROR_EMP_VLAN_IP_224_MASK:
      {
        resourceId = R.string.error_emp_vlan_224_mask;
        break;
      }
      case ERROR_EMP_VLAN_IP_240_MASK:
      {
        resourceId = R.string.error_emp_vlan_240_mask;
        break;
      }
      case ERROR_EMP_VLAN_IP_DHCP_SAME:
      {
        resourceId = R.string.error_emp_vlan_empdhcp_same;
        break;
      }
      // error_emp_vlan_empgateway_subnet also answers ERROR_EMP_VLAN_DEFAULT_GATEWAY_SUBNET, so a
      // problem found from the IP or from the gateway gives one message.
      case ERROR_EMP_VLAN_IP_EMP_GATEWAY_OVERLAP:
      {
        resourceId = R.string.error_emp_vlan_empgateway_subnet;
        break;
      }
      // Four labels share one id: the EMP/guest VLAN IP overlap found from either network, plus
      // the matching gateway overlaps, all yield error_emp_vlan_guestvlan_overlap. For example,
      // ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMP_VLAN_GATEWAY_OVERLAP enters at the fourth label and
      // leaves with that id.
      case ERROR_EMP_VLAN_IP_GUEST_VLAN_IP_OVERLAP:
      case ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_OVERLAP:
      case ERROR_EMP_VLAN_GUEST_GATEWAY_OVERLAP:
      case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMP_VLAN_GATEWAY_OVERLAP:
      {
        resourceId = R.string.error_emp_vlan_guestvlan_overlap;
        break;
      }
      // An overlap of the EMP VLAN with the management network gives one message, whether it was
      // found on the VLAN IP or on its default gateway.
      case ERROR_EMP_VLAN_IP_MGMT_OVERLAP:
      case ERROR_EMP_VLAN_DEFAULT_GATEWAY_OVERLAP:
      {
        resourceId = R.string.error_emp_vlan_mgmt_overlap;
        break;
      }
      // The EMP and guest incorrect-VLAN-IP cases both return the
      // create_network_emp_vlan_ip_address text.
      case ERROR_EMP_VLAN_IP_ADDRESS_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_ip_address_error_text;
        break;
      }
      case ERROR_GUEST_VLAN_IP_EMP_VLAN_IP_SAME:
      {
        resourceId = R.string.error_emp_vlan_guestvlan_same;
        break;
      }
      // Guest VLAN IP clashes with the management, auth, DHCP, NTP, gateway and virtual addresses
      // each have their own error_guest_vlan id.
      case ERROR_GUEST_VLAN_IP_MGMT_SAME:
      {
        resourceId = R.string.error_guest_vlan_mgmt_same;
        break;
      }
      // An overlap with management, found from the guest VLAN IP or from its default gateway,
      // gives one message.
      case ERROR_GUEST_VLAN_IP_MGMT_OVERLAP:
      case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_OVERLAP:
      {
        resourceId = R.string.error_guest_vlan_mgmt_overlap;
        break;
      }
      case ERROR_GUEST_VLAN_IP_AUTH_SAME:
      {
        resourceId = R.string.error_guest_vlan_auth_same;
        break;
      }
      case ERROR_GUEST_VLAN_IP_DHCP_EMP_SAME:
      {
        resourceId = R.string.error_guest_vlan_empdhcp_same;
        break;
      }
      case ERROR_GUEST_VLAN_IP_NTP_SAME:
      {
        resourceId = R.string.error_guest_vlan_ntp_same;
        break;
      }
      case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SAME:
      {
        resourceId = R.string.error_guest_vlan_guestgateway_same;
        break;
      }
      case ERROR_GUEST_VLAN_IP_DHCP_GUEST_SAME:
      {
        resourceId = R.string.error_guest_vlan_guestdhcp_same;
        break;
      }
      case ERROR_GUEST_VLAN_IP_VIRTUAL_SAME:
      {
        resourceId = R.string.error_guest_vlan_virtual_same;
        break;
      }
      // A gateway outside the subnet for the guest VLAN gives
      // error_guest_vlan_guestgateway_subnet, whether it was found from the gateway side or the IP
      // side.
      case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VLAN_IP_SUBNET:
      case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_SUBNET:
      {
        resourceId = R.string.error_guest_vlan_guestgateway_subnet;
        break;
      }
      case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_255_MASK:
      {
        resourceId = R.string.error_guest_vlan_255_mask;
        break;
      }
      case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_224_MASK:
      {
        resourceId = R.string.error_guest_vlan_224_mask;
        break;
      }
      case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_240_MASK:
      {
        resourceId = R.string.error_guest_vlan_240_mask;
        break;
      }
      case ERROR_GUEST_VLAN_IP_VLAN_DEFAULT_GATEWAY_127_MASK:
      {
        resourceId = R.string.error_guest_vlan_127_mask;
        break;
      }
      case ERROR_GUEST_VLAN_IP_ADDRESS_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_vlan_ip_address_error_text;
        break;
      }
      // Guest DHCP server address cases: clashes with the management, guest VLAN, EMP VLAN and
      // virtual addresses come first, then the four masks. The general incorrect case that follows
      // reuses the EMP DHCP server address string.
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_MGMT_SAME:
      {
        resourceId = R.string.error_guest_dhcp_mgmt_same;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_GUEST_VLAN_SAME:
      {
        resourceId = R.string.error_guest_dhcp_guest_vlan_same;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_EMP_VLAN_SAME:
      {
        resourceId = R.string.error_guest_dhcp_emp_vlan_same;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_VIRTUAL_SAME:
      {
        resourceId = R.string.error_guest_dhcp_virtual_same;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_255_MASK:
      {
        resourceId = R.string.error_guest_dhcp_255_mask;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_127_MASK:
      {
        resourceId = R.string.error_guest_dhcp_127_mask;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_240_MASK:
      {
        resourceId = R.string.error_guest_dhcp_240_mask;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_224_MASK:
      {
        resourceId = R.string.error_guest_dhcp_224_mask;
        break;
      }
      case ERROR_GUEST_DHCP_SERVER_ADDRESS_INCORRECT:
      {
        resourceId = R.string.first_use_setting_create_network_emp_dhcp_server_address_error_text;
        break;
      }
      // Each virtual IP clash with another address field gets its own error_virtual id. The guest
      // gateway one is reused for ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME.
      case ERROR_VIRTUAL_MGMT_SAME:
      {
        resourceId = R.string.error_virtual_mgmt_same;
        break;
      }
      // error_virtual_mgmtgateway_same is the virtual-side text. The gateway side of the same
      // clash, ERROR_DEFAULT_GATEWAY_VIRTUAL_SAME, uses error_mgmtgateway_virtual_same instead.
      case ERROR_VIRTUAL_DEFAULT_GATEWAY_SAME:
      {
        resourceId = R.string.error_virtual_mgmtgateway_same;
        break;
      }
      case ERROR_VIRTUAL_NTP_SAME:
      {
        resourceId = R.string.error_virtual_ntp_same;
        break;
      }
      case ERROR_VIRTUAL_AUTH_SAME:
      {
        resourceId = R.string.error_virtual_auth_same;
        break;
      }
      case ERROR_VIRTUAL_DHCP_EMP_SAME:
      {
        resourceId = R.string.error_virtual_empdhcp_same;
        break;
      }
      case ERROR_VIRTUAL_EMP_VLAN_SAME:
      {
        resourceId = R.string.error_virtual_empvlan_same;
        break;
      }
      case ERROR_VIRTUAL_EMP_GATEWAY_SAME:
      {
        resourceId = R.string.error_virtual_empgateway_same;
        break;
      }
      case ERROR_VIRTUAL_GUEST_VLAN_SAME:
      {
        resourceId = R.string.error_virtual_guestvlan_same;
        break;
      }
      case ERROR_VIRTUAL_DHCP_GUEST_SAME:
      {
        resourceId = R.string.error_virtual_guestdhcp_same;
        break;
      }
      case ERROR_VIRTUAL_GUEST_GATEWAY_SAME:
      {
        resourceId = R.string.error_virtual_guestgateway_same;
        break;
      }
      case ERROR_VIRTUAL_255_MASK:
      {
        resourceId = R.string.error_virtual_255_mask;
        break;
      }
      case ERROR_VIRTUAL_127_MASK:
      {
        resourceId = R.string.error_virtual_127_mask;
        break;
      }
      case ERROR_VIRTUAL_224_MASK:
      {
        resourceId = R.string.error_virtual_224_mask;
        break;
      }
      case ERROR_VIRTUAL_240_MASK:
      {
        resourceId = R.string.error_virtual_240_mask;
        break;
      }
      // A subnet-mask clash and an incorrect virtual IP both map to the optional-settings virtual
      // IP text.
      case ERROR_VIRTUAL_SUBNETMASK_SAME:
      case ERROR_VIRTUAL_IP_INCORRECT:
      {
        resourceId = R.string.first_use_settings_optional_settings_virtual_ip_error_text;
        break;
      }
      // EMP DHCP server address errors, placed after the virtual block: the four mask variants
      // first, then clashes with the EMP VLAN, guest VLAN, management and virtual addresses.
      case ERROR_EMP_DHCP_SERVER_ADDRESS_127_MASK:
      {
        resourceId = R.string.error_empdhcp_127_mask;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_ADDRESS_224_MASK:
      {
        resourceId = R.string.error_empdhcp_224_mask;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_ADDRESS_240_MASK:
      {
        resourceId = R.string.error_empdhcp_240_mask;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_ADDRESS_255_MASK:
      {
        resourceId = R.string.error_empdhcp_255_mask;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_ADDRESS_EMP_VLAN_SAME:
      {
        resourceId = R.string.error_empdhcp_emp_vlan_same;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_ADDRESS_GUEST_VLAN_SAME:
      {
        resourceId = R.string.error_empdhcp_guest_vlan_same;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_ADDRESS_MGMT_SAME:
      {
        resourceId = R.string.error_empdhcp_mgmt_same;
        break;
      }
      case ERROR_EMP_DHCP_SERVER_VIRTUAL_SAME:
      {
        resourceId = R.string.error_empdhcp_virtual_same;
        break;
      }
      // Shares error_emp_vlan_empgateway_same with ERROR_EMP_VLAN_IP_EMP_GATEWAY_SAME.
      case ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMP_VLAN_SAME:
      {
        resourceId = R.string.error_emp_vlan_empgateway_same;
        break;
      }
      // The same network name on both networks yields one id, whether the EMP name check or the
      // guest name check reported it.
      case ERROR_EMP_NETWORK_GUEST_SAME:
      case ERROR_GUEST_NETWORK_NAME_EMP_SAME:
      {
        resourceId = R.string.error_emp_guest_name_same;
        break;
      }
      case ERROR_EMP_VLAN_DEFAULT_GATEWAY_SUBNET:
      {
        resourceId = R.string.error_emp_vlan_empgateway_subnet;
        break;
      }
      case ERROR_EMP_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME:
      {
        resourceId = R.string.error_emp_gateway_virtual_same;
        break;
      }
      // Equal EMP and guest VLAN ids give error_emp_guest_id_same, whichever side reported them.
      case ERROR_GUEST_VLAN_ID_EMP_ID_SAME:
      case ERROR_EMP_VLAN_ID_GUEST_SAME:
      {
        resourceId = R.string.error_emp_guest_id_same;
        break;
      }
      // The EMP-side view of the management VLAN clash reuses error_mgmtvlanid_emp_same from
      // ERROR_MANAGEMENT_VLAN_EMP_SAME.
      case ERROR_EMP_VLAN_ID_MGMT_SAME:
      {
        resourceId = R.string.error_mgmtvlanid_emp_same;
        break;
      }
      case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_MGMT_SAME:
      {
        resourceId = R.string.error_guest_vlan_guestgateway_same;
        break;
      }
      case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_VIRTUAL_SAME:
      {
        resourceId = R.string.error_virtual_guestgateway_same;
        break;
      }
      // A guest VLAN id equal to the management VLAN id has its own error_guest_mgmt_id_same id.
      case ERROR_GUEST_VLAN_ID_MGMT_ID_SAME:
      {
        resourceId = R.string.error_guest_mgmt_id_same;
        break;
      }

      // Empty field.
      case ERROR_NAME_EMPTY:
      // Every label in this run, from the name down to ERROR_GUEST_VLAN_ID_EMPTY, shares the
      // single block below. A blank required field therefore gets the same text, whichever field
      // it is.
      case ERROR_MANAGEMENT_IP_EMPTY:
      case ERROR_SUBNET_MASK_EMPTY:
      case ERROR_DEFAULT_GATEWAY_EMPTY:
      case ERROR_MANAGEMENT_VLAN_EMPTY:
      case ERROR_VIRTUAL_IP_EMPTY:
      // ERROR_LOCAL_MOBILITY_GROUP_EMPTY is the only local mobility group case in the switch, so
      // that field has no text of its own.
      case ERROR_LOCAL_MOBILITY_GROUP_EMPTY:
      case ERROR_EMP_NETWORK_NAME_EMPTY:
      case ERROR_EMP_PASS_PHRASE_EMPTY:
      case ERROR_EMP_CONFIRM_PASS_PHRASE_EMPTY:
      case ERROR_AUTH_SERVER_EMPTY:
      case ERROR_EMP_CONFIRM_SHARED_SECRET_EMPTY:
      case ERROR_EMP_SHARED_SECRET_EMPTY:
      case ERROR_EMP_VLAN_IP_EMPTY:
      case ERROR_EMP_VLAN_SUBNET_MASK_EMPTY:
      case ERROR_EMP_VLAN_DEFAULT_GATEWAY_EMPTY:
      case ERROR_EMP_VLAN_ID_EMPTY:
      case ERROR_GUEST_NETWORK_NAME_EMPTY:
      case ERROR_GUEST_PASS_PHRASE_EMPTY:
      case ERROR_GUEST_CONFIRM_PASS_PHRASE_EMPTY:
      case ERROR_GUEST_VLAN_IP_ADDRESS_EMPTY:
      case ERROR_GUEST_VLAN_SUBNET_MASK_EMPTY:
      case ERROR_GUEST_VLAN_DEFAULT_GATEWAY_EMPTY:
      case ERROR_GUEST_VLAN_ID_EMPTY:
      {
        resourceId = R.string.error_missing_field;
        break;
      }
    }

    // The result is whichever id the matching case assigned or, when no case matched, the
    // error_invalid_field id set before the switch. It is an int id, not the text itself.
    return resourceId;
  }
}
