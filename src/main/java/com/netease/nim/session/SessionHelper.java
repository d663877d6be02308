/*
 * Opens the app's chats and sets up what the chat screen adds to the kit's plain one: the album
 * picture action, the stock-phrase action (lists the user's phrases to send, and leads to the add
 * and manage screens) and, above the messages, the video entry strip with the free-video coupon
 * line (MsgVideoCheckUtils), whose start button calls the peer by video, as does a chat opened by
 * a profile's video button (P2PSessionState). init runs once from AppContext.initNimSdk.
 */
package com.netease.nim.session;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fentavo.commonlibrary.P2PSessionState;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.bean.UserGreetListBean;
import com.fentavo.commonlibrary.net.api.ApiRequest;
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

import java.util.List;

import io.agora.openduo.activities.CallActivity;
import io.agora.openduo.network.models.UserModel;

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
}
