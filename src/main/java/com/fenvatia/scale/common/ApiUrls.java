/*
 * Base URLs of the remote services. Each is stored as a "Domain-Name:" header line whose value
 * DomainNameInterceptor uses to switch a request to that base.
 */
package com.fenvatia.scale.common;

public class ApiUrls {


    public static final String BASE_URL_API = "Domain-Name:https://intapi.service.example/api/android/";

    public static final String BASE_URL_DATA = "Domain-Name:https://intdata.service.example/api/android/";

    public static final String BASE_URL_ACCOUNT = "Domain-Name:https://intaccount.service.example/api/android/";

    public static final String BASE_URL_REST = "Domain-Name:https://intrestapi.service.example/";

}
