/*
 * Drives the message tab. It embeds a RecentContactsFragment whose callback forwards unread counts
 * to ReminderManager, opens chat sessions on tap, and supplies preview text for custom attachments
 * and tip messages. It also runs a banner that is visible only while notifications are disabled,
 * and a button that opens ContactActivity. initData wires everything once the layout exists. The
 * three @BindView fields are filled by HomeMsgFragment_ViewBinding and must be set before
 * setListeners attaches click handlers to them.
 */
package com.galnotix.cn.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import statusbar.util.StatusBarUtil;

import butterknife.BindView;

import com.fentavo.commonlibrary.base.mvp.BaseFragment;
import com.fentavo.commonlibrary.util.CarrierUtils;
import com.fentavo.commonlibrary.util.NotificationCheck;
import com.fentavo.commonlibrary.util.ToastHelper;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.netease.nim.reminder.ReminderManager;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nim.uikit.extension.DongTuAttachment;
import com.netease.nim.uikit.extension.DongTuStickAttachment;
import com.netease.nim.uikit.extension.RedPacketAttachment;
import com.netease.nim.uikit.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.extension.SnapChatAttachment;
import com.netease.nim.uikit.extension.StickerAttachment;
import com.netease.nim.uikit.extension.UsefullAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.galnotix.cn.R;
import com.galnotix.cn.app.AppContext;
import com.galnotix.cn.bean.MsgBean;
import com.galnotix.cn.msg.dialog.DialogNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeMsgFragment extends BaseFragment {

    @BindView(R.id.notify_rl_root)
    RelativeLayout mNotifyRlRoot;
    @BindView(R.id.notify_perm_close)
    ImageView mNotifyPermClose;
    @BindView(R.id.notify_perm_action)
    TextView mNotifyPermAction;

    private List<MsgBean> msgBeans = new ArrayList<>();
    private ImageView contactButton;
    private boolean permissionChecked = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The contact button is looked up directly in mRootView instead of through the binding
        // class, so fragment_msg must contain ivContact or the listener setup throws.
        contactButton = (ImageView) mRootView.findViewById(R.id.ivContact);
        initRecentContacts();
        setListeners();
    }

    private void setListeners() {
        contactButton.setOnClickListener(this::onContactClick);
        initRecentContacts();
        mNotifyPermClose.setOnClickListener(this::onNotifyCloseClick);
        mNotifyPermAction.setOnClickListener(this::onNotifyActionClick);
    }

    private void onContactClick(View v) {
        UmengEventUtil.onEvent(AppContext.getInstance(), "xiaox_tongxunl");
        ContactActivity.start(getContext(), 0);
    }

    /**
     * Hides the banner only until the next onResume, which recomputes its visibility from the
     * notification setting.
     */
    private void onNotifyCloseClick(View v) {
        mNotifyRlRoot.setVisibility(View.GONE);
    }

    /**
     * Two specific carrier strings, compared case-sensitively by equals, get a DialogNotification
     * through the fragment manager. Every other value goes straight to NotificationCheck's page.
     */
    private void onNotifyActionClick(View v) {
        String carrier = CarrierUtils.getCarrier();
        if (carrier.equals("vivo") || carrier.equals("OPPO")) {
            (new DialogNotification()).showDialog(getFragmentManager());
        } else {
            NotificationCheck.openPage(getActivity());
        }
    }

    /**
     * Stores url in the arguments Bundle under the key "url", so it survives with the fragment's
     * arguments.
     */
    public static HomeMsgFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        HomeMsgFragment fragment = new HomeMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the transition to visible restyles the status bar, passing 0 as the color and both
        // style flags true. Hiding the fragment changes nothing.
        if (!hidden) {
            FragmentActivity context = requireActivity();
            StatusBarUtil.setStatusBarColor(context, 0);
            StatusBarUtil.setStatusBarMode(context, true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 通知权限未开启时显示提示栏
        boolean notifyDisabled = !NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
        mNotifyRlRoot.setVisibility(notifyDisabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call creates a fresh RecentContactsFragment and builds a FragmentTransaction with
     * R.id.fragmentMsg and that fragment. Any exception, such as a null fragment manager, is only
     * printed, and the message list then stays absent.
     */
    private void initRecentContacts() {
        try {
            RecentContactsFragment fragment = new RecentContactsFragment();
            fragment.setCallback(new RecentContactsCallback() {
                @Override
                public void onUnreadCountChange(int unreadCount) {
                    ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
                }

                @Override
                public void onItemClick(RecentContact recent) {
                    // P2P and Team contacts open a chat using the contact id. Super teams only
                    // show a toast, and any other session type is ignored.
                    switch (recent.getSessionType()) {
                        case P2P:
                            SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                            break;
                        case Team:
                            SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                            break;
                        case SUPER_TEAM:
                            ToastHelper.showToast(getActivity(), "超大群开发者按需实现");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                    if (attachment instanceof StickerAttachment) {
                        return "[贴图]"; // 贴图消息摘要特殊处理
                    } else if (attachment instanceof SnapChatAttachment) {
                        return "[阅后即焚]";
                    } else if (attachment instanceof CustomGiftAttachment) {
                        return "[礼物]";
                    }  else if (attachment instanceof RedPacketAttachment) {
                        return "[红包]";
                    } else if (attachment instanceof RedPacketOpenedAttachment) {
                        return ((RedPacketOpenedAttachment)attachment).getDesc(recent.getSessionType(), recent.getContactId());
                    } else if (attachment instanceof DongTuStickAttachment || attachment instanceof DongTuAttachment) {
                        return "[动图]";
                    } else if (attachment instanceof UsefullAttachment) {
                        return ((UsefullAttachment) attachment).getContent();
                    }
                    return null;
                }

                @Override
                public String getDigestOfTipMsg(RecentContact recent) {
                    // Looks up the recent message by its uuid through MsgService and returns the
                    // "content" entry of its remote extension. It returns null when no message
                    // comes back or the extension is null or empty.
                    String msgId = recent.getRecentMessageId();
                    List<String> uuids = new ArrayList<>(1);
                    uuids.add(msgId);
                    List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                    if (msgs != null && !msgs.isEmpty()) {
                        Map<String, Object> content = msgs.get(0).getRemoteExtension();
                        if (content != null && !content.isEmpty()) {
                            // The cast throws ClassCastException if the stored value is not a
                            // String; a missing key yields null.
                            return (String) content.get("content");
                        }
                    }
                    return null;
                }

                @Override
                public void onRecentContactsLoaded() {
                    // 最近联系人列表加载完毕
                }
            });

            FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentMsg, fragment);
            transaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_msg;
    }
}
