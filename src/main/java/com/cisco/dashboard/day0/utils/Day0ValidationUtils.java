/*
 * Checks text typed into setup fields and returns a boolean verdict for each one. Most methods
 * test a value against one of the regex constants with String.matches, so the whole input must fit
 * the pattern, and a null input returns false. The other methods do arithmetic on network
 * settings. They turn dotted IPv4 text into an int with convertIPToInt, then compare network parts
 * by masking with bitwise AND. Nothing is stored between calls. The password check also reads
 * Constants.isMEController at each call, so the rule it applies follows that flag as it stands at
 * that moment.
 */
package com.cisco.dashboard.day0.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.util.Constants;

public class Day0ValidationUtils {

    /**
     * Letters, digits, dot and hyphen in any count, so the empty string passes; the length limit
     * is kept in ADMIN_NAME_PATTERN_LENGTH instead.
     */
    private static final String ADMIN_NAME_PATTERN = "^[a-zA-Z0-9.-]*$";
    /**
     * Zero to 24 characters of anything except line terminators, because '.' does not match them
     * without DOTALL; an empty name passes.
     */
    private static final String ADMIN_NAME_PATTERN_LENGTH = "^.{0,24}$";
    /**
     * The three lookaheads need at least one character that is not an ASCII letter, one lowercase
     * and one uppercase letter; the body then fixes the length at 6 to 24, so "Abcde1" passes and
     * "abcde1" fails.
     */
    private static final String ADMIN_PASSWORD_PATTERN = "(((?=.*[^a-zA-Z]))(?=.*[a-z])(?=.*[A-Z]).{6,24})";
    /**
     * Same character rules as ADMIN_PASSWORD_PATTERN, but the length runs from 8 to 127, so
     * "Abcde1" is too short here.
     */
    private static final String ADMIN_PASSWORD_PATTERN_ME = "(((?=.*[^a-zA-Z]))(?=.*[a-z])(?=.*[A-Z]).{8,127})";
    private static final String AUTHENTICATION_SERVER_IP_ADDRESS_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    /**
     * A length check only: 1 to 64 characters other than line terminators. The mobility group,
     * network name and pass phrase patterns below follow the same scheme with their own bounds.
     */
    private static final String AUTH_SERVER_SHARED_SECRET_PATTERN = "^.{1,64}$";
    private static final String DEFAULT_GATEWAY_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    private static final String DHCP_SERVER_ADDRESS_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    /**
     * Shared unchanged by the IPv6 gateway and service port IPv6 patterns; the negative lookahead
     * (?!.*::.+::) rejects input that has "::" more than once.
     */
    private static final String IPV6_ADDRESS_PATTERN = "^((?=.*::)(?!.*::.+::)(::)?([\\dA-Fa-f]{1,4}:(:|\\b)|){5}|([\\dA-Fa-f]{1,4}:){6})((([\\dA-Fa-f]{1,4}((?!\\3)::|:\\b|$))|(?!\\2\\3)){2}|(((2[0-4]|1\\d|[1-9])?\\d|25[0-5])\\.?\\b){4})$";
    private static final String IPV6_GATEWAY_PATTERN = "^((?=.*::)(?!.*::.+::)(::)?([\\dA-Fa-f]{1,4}:(:|\\b)|){5}|([\\dA-Fa-f]{1,4}:){6})((([\\dA-Fa-f]{1,4}((?!\\3)::|:\\b|$))|(?!\\2\\3)){2}|(((2[0-4]|1\\d|[1-9])?\\d|25[0-5])\\.?\\b){4})$";
    private static final String LOCAL_MOBILITY_GROUP_PATTERN = "^.{1,31}$";
    private static final String MANAGEMENT_IP_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    /**
     * Decimal with no leading zeros: 0 to 3999 pass, and from 4000 up only the forms 40d[0-5]
     * pass, such as 4095; VLAN_ID_PATTERN is the same text.
     */
    private static final String MANAGEMENT_VLAN_ID_PATTERN = "^[0-9]$|^[1-9]\\d$|^[1-9]\\d\\d$|^[1-3]\\d\\d\\d$|^40\\d[0-5]$";
    private static final String NETWORK_NAME_PATTERN = "^.{1,32}$";
    private static final String NTP_SERVER_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    private static final String PASS_PHRASE_PATTERN = "^.{8,63}$";
    /**
     * A leading zero or the value 0 is rejected. Every value from 1 to 128 passes.
     */
    private static final String PREFIX_LENGTH_PATTERN = "^[1-9]$|^[1-9]\\d$|^1[01]\\d$|^12[0-8]$";
    private static final String SERVICE_PORT_IPV6_ADDRESS_PATTERN = "^((?=.*::)(?!.*::.+::)(::)?([\\dA-Fa-f]{1,4}:(:|\\b)|){5}|([\\dA-Fa-f]{1,4}:){6})((([\\dA-Fa-f]{1,4}((?!\\3)::|:\\b|$))|(?!\\2\\3)){2}|(((2[0-4]|1\\d|[1-9])?\\d|25[0-5])\\.?\\b){4})$";
    private static final String SERVICE_PORT_IP_ADDRESS_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    private static final String SERVICE_PORT_NETMASK_PATTERN = "^((128|192|224|240|248|252|254)\\.00?0?\\.00?0?\\.00?0?)|(255\\.(((00?0?|128|192|224|240|248|252|254)\\.00?0?\\.00?0?)|(255\\.(((00?0?|128|192|224|240|248|252|254)\\.00?0?)|255\\.(00?0?|128|192|224|240|248|252|254)))))$";
    private static final String SERVICE_PORT_PREFIX_LENGTH_PATTERN = "^[1-9]$|^[1-9]\\d$|^1[01]\\d$|^12[0-8]$";
    /**
     * Identical to ADMIN_NAME_PATTERN, so specialCharMatch gives the same answer as
     * isAdminNameValid.
     */
    private static final String SPECIAL_CHARACTER_PATTERN = "^[a-zA-Z0-9.-]*$";
    private static final String SUBNET_MASK_PATTERN = "^((128|192|224|240|248|252|254)\\.00?0?\\.00?0?\\.00?0?)|(255\\.(((00?0?|128|192|224|240|248|252|254)\\.00?0?\\.00?0?)|(255\\.(((00?0?|128|192|224|240|248|252|254)\\.00?0?)|255\\.(00?0?|128|192|224|240|248|252|254)))))$";
    private static final String SYSTEM_NAME_PATTERN = "^.{0,24}$";
    private static final String VIRTUAL_IP_ADDRESS_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    private static final String VLAN_DEFAULT_GATEWAY_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    private static final String VLAN_ID_PATTERN = "^[0-9]$|^[1-9]\\d$|^[1-9]\\d\\d$|^[1-3]\\d\\d\\d$|^40\\d[0-5]$";
    private static final String VLAN_IP_ADDRESS_PATTERN = "^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$";
    private static final String VLAN_SUBNET_MASK_PATTERN = "^((128|192|224|240|248|252|254)\\.00?0?\\.00?0?\\.00?0?)|(255\\.(((00?0?|128|192|224|240|248|252|254)\\.00?0?\\.00?0?)|(255\\.(((00?0?|128|192|224|240|248|252|254)\\.00?0?)|255\\.(00?0?|128|192|224|240|248|252|254)))))$";


    /**
     * Validates Admin Name
     */

    public static boolean isAdminNameValid(String adminName) {
        // The null test comes first so matches is never called on null.
        return adminName != null && adminName.matches(ADMIN_NAME_PATTERN);
    }

    public static boolean isAdminNameValidLength(String adminName) {
        return adminName != null && adminName.matches(ADMIN_NAME_PATTERN_LENGTH);
    }

    /**
     * Validate special Characters
     */
    public static boolean specialCharMatch(String CharName) {
        return CharName != null && CharName.matches(SPECIAL_CHARACTER_PATTERN);
    }

    /**
     * Validates Admin Password
     */
    public static boolean isAdminPasswordValid(String adminPassword) {
        // The flag is read at each call, so a password such as "Abcdef1" (7 characters) passes
        // while the flag is false and fails once it is true.
        return adminPassword != null &&
                (Constants.isMEController ?
                        adminPassword.matches(ADMIN_PASSWORD_PATTERN_ME) :
                        adminPassword.matches(ADMIN_PASSWORD_PATTERN));
    }

    /**
     * Validates admin password and confirm Password are same
     */
    public static boolean isAdminPasswordMatches(String adminPassword, String confirmPassword) {
        // A null confirmation gives false through equals, and two nulls also give false because of
        // the first test.
        return adminPassword != null && adminPassword.equals(confirmPassword);
    }

    /**
     * Validates System Name
     */
    public static boolean isSystemNameValid(String systemName) {
        return systemName != null && systemName.matches(SYSTEM_NAME_PATTERN);
    }

    /**
     * Validates NTP Server Address
     */
    public static boolean isNTPServerNameValid(String NTPServerAddress) {
        return NTPServerAddress != null && NTPServerAddress.matches(NTP_SERVER_PATTERN);
    }

    public static boolean checkFirstMaskValid(final String subnetMask, final String valueToCheck) {
        if ((TextUtils.isEmpty(subnetMask))) {
            return true;
        }
        final int index = subnetMask.indexOf(".");
        return index > 0 && !TextUtils.equals(valueToCheck, subnetMask.substring(0, index));
    }

    /**
     * check IP overlap: the two networks overlap when their network ids match,
     * or when either address falls inside the other network
     */
    public static boolean isIPOverlap(String firstIp, String firstNetMask, String secondIp, String secondNetMask) {
        // Used only as a 0 or 1 flag; any empty input skips the test and so reads as no overlap.
        long value = 0;
        try {
            if (!TextUtils.isEmpty(firstIp) && !TextUtils.isEmpty(firstNetMask) && !TextUtils.isEmpty(secondIp) && !TextUtils.isEmpty(secondNetMask)) {
                int firstIpNum = convertIPToInt(firstIp);
                int firstNetMaskNum = convertIPToInt(firstNetMask);
                int secondIpNum = convertIPToInt(secondIp);
                int secondNetMaskNum = convertIPToInt(secondNetMask);
                int firstNetId = firstIpNum & firstNetMaskNum;
                int secondNetId = secondIpNum & secondNetMaskNum;
                if (firstNetId == secondNetId || firstNetId == (firstNetMaskNum & secondIpNum) || (firstIpNum & secondNetMaskNum) == secondNetId) {
                    value = 1;
                }
            }
        } catch (final Exception ignore) {
        }
        // Malformed input that throws in convertIPToInt is caught and leaves value at 0, so bad
        // input counts as no overlap, the opposite default to checkSubnet.
        return value > 0;
    }

    /**
     * Check IP available subnet
     */

    public static boolean checkSubnet(String ip, String gateway, String subnet) {
        // Starts true, so empty fields or parse failures caught below count as a pass; only a
        // proven mismatch sets false.
        boolean value = true;
        try {
            if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(gateway) && !TextUtils.isEmpty(subnet)) {
                int ipNum = convertIPToInt(ip);
                int subnetNum = convertIPToInt(subnet);
                int gatewayNum = convertIPToInt(gateway);
                Log.d("ip integer", String.valueOf(ipNum));
                Log.d("subnet integer", String.valueOf(subnetNum));
                Log.d("gateway integer", String.valueOf(gatewayNum));
                if ((ipNum & subnetNum) != (gatewayNum & subnetNum)) {
                    value = false;
                }
            }
        } catch (final Exception ignore) {
        }
        return value;
    }

    private static int convertIPToInt(final String ip) {

        final String[] ipOctetsStr = ip.split("\\.");
        final int[] ipOctets = {Integer.parseInt(ipOctetsStr[0]), Integer.parseInt(ipOctetsStr[1]), Integer.parseInt(ipOctetsStr[2]), Integer.parseInt(ipOctetsStr[3])};
        final int oct1, oct2, oct3, oct4;
        oct1 = ipOctets[0];
        oct2 = ipOctets[1];
        oct3 = ipOctets[2];
        oct4 = ipOctets[3];
        return ((((oct1 * 256) + oct2) * 256) + oct3) * 256 + oct4;
    }

    /**
     * With less false this gives the same answer as the two-argument overload. With less true it
     * compares numbers instead: the first octet of the mask must be smaller than valueToCheck. An
     * empty mask always passes.
     */
    public static boolean checkFirstMaskValid(final String subnetMask, final String valueToCheck, final boolean less) {
        boolean valid = true;
        if (!(TextUtils.isEmpty(subnetMask))) {
            if (!less) {
                valid = checkFirstMaskValid(subnetMask, valueToCheck);
            } else {
                try {
                    // If valueToCheck is not a number, or the mask's first part is not a number,
                    // the exception is caught and valid stays true.
                    final int valueToValidate = Integer.parseInt(valueToCheck);
                    final int index = subnetMask.indexOf(".");
                    valid = index > 0 && Integer.parseInt(subnetMask.substring(0, index)) < valueToValidate;
                } catch (final Exception ignore) {
                }
            }
        }
        return valid;
    }

    public static boolean isManagementIPValid(String managementIP) {
        return managementIP != null && managementIP.matches(MANAGEMENT_IP_PATTERN);
    }

    public static boolean isSubnetMaskValid(String subnetnMask) {
        return subnetnMask != null && subnetnMask.matches(SUBNET_MASK_PATTERN);
    }

    public static boolean isSubnetMaskValid(String subnetnMask, String FirstOctet) {
        return true;
    }

    public static boolean isDefaultGatewayValid(String defaultGateway) {
        return defaultGateway != null && defaultGateway.matches(DEFAULT_GATEWAY_PATTERN);
    }

    public static boolean isManagementVLANIDValid(String managementVlanID) {
        return managementVlanID != null && managementVlanID.matches(MANAGEMENT_VLAN_ID_PATTERN);
    }

    public static boolean isIPv6AddressValid(String ipv6Address) {
        return ipv6Address != null && ipv6Address.matches(IPV6_ADDRESS_PATTERN);

    }

    public static boolean isPrefixLengthValid(String prefixLength) {
        return prefixLength != null && prefixLength.matches(PREFIX_LENGTH_PATTERN);
    }

    public static boolean isIPv6GatewayValid(String ipv6gatway) {
        return ipv6gatway != null && ipv6gatway.matches(IPV6_GATEWAY_PATTERN);
    }

    public static boolean isEmployeeNetworkNameValid(String employeeNetworkName) {
        return employeeNetworkName != null && employeeNetworkName.matches(NETWORK_NAME_PATTERN);
    }

    public static boolean isAuthServerIPAddressValid(String authServerIpAddress) {
        return authServerIpAddress != null && authServerIpAddress.matches(AUTHENTICATION_SERVER_IP_ADDRESS_PATTERN);
    }

    public static boolean isAuthServerSharedSecretValid(String authServerSharedSecret) {
        return authServerSharedSecret != null && authServerSharedSecret.matches(AUTH_SERVER_SHARED_SECRET_PATTERN);
    }

    public static boolean isAuthServerSharedSecretConfirmed(String authServerSharedSecret, String authServerSharedSecretConfirm) {
        // Same null and equality rules as isAdminPasswordMatches; the pass phrase check below
        // works the same way.
        return authServerSharedSecret != null && authServerSharedSecret.equals(authServerSharedSecretConfirm);
    }

    public static boolean isPassPhraseValid(String authServerPassPhrase) {
        return authServerPassPhrase != null && authServerPassPhrase.matches(PASS_PHRASE_PATTERN);
    }

    public static boolean isPassPhraseConfirmed(String authServerPassPhrase, String authServerPassPhraseConfirm) {
        return authServerPassPhrase != null && authServerPassPhrase.equals(authServerPassPhraseConfirm);
    }

    public static boolean isVLANIPAddressValid(String vlanIPAddress) {
        return vlanIPAddress != null && vlanIPAddress.matches(VLAN_IP_ADDRESS_PATTERN);
    }

    public static boolean isVLANSubnetMaskValid(String vlanSubnetMask) {
        return vlanSubnetMask != null && vlanSubnetMask.matches(VLAN_SUBNET_MASK_PATTERN);
    }

    public static boolean isVLANDefaultGatewayValid(String vlanDefaultGateway) {
        return vlanDefaultGateway != null && vlanDefaultGateway.matches(VLAN_DEFAULT_GATEWAY_PATTERN);
    }

    public static boolean isVLANIDValid(String vlanID) {
        return vlanID != null && vlanID.matches(VLAN_ID_PATTERN);
    }

    public static boolean isDHCPServerAddressValid(String DHCPServerAddress) {
        return DHCPServerAddress != null && DHCPServerAddress.matches(DHCP_SERVER_ADDRESS_PATTERN);
    }

    public static boolean isVirtualIPAddressValid(String virtualIPAddress) {
        return virtualIPAddress != null && virtualIPAddress.matches(VIRTUAL_IP_ADDRESS_PATTERN);
    }

    public static boolean isLocalMobilityGroupValid(String localMobilityGroup) {
        return localMobilityGroup != null && localMobilityGroup.matches(LOCAL_MOBILITY_GROUP_PATTERN);
    }

    public static boolean isServicePortIPAddressValid(String ipAddress) {
        return ipAddress != null && ipAddress.matches(SERVICE_PORT_IP_ADDRESS_PATTERN);
    }

    public static boolean isServicePortnetMaskValid(String servicePortSubnetMask) {
        return servicePortSubnetMask != null && servicePortSubnetMask.matches(SERVICE_PORT_NETMASK_PATTERN);
    }

    public static boolean isServicePortIPV6Valid(String servicePortIPv6Address) {
        return servicePortIPv6Address != null && servicePortIPv6Address.matches(SERVICE_PORT_IPV6_ADDRESS_PATTERN);
    }

    public static boolean isServicePortPrefixLengthValid(String servicePortIPv6PrefixLength) {
        return servicePortIPv6PrefixLength != null && servicePortIPv6PrefixLength.matches(SERVICE_PORT_PREFIX_LENGTH_PATTERN);
    }

    public static boolean validateNotEqualSetting(String mSubnetMask, String mSvcPortSubnetMask) {
        return TextUtils.isEmpty(mSubnetMask) || !TextUtils.equals(mSubnetMask, mSvcPortSubnetMask);
    }
}
