/*
 * Replays the app's sign-in intent against FitbitWebApi and returns an intent viewing the
 * redirect's Location.
 */
package com.fitbit.standin;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the browser that opens Fitbit's sign-in page: given the ACTION_VIEW intent the app
 * started for https://www.fitbit.com/oauth2/authorize?..., it sends that request to the Fitbit
 * stand-in (FitbitWebApi) on this machine, as the browser would to Fitbit, and follows the redirect
 * it answers: the returned intent views redirect_uri (scaleapp://fitbitoauth#...), which Android
 * hands to the activity whose intent filter takes it.
 */
public final class FitbitSignIn {
    private FitbitSignIn() {
    }

    public static Intent follow(Intent viewIntent, FitbitWebApi fitbit) throws IOException {
        Uri page = viewIntent.getData();
        if (!Intent.ACTION_VIEW.equals(viewIntent.getAction()) || page == null
                || !"www.fitbit.com".equals(page.getHost()) || !"/oauth2/authorize".equals(page.getPath())) {
            throw new IllegalArgumentException("not Fitbit's sign-in page: " + viewIntent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(
                fitbit.baseUrl() + "oauth2/authorize?" + page.getEncodedQuery()).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            // Any answer but 302 fails, where a browser would show Fitbit's sign-in form to the
            // user.
            if (connection.getResponseCode() != 302) {
                throw new IOException("sign-in page answered " + connection.getResponseCode());
            }
            return new Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
        } finally {
            connection.disconnect();
        }
    }
}
