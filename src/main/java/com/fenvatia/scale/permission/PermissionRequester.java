/*
 * Both entry points funnel into requestEach: granted permissions become results at once, and the
 * rest go to one RequestFragment per activity, found or added under TAG. The fragment opens the
 * system dialog only when the returned Observable is subscribed, emits into a PublishSubject from
 * its result callback, and completes it once every asked permission has an answer. request gathers
 * those per-permission results into one combined result.
 */
package com.fenvatia.scale.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and hands the answers on as an Observable. Permissions already
 * granted are answered at once; the others are asked through a headless fragment on the caller's
 * activity, whose result callback emits them.
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";
    /**
     * The code matched in onRequestPermissionsResult, so results of other requests on the fragment
     * are ignored.
     */
    private static final int REQUEST_CODE = 0x5E;

    /**
     * May be an activity or any wrapper around one; with no activity behind it, missing
     * permissions are reported as refused without asking.
     */
    private final Context context;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    /**
     * One answer for all the permissions: granted only when every one is.
     */
    public Observable<PermissionResult> request(String... permissions) {
        return requestEach(permissions).toList().map(results -> {
            // Example: CAMERA granted and RECORD_AUDIO refused give one result naming both, joined
            // by a comma, with granted false. With no permissions passed, the list is empty and
            // granted stays true.
            boolean granted = true;
            StringBuilder names = new StringBuilder();
            for (PermissionResult result : results) {
                granted &= result.granted;
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(result.name);
            }
            return new PermissionResult(names.toString(), granted);
        }).toObservable();
    }

    /**
     * One answer per permission.
     */
    public Observable<PermissionResult> requestEach(String... permissions) {
        List<String> missing = new ArrayList<>();
        List<PermissionResult> known = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                known.add(new PermissionResult(permission, true));
            } else {
                missing.add(permission);
            }
        }
        FragmentActivity activity = findActivity(context);
        if (missing.isEmpty()) {
            return Observable.fromIterable(known);
        }
        if (activity == null) {
            // Nothing to ask on: what is not granted stays refused.
            for (String permission : missing) {
                known.add(new PermissionResult(permission, false));
            }
            return Observable.fromIterable(known);
        }
        RequestFragment fragment = requestFragment(activity);
        // concatWith subscribes to the fragment's Observable only after the known results are
        // emitted, and that subscription is what opens the dialog, so a result that is never
        // subscribed never asks.
        return Observable.fromIterable(known)
                .concatWith(fragment.ask(missing.toArray(new String[0])));
    }

    /**
     * Same as requestEach.
     */
    public Observable<PermissionResult> requestPermissions(String... permissions) {
        return requestEach(permissions);
    }

    @Nullable
    private static FragmentActivity findActivity(Context context) {
        Context current = context;
        // Unwraps wrappers such as themed contexts until an activity appears; an application
        // context ends the walk with null.
        while (current instanceof ContextWrapper) {
            if (current instanceof FragmentActivity) {
                return (FragmentActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    private static RequestFragment requestFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof RequestFragment) {
            return (RequestFragment) found;
        }
        RequestFragment fragment = new RequestFragment();
        // commitNow attaches the fragment before this returns, because a fragment can ask for
        // permissions only while attached to its activity.
        manager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /**
     * Headless fragment that asks the system and emits each answer once.
     */
    public static class RequestFragment extends Fragment {
        private PublishSubject<PermissionResult> answers;
        private int expected;
        private String[] asked;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained across configuration changes, so the subject and the asked list survive a
            // rotation while the dialog is up.
            setRetainInstance(true);
        }

        Observable<PermissionResult> ask(String[] permissions) {
            PublishSubject<PermissionResult> subject = PublishSubject.create();
            answers = subject;
            expected = permissions.length;
            asked = permissions;
            // The request starts as the subscriber attaches, so no answer reaches the
            // PublishSubject before anyone listens.
            return subject.doOnSubscribe(d -> requestPermissions(permissions, REQUEST_CODE));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || answers == null) {
                return;
            }
            PublishSubject<PermissionResult> subject = answers;
            // An interrupted dialog delivers empty arrays: every asked permission stays refused.
            String[] names = permissions.length == 0 ? asked : permissions;
            for (int i = 0; i < names.length; i++) {
                // A missing grant entry counts as refused: two names with an empty grantResults
                // emit two refusals.
                subject.onNext(new PermissionResult(names[i],
                        i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            // answers is cleared before completing, so a later callback with the same code is
            // dropped by the check above; an answer shorter than expected leaves the stream open.
            if (names.length >= expected) {
                answers = null;
                subject.onComplete();
            }
        }
    }
}
