/*
 * Shows or hides a video entry layout. It hides the layout when the theme flag is off, or when the
 * user closed it earlier on the same local calendar day. Otherwise it shows the layout and
 * requests the backpack list. When the list arrives, it attaches the close and start handlers and
 * shows a free video coupon line if a matching item exists. Closing stores the current time in
 * UserPrefs, and the next fetchUserBackPackDataFlow call reads it back to keep the layout hidden
 * for the rest of that day.
 */
package com.netease.nim.uikit.business.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.presenter.ApiCallbacks;
import com.fentavo.commonlibrary.net.api.ApiRequest;
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.commonlibrary.prefs.UserPrefs;
import com.fentavo.commonlibrary.util.LogStatisticUtils;
import com.fentavo.commonlibrary.util.SP;
import com.netease.nim.uikit.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class MsgVideoCheckUtils {

    /**
     * Receives start clicks; when null, a start click only writes the log entry.
     */
    private OnVideoStartClickListener mListener;
    private View lay_msg_video;

    public MsgVideoCheckUtils(View lay_msg_video,OnVideoStartClickListener listener) {
        this.lay_msg_video = lay_msg_video;
        mListener = listener;
    }

    //判断是不是同一天
    private boolean isSameDay(long time1, long time2, TimeZone timeZone) {
        // 一天的毫秒数是 24 * 60 * 60 * 1000 = 86400000
        if (time1 - time2 < 86400000 && time1 - time2 > -86400000) {
            // Times more than a day apart can never share a date, so only closer pairs reach the
            // day-index comparison; any exception there counts as a different day.
            try {
                return millis2Days(time1, timeZone) == millis2Days(time2, timeZone);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    //将本次毫秒值的时间换算成以天为单位的时间
    private long millis2Days(long millis, TimeZone timeZone) {
        // Shifts UTC millis by the zone's offset at that instant, then divides by a day's millis
        // to get a local day index; e.g. with a +8h offset, 57600000 becomes (57600000 + 28800000)
        // / 86400000 = 1.
        return (millis + timeZone.getOffset(millis)) / 86400000;
    }

    private void addLog(String event,String value){
        // Every event carries the user's gender and id; the extra value is added only when it is
        // non-null.
        Map<String,String> map = new HashMap<>();
        map.put(LogStatisticUtils.s_key_yhxb, LogStatisticUtils.getDisplayGender(UserPrefs.getGender()));
        map.put(LogStatisticUtils.s_key_yhid, UserPrefs.getUserId());
        if (value != null){
            map.put(LogStatisticUtils.s_lsqp,value);
        }
        LogStatisticUtils.log(BaseApp.getInstance(),event,map);
    }

    /**
     * 获取用户首页背包数据
     */
    public void fetchUserBackPackDataFlow() {
        ThemeBean mThemeBean = SP.getTheme();
        if (mThemeBean == null || mThemeBean.getMsgVideoEntranceShow() != 1){
            lay_msg_video.setVisibility(View.GONE);
            return;
        }

        long time = UserPrefs.getCloseVideoTime();
        // A stored time of 0 or less means the layout was never closed, so the same-day check is
        // skipped and the layout is shown.
        boolean same = time > 0 && isSameDay(time,System.currentTimeMillis(), TimeZone.getDefault());
        if (same){
            lay_msg_video.setVisibility(View.GONE);
            return;
        }
        lay_msg_video.setVisibility(View.VISIBLE);

        ImageView iv_msg_video_start = lay_msg_video.findViewById(R.id.iv_msg_video_start);
        ImageView iv_msg_video_close = lay_msg_video.findViewById(R.id.iv_msg_video_close);
        TextView tv_msg_video_num_text = lay_msg_video.findViewById(R.id.tv_msg_video_num_text);
        new ApiRequest<>().getBackPackList(new ApiCallbacks.ResultCallback2<List<BackPackListBean>>() {
            @Override
            public void successCallback(List<BackPackListBean> backPackListBeans) {
                // Handlers are attached only after a successful response, so before it, or after a
                // failure, these buttons have none from this class.
                iv_msg_video_close.setOnClickListener(v -> {
                    addLog(LogStatisticUtils.spltmfq_gb,null);
                    lay_msg_video.setVisibility(View.GONE);
                    UserPrefs.setCloseVideoTime(System.currentTimeMillis());
                });

                iv_msg_video_start.setOnClickListener(v -> {
                    // Records whether the coupon line was visible at the moment of the click.
                    addLog(LogStatisticUtils.spltmfq_dj,tv_msg_video_num_text .getVisibility() == View.VISIBLE?"有":"否");

                    if (mListener != null){
                        mListener.onClickVideo();
                    }
                });

                BackPackListBean shipinquan = null;
                if (backPackListBeans!=null && backPackListBeans.size()>0){
                    for (int i=0;i<backPackListBeans.size();i++){
                        BackPackListBean backPackListBean = backPackListBeans.get(i);
                        // Takes the first item whose identifier matches case-insensitively and
                        // whose count is positive; later items are ignored.
                        if ("shipinquan".equalsIgnoreCase(backPackListBean.getIdentifier()) && backPackListBean.getNum()>0){
                            shipinquan = backPackListBean;
                            break;
                        }
                    }
                }

                // The line appears only when such an item exists and its getUseVideoCard() is 0;
                // otherwise it is hidden, which also resets any earlier visible state.
                if (shipinquan != null && shipinquan.getUseVideoCard() == 0) {
                    tv_msg_video_num_text.setVisibility(View.VISIBLE);
                    tv_msg_video_num_text.setText("你有1张免费视频券");
                }else {
                    tv_msg_video_num_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void failureCallback(String msg, int code) {
            }
        });
    }

    public interface OnVideoStartClickListener{
        void onClickVideo();
    }
}
