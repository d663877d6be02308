/*
 * Opens the app's chats and sets up what the chat screen adds to the kit's plain one: the album
 * picture action, the stock-phrase action (lists the user's phrases to send, and leads to the add
 * and manage screens), the gift dialog that 回礼 on a received gift opens (GiftReply) and, above
 * the messages, the video entry strip with the free-video coupon line (MsgVideoCheckUtils), whose
 * start button calls the peer by video, as does a chat opened by a profile's video button
 * (P2PSessionState). init runs once from AppContext.initNimSdk.
 */
package com.netease.nim.session;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fentavo.commonlibrary.P2PSessionState;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.GiftReplyEntity;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.bean.UserGreetListBean;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.service.gift.GiftDialogFragment;
import com.fentavo.commonlibrary.service.gift.api.GiftDialogProvider;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageFromAlbumAction;
import com.netease.nim.uikit.business.session.activity.UsefulExpressionsAddActivity;
import com.netease.nim.uikit.business.session.activity.UsefulExpressionsManageActivity;
import com.netease.nim.uikit.business.utils.MsgVideoCheckUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.extension.UsefullAttachment;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.agora.openduo.activities.CallActivity;
import io.agora.openduo.network.models.UserModel;
import io.common.service.locator.ServiceLocator;

public class SessionHelper {
    private SessionHelper() {
    }

    public static void init() {
        NimUIKit.setCommonP2PSessionCustomization(p2pCustomization());
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /** The app has one-to-one chats only. */
    public static void startTeamSession(Context context, String teamId) {
        ToastHelper.showToast(context, "暂不支持群聊");
    }

    private static SessionCustomization p2pCustomization() {
        SessionCustomization customization = new SessionCustomization() {
            @Override
            public void onChatCreated(Activity activity, String account, FrameLayout header) {
                View strip = LayoutInflater.from(activity)
                        .inflate(R.layout.nim_msg_video_entry, header, false);
                header.addView(strip);
                ((FragmentActivity) activity).getLifecycle().addObserver(new GiftReply((FragmentActivity) activity, account));
                new MsgVideoCheckUtils(strip, () -> startVideoCall(activity, account)).fetchUserBackPackDataFlow();
                if (P2PSessionState.getInstance().isSelfStarted()) {
                    P2PSessionState.getInstance().setSelfStarted(false);
                    startVideoCall(activity, account);
                }
            }
        };
        customization.actions.add(new ImageFromAlbumAction());
        customization.actions.add(new UsefulExpressionsAction());
        return customization;
    }

    /** calls account by video, shown with the nickname and avatar of its profile */
    private static void startVideoCall(Activity activity, String account) {
        new ApiRequest<>().getUserDetails(account, new ApiCallbacks.ResultCallback2<UserDetailsBean>() {
            @Override
            public void successCallback(UserDetailsBean t) {
                CallActivity.startCaller(activity, new UserModel(t.getNickName(), account, t.getHeadImage()),
                        ChannelType.VIDEO);
            }

            @Override
            public void failureCallback(String msg, int code) {
                ToastHelper.showToast(activity, msg);
            }
        });
    }

    /**
     * Lists the user's stock phrases: a tap sends one to the peer as a stock-phrase message
     * (UsefullAttachment); the last two rows open the add and manage screens.
     */
    private static final class UsefulExpressionsAction extends BaseAction {
        UsefulExpressionsAction() {
            super(R.drawable.action_useful_expressions, R.string.input_panel_useful_expressions);
        }

        @Override
        public void onClick() {
            new ApiRequest<>().getUsefulExpressionList(new ApiCallbacks.ResultCallback<List<UserGreetListBean>>() {
                @Override
                public void successCallback(List<UserGreetListBean> phrases) {
                    CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                    dialog.setTitle("常用语");
                    for (UserGreetListBean phrase : phrases) {
                        dialog.addItem(phrase.getText(), () -> sendMessage(MessageBuilder.createCustomMessage(getAccount(),
                                getSessionType(), phrase.getText(), new UsefullAttachment(phrase.getText()))));
                    }
                    dialog.addItem("添加常用语", () -> UsefulExpressionsAddActivity.start(getActivity(), getAccount(), null, null, true));
                    dialog.addItem("管理常用语", () -> UsefulExpressionsManageActivity.start(getActivity(), getAccount(), phrases));
                    dialog.show();
                }

                @Override
                public void failureCallback(String msg, int code) {
                    ToastHelper.showToast(getActivity(), msg);
                }
            });
        }
    }

    /**
     * 回礼: while the chat is in front, the reply button of a received gift (GiftReplyEntity) opens
     * the app's gift dialog, as a call's gift button does; the chosen gift is tagged with the peer
     * and posted, and the main screen charges it and sends the gift message.
     */
    public static final class GiftReply implements LifecycleEventObserver {
        private final FragmentActivity activity;
        private final String account;

        GiftReply(FragmentActivity activity, String account) {
            this.activity = activity;
            this.account = account;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                EventBus.getDefault().register(this);
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                EventBus.getDefault().unregister(this);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGiftReply(GiftReplyEntity entity) {
            GiftDialogFragment giftDialog = ServiceLocator.getService(GiftDialogProvider.class).createGiftDialog();
            giftDialog.setOnSendGiftListener(giftBean -> {
                giftBean.setAccount(account);
                EventBus.getDefault().post(giftBean);
            });
            giftDialog.show(activity.getSupportFragmentManager(), "gift_dialog");
            giftDialog.updateBalance(UserPrefs.getYxAccount());
        }
    }
}
