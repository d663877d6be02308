/*
 * Asks for runtime permissions from any screen: with(context).permission(...).request(callback).
 * Permissions already granted are reported at once; the others are asked through a small
 * invisible fragment added to the screen, which hands the user's answer to the callback and
 * removes itself. A context that is no FragmentActivity cannot ask, so what is missing is
 * reported as refused.
 */
package com.fentavo.commonlibrary.permission;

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
import java.util.Collections;
import java.util.List;

/**
 * Builder for one request: with(context) and permission(...) collect names, and request(callback)
 * either answers at once or adds a RequestFragment to the FragmentActivity found behind the
 * context. That fragment asks the system and answers later. Each call to request starts a fresh
 * check, and a new fragment if one is needed.
 */
public final class PermissionRequest {
    private static final String FRAGMENT_TAG = "permission_request";
    private static final int REQUEST_CODE = 0x5150;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest permission(String... names) {
        if (names != null) {
            for (String name : names) {
                // Nulls are dropped and a repeat is kept once, with the first order kept:
                // permission(A, B, A) leaves [A, B].
                if (name != null && !permissions.contains(name)) {
                    permissions.add(name);
                }
            }
        }
        return this;
    }

    public void request(PermissionCallback callback) {
        // Without a callback or a context, nothing is checked and nothing is reported.
        if (callback == null || context == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // An empty list also lands here: it reports hasPermission with an empty list and all=true,
        // and asks nothing.
        if (missing.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        // No fragment can be added to a missing or finishing activity, or to one whose state is
        // already saved, where commitNow would throw. The granted part is reported first, then the
        // missing part as refused, with never=false because the user was not asked.
        if (activity == null || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, false);
            }
            callback.noPermission(missing, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        // The whole list goes to the fragment, not only the missing part, so the system's answer
        // covers the granted ones too and the callback gets one combined result.
        args.putStringArrayList(RequestFragment.ARG_PERMISSIONS, new ArrayList<>(permissions));
        fragment.setArguments(args);
        // Must be set before the commit: commitNow can run onCreate straight away, and a fragment
        // without a callback removes itself without asking.
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNow();
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps wrappers, such as a themed context around the activity, until a FragmentActivity
        // turns up; a chain ending in a non-wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks once when added, reports the answer, removes itself. */
    public static class RequestFragment extends Fragment {
        static final String ARG_PERMISSIONS = "permissions";
        PermissionCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            List<String> asked = getArguments() == null ? null : getArguments().getStringArrayList(ARG_PERMISSIONS);
            if (savedInstanceState != null || callback == null || asked == null) {
                // recreated after the process died: nobody is waiting for the answer any more
                remove();
                return;
            }
            requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
        }

        @SuppressWarnings("deprecation")  // the fragment API that works on every supported system
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // A name with no matching result entry counts as refused.
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                }
            }
            if (names.length == 0) {
                // the request was interrupted: count every permission as refused this time
                List<String> asked = getArguments() == null ? null : getArguments().getStringArrayList(ARG_PERMISSIONS);
                denied.addAll(asked == null ? Collections.emptyList() : asked);
            }
            // never turns true when any refused name no longer warrants a rationale after the
            // refusal. An interrupted request, with no names, keeps it false.
            boolean never = false;
            for (String permission : denied) {
                if (names.length > 0 && !shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                    break;
                }
            }
            // Copied first because remove clears the field.
            PermissionCallback target = callback;
            remove();
            if (target != null) {
                if (!granted.isEmpty()) {
                    // all is true only when nothing was refused; with a mixed answer,
                    // hasPermission comes before noPermission.
                    target.hasPermission(granted, denied.isEmpty());
                }
                if (!denied.isEmpty()) {
                    target.noPermission(denied, never);
                }
            }
        }

        private void remove() {
            callback = null;
            FragmentManager manager = getParentFragmentManager();
            // Once the state is saved, the fragment stays in place; if the activity is rebuilt
            // later, onCreate sees the saved state and removes it then.
            if (!manager.isStateSaved()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
