/*
 * Stand-in for the NIM UIKit (not available here): the list of recent sessions, built in code.
 * Each row shows the contact, a preview of the last message, its time and the unread count; the
 * list reloads whenever a session changes. The host's RecentContactsCallback gets the clicks, the
 * unread total after each load, and may supply previews for attachments and tip messages.
 */
package com.netease.nim.uikit.business.recent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private final ContactsAdapter adapter = new ContactsAdapter();
    private TextView emptyView;
    private boolean loaded;

    private final Observer<List<RecentContact>> recentObserver = changed -> load();

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        root.addView(list);
        emptyView = new TextView(context);
        emptyView.setText("暂无消息");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        load();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts(null)
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable exception) {
                        if (code != ResponseCode.RES_SUCCESS || result == null || getView() == null) {
                            return;
                        }
                        items.clear();
                        items.addAll(result);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                        if (callback != null) {
                            if (!loaded) {
                                callback.onRecentContactsLoaded();
                            }
                            callback.onUnreadCountChange(unread);
                        }
                        loaded = true;
                    }
                });
    }

    private void onItemClick(RecentContact recent) {
        if (callback != null) {
            callback.onItemClick(recent);
        } else {
            NimUIKit.startP2PSession(requireContext(), recent.getContactId());
        }
    }

    /** The preview line of a session: the last message's text, or a label of its kind. */
    private String digest(RecentContact recent) {
        String text = null;
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case tip:
                if (callback != null) {
                    text = callback.getDigestOfTipMsg(recent);
                }
                break;
            default:
                if (callback != null && recent.getAttachment() != null) {
                    text = callback.getDigestOfAttachment(recent, recent.getAttachment());
                }
                break;
        }
        if (text == null) {
            text = recent.getContent();
        }
        return text == null ? "" : text;
    }

    /** "HH:mm" for today, else "MM-dd". */
    private static String time(long millis) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        boolean today = day.format(new Date(millis)).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    private final class ContactsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowViews row = convertView == null ? new RowViews(parent.getContext()) : (RowViews) convertView.getTag();
            RecentContact recent = items.get(position);
            row.name.setText(recent.getContactId());
            row.digest.setText(digest(recent));
            row.time.setText(time(recent.getTime()));
            int unread = recent.getUnreadCount();
            row.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            row.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            return row.root;
        }
    }

    /** The views of one row. */
    private static final class RowViews {
        final LinearLayout root;
        final TextView name;
        final TextView digest;
        final TextView time;
        final TextView unread;

        RowViews(Context context) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            root = new LinearLayout(context);
            root.setPadding(pad, pad, pad, pad);
            root.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            name.setTextSize(16);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            digest = new TextView(context);
            digest.setTextColor(Color.GRAY);
            digest.setSingleLine(true);
            texts.addView(name);
            texts.addView(digest);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            time.setTextSize(12);
            unread = new TextView(context);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(12);
            unread.setGravity(Gravity.CENTER);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(Color.RED);
            badge.setCornerRadius(pad);
            unread.setBackground(badge);
            side.addView(time);
            side.addView(unread);
            root.addView(side);
            root.setTag(this);
        }
    }
}
