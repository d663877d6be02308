/*
 * Stand-in for MobTech SecVerify (not available here): base of the app's own authorisation page
 * UI. The page (com.mob.secverify.OAuthPageActivity) creates the class set with
 * SecVerify.setAdapterClass, attaches itself, and calls onCreate / onResume / onDestroy from its
 * own lifecycle. The getters hand out the page's own views so the adapter can hide them, add its
 * layout to the container and drive the page's login button and agreement checkbox.
 */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAdapter {

    /** The page's views, as the page hands them to its adapter. */
    public interface Page {
        Activity getActivity();

        ViewGroup getContainerView();

        ViewGroup getBodyView();

        RelativeLayout getTitleLayout();

        Button getLoginButton();

        TextView getPhoneText();

        CheckBox getAgreementCheckbox();

        String getOperatorName();
    }

    private Page page;

    /** Called by the page before onCreate. */
    public final void attach(Page page) {
        this.page = page;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return page.getActivity();
    }

    /** The page's root, a vertical LinearLayout holding the title bar and the body. */
    public ViewGroup getContainerView() {
        return page.getContainerView();
    }

    /** The page's body: masked number, operator line, login button and agreement row. */
    public ViewGroup getBodyView() {
        return page.getBodyView();
    }

    public RelativeLayout getTitlelayout() {
        return page.getTitleLayout();
    }

    public Button getLoginBtn() {
        return page.getLoginButton();
    }

    /** Shows the masked number, e.g. "138****0009". */
    public TextView getSecurityPhoneText() {
        return page.getPhoneText();
    }

    public CheckBox getAgreementCheckbox() {
        return page.getAgreementCheckbox();
    }

    /** "CMCC", "CUCC" or "CTCC". */
    public String getOperatorName() {
        return page.getOperatorName();
    }
}
