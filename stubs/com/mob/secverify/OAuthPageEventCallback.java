/*
 * Stand-in for MobTech SecVerify (not available here): lets the app register listeners for the
 * authorisation page's events. initCallback is handed an OAuthPageEventResultCallback at the
 * start of each verify(...); the page then fires what was registered on it.
 */
package com.mob.secverify;

public abstract class OAuthPageEventCallback {

    public abstract void initCallback(OAuthPageEventResultCallback callback);

    public interface PageOpenedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }

    public interface PageClosedCallback {
        void handle();
    }

    /** Holds the listeners of one verify call; the page reads them back when events happen. */
    public static class OAuthPageEventResultCallback {
        PageOpenedCallback pageOpened;
        LoginBtnClickedCallback loginBtnClicked;
        AgreementPageClosedCallback agreementPageClosed;
        AgreementClickedCallback agreementPageOpened;
        CusAgreement1ClickedCallback cusAgreement1Clicked;
        CusAgreement2ClickedCallback cusAgreement2Clicked;
        CheckboxStatusChangedCallback checkboxStatusChanged;
        PageClosedCallback pageClosed;

        public void pageOpenCallback(PageOpenedCallback callback) {
            pageOpened = callback;
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback callback) {
            loginBtnClicked = callback;
        }

        public void agreementPageClosedCallback(AgreementPageClosedCallback callback) {
            agreementPageClosed = callback;
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback callback) {
            agreementPageOpened = callback;
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback callback) {
            cusAgreement1Clicked = callback;
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback callback) {
            cusAgreement2Clicked = callback;
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback callback) {
            checkboxStatusChanged = callback;
        }

        public void pageCloseCallback(PageClosedCallback callback) {
            pageClosed = callback;
        }
    }
}
