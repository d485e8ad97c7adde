package com.google.android.gms.fitness;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the connection of Google Fit's APIs to Google Play services (the real one binds to
 * the Play services app): connecting shows the consent screen for the scopes that the
 * GoogleApiClient asked for (GoogleFitApp) and, when the user grants them, binds and reports the
 * connection made; a refusal fails the binding as canceled.
 */
final class FitnessApiClient implements Api.Client {
    private final Context context;
    private final Handler handler;
    private final Set<Scope> scopes;
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private boolean connected;
    private String lastDisconnectMessage;

    FitnessApiClient(Context context, Looper looper, Set<Scope> scopes,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connectionCallbacks = connectionCallbacks;
        this.scopes = new HashSet<>(scopes);
    }

    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        final List<String> asked = new ArrayList<>();
        for (Scope scope : scopes) {
            asked.add(scope.getScopeUri());
        }
        // The binding is reported on the GoogleApiClient's own thread, as the real client does.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (GoogleFitApp.askUser(context.getPackageName(), asked)) {
                    connected = true;
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                    connectionCallbacks.onConnected(null);
                } else {
                    connected = false;
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.CANCELED));
                }
            }
        });
    }

    /** The connection is up and the user granted this scope. */
    boolean mayUse(String scope) {
        return connected && scopes.contains(new Scope(scope)) && GoogleFitApp.isGranted(context.getPackageName(), scope);
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public void disconnect(String reason) {
        lastDisconnectMessage = reason;
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Always false, even while the posted consent step is pending; a real Play services client
     * reports true between connect and the binding result.
     */
    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Intent getSignInIntent() {
        throw new UnsupportedOperationException("Google Fit does not provide sign-in");
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public String getEndpointPackageName() {
        return "com.google.android.gms";
    }

    @Override
    public String getLastDisconnectMessage() {
        return lastDisconnectMessage;
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return scopes;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + "FitnessApiClient connected=" + connected + " scopes=" + scopes);
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        connected = false;
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }
}
