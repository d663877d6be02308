/*
 * Creates a call-record message with the NIM SDK and sends it as a P2P message to the given
 * account. The same message is then posted on the EventBus so that local subscribers can show it
 * without waiting for the server. sendCallOrder turns a start time into a completed-call record
 * with equal durations for both parties. The other overload covers records with no talk time. The
 * NrtcCallStatus values are the status codes these records use.
 */
package io.agora.openduo.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CallOrderUtil {

    /**
     * 1.  CallOrderUtil.NrtcCallStatus.NrtcCallStatusComplete,//通话成功
     * 2.  CallOrderUtil.NrtcCallStatus.NrtcCallStatusCanceled,//已取消
     * 3.  CallOrderUtil.NrtcCallStatus.NrtcCallStatusRejected,//挂断
     * 4.  CallOrderUtil.NrtcCallStatus.NrtcCallStatusTimeout,//通话超时
     * 5.  CallOrderUtil.NrtcCallStatus.NrtcCallStatusBusy
     *
     * @param type
     * @param accountId
     * @param status
     */
    public static void makeCallOrder(ChannelType type, final String accountId, final int status) {
        // An empty durations list is used for statuses such as cancelled or busy, where no talk
        // time is recorded.
        makeCallOrder(type, accountId, status, new ArrayList<NetCallAttachment.Duration>());
    }


    public static void makeCallOrder(ChannelType type, final String accountId, final int status, final List<NetCallAttachment.Duration> durations) {
        // The channel type is stored by its integer value, and the status is one of the
        // NrtcCallStatus constants.
        NetCallAttachment cm = new NetCallAttachment.NetCallAttachmentBuilder().withType(type.getValue()).withDurations(durations).withStatus(status)
                .build();
        IMMessage callAlertMessage = MessageBuilder.createNrtcNetcallMessage(
                accountId, SessionTypeEnum.P2P, cm);
        // The second argument false sends this as a new message rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(callAlertMessage, false);
        EventBus.getDefault().post(callAlertMessage);
    }

    /**
     * 内部接口： 通话状态
     */
    public interface NrtcCallStatus {
        int NrtcCallStatusComplete = 1;//通话成功
        int NrtcCallStatusCanceled = 2;//已取消
        int NrtcCallStatusRejected = 3;//挂断
        int NrtcCallStatusTimeout = 4;//通话超时
        int NrtcCallStatusBusy = 5;//通话繁忙
    }

    /**
     * 发送通话订单
     *
     * @param type      通话类型
     * @param beginTime 开始时间毫秒级
     * @param peerAccid 对方
     * @param selfAccid 本人
     */
    public static void sendCallOrder(ChannelType type, long beginTime, String peerAccid, String selfAccid) {
        // A zero or negative start time means no record is built or sent.
        if (beginTime <= 0)
            return;
        try {
            // Whole seconds, truncated: a call that began 95400 ms ago records 95.
            long duration = (System.currentTimeMillis() - beginTime) / 1000;
            String peerId = String.valueOf(peerAccid);
            List<NetCallAttachment.Duration> durations = new ArrayList<>();
            JSONObject obj1 = new JSONObject();
            try {
                obj1.put("accid", peerId);
                obj1.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetCallAttachment.Duration duration1 = NetCallAttachment.Duration.fromJson(obj1);
            JSONObject obj2 = new JSONObject();
            try {
                obj2.put("accid", selfAccid);
                obj2.put("duration", duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NetCallAttachment.Duration duration2 = NetCallAttachment.Duration.fromJson(obj2);
            // Both entries carry the same duration, one keyed to each party's accid.
            durations.add(duration1);
            durations.add(duration2);
            // The session target is the peer, and the status is always Complete.
            CallOrderUtil.makeCallOrder(type, peerId, NrtcCallStatus.NrtcCallStatusComplete, durations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
