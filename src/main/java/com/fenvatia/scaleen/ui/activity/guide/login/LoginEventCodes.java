/*
 * Integer codes carried by EventBus login, registration and loading events; LoginPresenter
 * switches on several of them and ignores any other value.
 */
package com.fenvatia.scaleen.ui.activity.guide.login;

public interface LoginEventCodes {
    int EVENT_CODE_97 = 97;
    int EVENT_CODE_98 = 98;
    int STOP_LOADING = 99;
    int START_LOADING = 100;
    int LOGIN_SUCCESS = 101;
    int LOGIN_FAILED = 102;
    int GO_TO_REGIST = 103;
    int START_MAIN = 104;
    int REGIST_FAILED = 105;
    int EVENT_CODE_106 = 106;
    int EVENT_CODE_107 = 107;
    int EVENT_CODE_108 = 108;
}
