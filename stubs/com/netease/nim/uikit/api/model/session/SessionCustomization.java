/*
 * Stand-in for the NIM UIKit (not available here): what the host app adds to the chat screen: the
 * actions shown as buttons under the input, and a header slot above the messages it may fill once
 * the screen is built (onChatCreated).
 */
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.widget.FrameLayout;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {
    public ArrayList<BaseAction> actions = new ArrayList<>();

    /** header starts empty; account is the other party of the chat. */
    public void onChatCreated(Activity activity, String account, FrameLayout header) {
    }
}
