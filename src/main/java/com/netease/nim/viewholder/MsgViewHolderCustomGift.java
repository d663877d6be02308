/*
 * Shows a gift message as a card with the gift image, name, count and price, styled differently
 * for received and sent messages. inflateContentView caches the views of the nim_message_item_gift
 * layout, and bindContentView fills them for each message from its CustomGiftAttachment. A
 * received gift whose identifier matches a fixed value, while BaseApp.isIsMan() is true, also gets
 * a reply button whose click posts a new GiftReplyEntity on EventBus. In every other case that
 * button is hidden.
 */
package com.netease.nim.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.bean.GiftReplyEntity;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.galnotix.cn.R;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderCustomGift extends MsgViewHolderBase {

    private LinearLayout ll_msg_gift;
    private ImageView iv_icon;
    private TextView tv_title;

    /**
     * Holds the attachment of the last bound message. It is replaced only when the new message
     * carries a CustomGiftAttachment.
     */
    private CustomGiftAttachment attachment;

    private TextView tv_content,tv_price,tv_reply_gift;
    private ColorStateList defaultPriceColors;

    public MsgViewHolderCustomGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        ll_msg_gift = findViewById(R.id.ll_msg_gift);
        iv_icon = findViewById(R.id.iv_icon);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_price = findViewById(R.id.tv_price);
        defaultPriceColors = tv_price.getTextColors();
        tv_reply_gift = findViewById(R.id.tv_reply_gift);

    }

    @Override
    public void bindContentView() {
        // Any exception during binding, such as the field still being null, is printed, and the
        // views not yet reached keep their earlier content.
        try {
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof CustomGiftAttachment) {
                this.attachment = (CustomGiftAttachment) attachment;
            }
            if (isReceivedMessage()) {
                // Shows name x count, so content "Rose" with nums 3 reads "Rose x 3". The price
                // line shows the unit price and the count, not a multiplied total.
                tv_content.setText(this.attachment.getContent() + " x " + this.attachment.getNums());
                tv_price.setText("+" + this.attachment.getPrice() + " x " + this.attachment.getNums() + " 彩虹");
                tv_price.setTextColor(defaultPriceColors);
                tv_title.setText("Ta送来的礼物");
                ll_msg_gift.setBackground(ResourcesUtil.setResourceId(R.mipmap.to_gift_bg));

                // Calling equalsIgnoreCase on the literal tolerates a null identifier, which
                // simply hides the button.
                if (BaseApp.isIsMan() && "xiaoxingxing".equalsIgnoreCase(this.attachment.identifier)) {
                    // Visibility is set explicitly in every branch, so a reused holder does not
                    // keep the button from an earlier message.
                    tv_reply_gift.setVisibility(View.VISIBLE);
                    // Each bind replaces the previous listener, and the event carries no data
                    // about this particular gift.
                    tv_reply_gift.setOnClickListener(v -> {
                        EventBus.getDefault().post(new GiftReplyEntity());
                    });
                } else {
                    tv_reply_gift.setVisibility(View.GONE);

                }

            } else {
                tv_reply_gift.setVisibility(View.GONE);
                tv_content.setText(this.attachment.getContent() + " x " + this.attachment.getNums());
                // Sent gifts show a minus sign and white price text.
                tv_price.setText("-" + this.attachment.getPrice() + " x " + this.attachment.getNums() + " 彩虹");
                tv_title.setText("送给倾友的礼物");
                ll_msg_gift.setBackground(ResourcesUtil.setResourceId(R.mipmap.from_gift_bg));
                tv_price.setTextColor(Color.WHITE);
            }
            Glide.with(context).load(this.attachment.getImage())
                    .error(Glide.with(context).load(R.mipmap.img_defaultimg)).into(iv_icon);

            ll_msg_gift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int leftBackground() {
        // 0 is never a valid Android resource id, so neither side supplies a bubble resource. The
        // card relies on the backgrounds set in bindContentView.
        return 0;
    }

    @Override
    protected int rightBackground() {

        return 0;
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_gift;
    }
}
