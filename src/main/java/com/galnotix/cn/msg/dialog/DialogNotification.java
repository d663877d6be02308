/*
 * Shown to vivo / OPPO users who tap the message tab's notification banner: those phones hide the
 * switch a few levels deep, so the dialog says where it is before opening the app's notification
 * page ("去开启"); "取消" only closes it.
 */
package com.galnotix.cn.msg.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fentavo.commonlibrary.util.NotificationCheck;
import com.galnotix.cn.R;

public class DialogNotification extends DialogFragment {
    private static final String TAG = "DialogNotification";

    public void showDialog(FragmentManager manager) {
        if (manager != null && manager.findFragmentByTag(TAG) == null) {
            show(manager, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_notification, container, false);
        view.findViewById(R.id.tv_notification_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_notification_open).setOnClickListener(v -> {
            NotificationCheck.openPage(getActivity());
            dismiss();
        });
        return view;
    }
}
