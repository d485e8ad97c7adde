/*
 * Absolute endpoint addresses for account requests: profile reads and edits, registration checks,
 * password update, binding, grants and account cancellation. Entries ending in .json and .d sit
 * side by side under the same path root.
 */
package app.account.api;

public class ApiUrls {
    public static final String EDIT_USER_URL = "https://profile.example/api/android/user/edit.d";
    public static final String GET_USER_URL = "https://profile.example/api/android/user/get.json";
    public static final String CHECK_REGISTER_URL = "https://profile.example/api/android/user/check-register.json";
    public static final String REGISTER_URL = "https://profile.example/api/android//user/register.d";
    public static final String UPDATE_PASSWORD_URL = "https://profile.example/api/android/user/update-password.d";
    /**
     * The verification-code and old-phone-check endpoints each use their own host, separate from
     * the profile host shared by the other constants.
     */
    public static final String VERIFY_CODE_URL = "https://verify.example/api/android/verify/code.d";
    public static final String CHECK_OLD_PHONE_URL = "https://phone.example//api/android/user/checkOldPhoneNo.d";
    public static final String BIND_USER_URL = "https://profile.example/api/android//bind/binduser.d";
    public static final String UNBIND_USER_URL = "https://profile.example/api/android//bind/unbinduser.d";
    public static final String GET_BIND_GRANT_LIST_URL = "https://profile.example/api/android//user/getBindGrantList.json";
    public static final String GRANT_BIND_USER_URL = "https://profile.example/api/android/grant/bindUser.d";
    public static final String GRANT_UNBIND_USER_URL = "https://profile.example/api/android/grant/unbindUser.d";
    public static final String GET_CANCEL_REASONS_URL = "https://profile.example/api/android/user/cancel/getCancelReasons.json";
    public static final String SAVE_CANCEL_URL = "https://profile.example/api/android/user/cancel/save.d";
}
