/*
 * The calling module's Application: owns the RTC engine, the RTM client and its call manager for
 * the whole process, plus the call state shared by the call screens (global()) and the RTM user
 * (config()). One EngineEventListener hears the RTC engine, the RTM client and its call manager,
 * and EventBus; call screens register with it to receive those events.
 */
package io.agora.openduo;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import io.agora.openduo.agora.EngineEventListener;
import io.agora.openduo.agora.IEventListener;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;

public class OpenDuoApplication extends BaseApp {
    private RtcEngine rtcEngine;
    private RtmClient rtmClient;
    private RtmCallManager rtmCallManager;
    private EngineEventListener eventListener;
    private final Global global = new Global();
    private final Config config = new Config();

    @Override
    public void onCreate() {
        super.onCreate();
        String appId = getString(R.string.agora_app_id);
        eventListener = new EngineEventListener();
        rtcEngine = RtcEngine.create(this, appId, eventListener);
        rtmClient = RtmClient.createInstance(this, appId, eventListener);
        rtmCallManager = rtmClient.getRtmCallManager();
        rtmCallManager.setEventListener(eventListener);
        EventBus.getDefault().register(eventListener);
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(eventListener);
        super.onTerminate();
    }

    public void registerEventListener(IEventListener listener) {
        eventListener.registerEventListener(listener);
    }

    public void removeEventListener(IEventListener listener) {
        eventListener.removeEventListener(listener);
    }

    public RtcEngine rtcEngine() {
        return rtcEngine;
    }

    public RtmClient rtmClient() {
        return rtmClient;
    }

    public RtmCallManager rtmCallManager() {
        return rtmCallManager;
    }

    public Global global() {
        return global;
    }

    public Config config() {
        return config;
    }

    /** the invitations and channel of the call in progress */
    public static class Global {
        private LocalInvitation localInvitation;
        private RemoteInvitation remoteInvitation;
        private String callingChannel;

        public LocalInvitation getLocalInvitation() {
            return localInvitation;
        }

        public void setLocalInvitation(LocalInvitation localInvitation) {
            this.localInvitation = localInvitation;
        }

        public RemoteInvitation getRemoteInvitation() {
            return remoteInvitation;
        }

        public void setRemoteInvitation(RemoteInvitation remoteInvitation) {
            this.remoteInvitation = remoteInvitation;
        }

        public void setCallingChannel(String callingChannel) {
            this.callingChannel = callingChannel;
        }
    }

    /** the RTM user: the logged-in account unless set otherwise */
    public static class Config {
        private String userId;

        public String getUserId() {
            return userId != null ? userId : UserPrefs.getYxAccount();
        }

        public void clear() {
            userId = null;
        }
    }
}
