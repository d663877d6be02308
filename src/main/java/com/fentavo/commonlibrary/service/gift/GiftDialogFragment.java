/*
 * The gift dialog of a call: the user's rainbow balance, the gift list and the backpack in two
 * tabs, and a send button. Sending hands the chosen gift (one piece) to the listener the call
 * screen sets; the call screen tags it with the peer and the main screen charges it on the
 * server and sends the gift message. Backpack items are only shown.
 */
package com.fentavo.commonlibrary.service.gift;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.BackPackListBean;
import com.fentavo.commonlibrary.bean.GiftListBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.bean.UserInfoBean;
import com.fentavo.commonlibrary.util.ImageLoader;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.presenter.BackPackPresenter;
import com.fentavo.interevent.presenter.GiftListPresenter;
import com.fentavo.interevent.presenter.UserInfoPresenter;
import com.fentavo.interevent.view.BackPackView;
import com.fentavo.interevent.view.GiftListView;
import com.fentavo.interevent.view.UserInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view of three presenters: the gift list, the backpack and the user's info all load
 * in onCreateView and land in the two adapters and the balance text. The chosen gift lives in
 * GiftAdapter, and sendSelected turns it into a SendGiftBean for the listener.
 */
public class GiftDialogFragment extends DialogFragment implements GiftListView, BackPackView, UserInfoView {

    /** Receives the gift the user sends. */
    public interface OnSendGiftListener {
        void onSendGift(SendGiftBean bean);
    }

    /**
     * Attached in onCreateView and detached in onDestroyView, so their results arrive only while
     * the views exist.
     */
    private final GiftListPresenter giftListPresenter = new GiftListPresenter();
    private final BackPackPresenter backPackPresenter = new BackPackPresenter();
    private final UserInfoPresenter userInfoPresenter = new UserInfoPresenter();
    private OnSendGiftListener onSendGiftListener;
    private TextView balanceText;
    private TextView giftTab;
    private TextView backPackTab;
    private GiftAdapter giftAdapter;
    private BackPackAdapter backPackAdapter;
    private RecyclerView recyclerView;
    /** a balance that arrived before the views exist; -1 for none */
    private int pendingBalance = -1;

    public void setOnSendGiftListener(OnSendGiftListener listener) {
        onSendGiftListener = listener;
    }

    /** Reloads the balance of the signed-in account from the server. */
    public void updateBalance(String account) {
        // Does nothing before onCreateView or after onDestroyView, when the presenter is not
        // attached.
        if (userInfoPresenter.isViewAttached()) {
            userInfoPresenter.loadUserInfo();
        }
    }

    /** Shows a balance the caller already knows (e.g. what is left after a gift was charged). */
    public void updateBalance(int balance) {
        // Before onCreateView the text view is not there yet, so the value is kept and shown once
        // it exists.
        if (balanceText == null) {
            pendingBalance = balance;
        } else {
            // A balance of 120 reads 余额：120彩虹.
            balanceText.setText("余额：" + balance + "彩虹");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_gift, container, false);
        balanceText = root.findViewById(R.id.tvGiftBalance);
        giftTab = root.findViewById(R.id.tvGiftTab);
        backPackTab = root.findViewById(R.id.tvBackPackTab);
        recyclerView = root.findViewById(R.id.recyclerGift);
        // Four items per row, on both tabs.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        giftAdapter = new GiftAdapter();
        backPackAdapter = new BackPackAdapter();
        // Only the gift tab takes item clicks, so backpack items cannot be chosen.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> giftAdapter.select(position));
        giftTab.setOnClickListener(v -> showTab(true));
        backPackTab.setOnClickListener(v -> showTab(false));
        root.findViewById(R.id.tvGiftSend).setOnClickListener(v -> sendSelected());
        // Starts on the gift tab; this needs both adapters and both tab views set up first.
        showTab(true);
        // Zero is shown; a negative value passed early counts as no value.
        if (pendingBalance >= 0) {
            updateBalance(pendingBalance);
        }
        // Attached before the loads start, so their answers have a view to reach.
        giftListPresenter.attachView(this);
        backPackPresenter.attachView(this);
        userInfoPresenter.attachView(this);
        giftListPresenter.loadGiftList();
        backPackPresenter.loadBackPack();
        userInfoPresenter.loadUserInfo();
        return root;
    }

    private void showTab(boolean gifts) {
        // Both tabs share one list view; switching swaps the adapter, and the chosen gift survives
        // because GiftAdapter keeps it.
        recyclerView.setAdapter(gifts ? giftAdapter : backPackAdapter);
        // The tab shown gets #F9233B and the other #878787.
        giftTab.setTextColor(Color.parseColor(gifts ? "#F9233B" : "#878787"));
        backPackTab.setTextColor(Color.parseColor(gifts ? "#878787" : "#F9233B"));
    }

    private void sendSelected() {
        // Reads the gift tab's choice even while the backpack tab is shown.
        GiftListBean.GiftBean gift = giftAdapter.selected();
        if (gift == null) {
            ToastUtil.s(getContext(), "请选择礼物");
            return;
        }
        SendGiftBean bean = new SendGiftBean();
        bean.setGiftId(gift.getId());
        bean.setTitle(gift.getTitle());
        bean.setContent(gift.getContent());
        bean.setPrice(gift.getPrice());
        bean.setImage(gift.getImage());
        bean.setSwf(gift.getSwf());
        // Each tap sends one piece.
        bean.setGiftNums(1);
        // Without a listener, the bean is built and then dropped.
        if (onSendGiftListener != null) {
            onSendGiftListener.onSendGift(bean);
        }
    }

    @Override
    public void showGiftList(GiftListBean listBean) {
        // Copies the list, so the adapter owns its own; a missing result empties the grid. The
        // chosen index is not reset, so selected() checks it against the new size.
        giftAdapter.setNewInstance(listBean == null || listBean.getList() == null
                ? new ArrayList<>() : new ArrayList<>(listBean.getList()));
    }

    @Override
    public void showBackPackList(List<BackPackListBean> datas) {
        // A null list gives an empty backpack grid.
        backPackAdapter.setNewInstance(datas == null ? new ArrayList<>() : new ArrayList<>(datas));
    }

    @Override
    public void showUserInfo(UserInfoBean info) {
        // Without a wallet, the earlier text stays; balanceText exists here because the presenter
        // is attached only while the views do.
        if (info != null && info.getWallet() != null) {
            balanceText.setText("余额：" + info.getWallet().getBalance() + "彩虹");
        }
    }

    @Override
    public void onError(String msg, int code) {
        // Appending empty text turns a null message into the text "null" instead of passing null
        // on.
        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public void onDestroyView() {
        // Detached before super, so results that come later no longer reach this fragment.
        giftListPresenter.detachView();
        backPackPresenter.detachView();
        userInfoPresenter.detachView();
        super.onDestroyView();
    }

    static class GiftAdapter extends BaseQuickAdapter<GiftListBean.GiftBean, BaseViewHolder> {
        /**
         * Position in the current data; -1 means nothing is chosen.
         */
        private int selectedPosition = -1;

        GiftAdapter() {
            super(R.layout.item_gift);
        }

        void select(int position) {
            selectedPosition = position;
            // Rebinds every item, so the old highlight clears as the new one appears.
            notifyDataSetChanged();
        }

        GiftListBean.GiftBean selected() {
            // Null when nothing is chosen or when a reload left the index past the end.
            return selectedPosition >= 0 && selectedPosition < getData().size() ? getData().get(selectedPosition) : null;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, GiftListBean.GiftBean item) {
            ImageLoader.loadImage(getContext(), item.getImage(), (android.widget.ImageView) holder.getView(R.id.ivGift));
            holder.setText(R.id.tvGiftName, item.getTitle());
            holder.setText(R.id.tvGiftPrice, item.getPrice() + "彩虹");
            // The highlight follows the bound position, so the rebind after select moves it.
            holder.itemView.setBackgroundResource(holder.getAdapterPosition() == selectedPosition
                    ? R.drawable.shape_banance_selected : R.drawable.shape_banance_nornal);
        }
    }

    static class BackPackAdapter extends BaseQuickAdapter<BackPackListBean, BaseViewHolder> {
        BackPackAdapter() {
            // Reuses the gift item layout; no image is loaded into it here.
            super(R.layout.item_gift);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, BackPackListBean item) {
            // Shows the identifier as the name and the count as, for example, x3 for 3.
            holder.setText(R.id.tvGiftName, item.getIdentifier());
            holder.setText(R.id.tvGiftPrice, "x" + item.getNum());
        }
    }
}
