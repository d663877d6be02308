/*
 * The rules every screen rests on: presenters attached and detached by the base screen (null
 * allowed), EventBus registration of subscribers only, and ApiObserver's mapping of replies and
 * failures.
 */
package com.galnotix.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.fentavo.commonlibrary.base.BaseResult;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.presenter.BasePresenter;
import com.fentavo.commonlibrary.bean.TokenAccount;
import com.fentavo.commonlibrary.net.ApiClient;
import com.fentavo.commonlibrary.net.ApiObserver;
import com.galnotix.stub.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Each test builds its own screens. The server is started only by the test that needs it, and
 * tearDown stops it only when it was started.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {
    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    public static class SubscriberScreen extends AbsBaseActivity<BasePresenter> {
        final List<Object> events = new ArrayList<>();

        @Override
        protected int getLayoutResource() {
            return 0;
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected BasePresenter createPresenter() {
            return new BasePresenter();
        }

        /**
         * Each String posted while the screen is registered lands in events, so the test can count
         * deliveries.
         */
        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void presenterIsAttachedForTheScreensLifeAndNullIsAllowed() {
        // After setup() the presenter must point back at its screen. destroy() must clear that
        // link, so a late answer does not reach a dead screen.
        ActivityController<SubscriberScreen> controller = Robolectric.buildActivity(SubscriberScreen.class).setup();
        BasePresenter presenter = controller.get().getPresenter();
        assertSame(controller.get(), presenter.getView());
        controller.destroy();
        assertNull(presenter.getView());

        // LauncherActivity creates no presenter; its setup() succeeding is the case where the
        // presenter is null.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(launcher.getPresenter());
    }

    @Test
    public void onlySubscribersAreRegisteredOnEventBus() {
        ActivityController<SubscriberScreen> controller = Robolectric.buildActivity(SubscriberScreen.class).setup();
        // EventBus delivers on the posting thread by default, so the event is already in the list
        // on the next line.
        EventBus.getDefault().post("hello");
        assertEquals(1, controller.get().events.size());
        controller.destroy();
        // After destroy() the screen must be unregistered, or later posts would reach a destroyed
        // activity.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // LauncherActivity has no @Subscribe method. EventBus.register throws for such a class, so
        // the base screen must skip registering it.
        assertFalse(EventBus.getDefault().isRegistered(launcher));
    }

    /**
     * The server answers this request with a 401 envelope, as the test below asserts.
     */
    interface MeApi {
        @GET("me/myInfo")
        Observable<BaseResult<Object>> myInfo();
    }

    /**
     * Catches the TokenAccount that ApiObserver posts on EventBus when a reply carries an auth
     * code.
     */
    public static class AuthListener {
        TokenAccount account;

        @Subscribe
        public void onAuth(TokenAccount account) {
            this.account = account;
        }
    }

    static class Recorder extends ApiObserver {
        Object data;
        String msg;
        /**
         * MIN_VALUE marks "onFailure never ran", which no real code equals.
         */
        int code = Integer.MIN_VALUE;
        boolean finished;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
        }

        @Override
        public void onFailure(String msg, int code) {
            this.msg = msg;
            this.code = code;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void apiObserverHandsOnRepliesAndEndsTheSessionOnAuthCodes() {
        server = ApiServer.start();
        AuthListener listener = new AuthListener();
        EventBus.getDefault().register(listener);
        try {
            Recorder recorder = new Recorder();
            // blockingSubscribe runs every callback before it returns, so the assertions see the
            // final state without idling the main looper.
            ApiClient.getInstance().create(MeApi.class).myInfo().blockingSubscribe(recorder);
            assertTrue(recorder.finished);
            // A 401 reply still reaches onSuccess as the whole BaseResult. ApiObserver also posts
            // a TokenAccount carrying the same 401, which ends the session.
            assertEquals(401, ((BaseResult<?>) recorder.data).code);
            assertEquals(401, listener.account.code);
        } finally {
            // EventBus.getDefault() is shared by the whole process, so the listener is removed
            // even when an assertion fails. Otherwise it would catch events in later tests.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void apiObserverMapsTransportFailures() {
        Recorder recorder = new Recorder();
        // An IOException counts as a network failure and becomes CODE_NETWORK; onFinish runs after
        // failures too.
        Observable.error(new IOException("refused")).blockingSubscribe(recorder);
        assertEquals(ApiObserver.CODE_NETWORK, recorder.code);
        assertTrue(recorder.finished);

        Recorder http = new Recorder();
        // For an HttpException the code passed on is the HTTP status itself; here a 500 with an
        // empty body gives 500.
        Observable.error(new retrofit2.HttpException(retrofit2.Response.error(500,
                okhttp3.ResponseBody.create(null, "")))).blockingSubscribe(http);
        assertEquals(500, http.code);
    }
}
