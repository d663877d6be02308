/*
 * A row of four one-digit boxes for a numeric code (the teenager-mode password). Typing a digit
 * moves on to the next box, deleting in an empty box goes back; when the last box is filled the
 * listener is told, and getContent gives the code.
 */
package com.galnotix.cn.util.verificationCodeView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * The constructor builds all four boxes; the boxes array and the listener are the only state the
 * boxes' handlers share.
 */
public class VerificationCodeView extends LinearLayout {
    private static final int LENGTH = 4;

    public interface VerificationCodeListener {
        void onInputCompleted(WiseEditText wiseEditText);
    }

    private final WiseEditText[] boxes = new WiseEditText[LENGTH];
    private VerificationCodeListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            // Copied into a final local so the watcher and key listener of this box capture its
            // own position.
            final int index = i;
            WiseEditText box = new WiseEditText(context);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, as the delete handling does, also fires this watcher with
                    // empty text; returning here leaves focus where the key listener put it.
                    if (s.length() == 0) {
                        return;
                    }
                    // Boxes 0 to 2 only pass focus forward. Only box 3 can report completion, and
                    // only when all four boxes are filled. Example: box 0 empty and box 3 filled
                    // gives content length 3, so no callback.
                    if (index < LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    } else if (listener != null && getContent().length() == LENGTH) {
                        listener.onInputCompleted(boxes[index]);
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Delete in an empty box clears the previous box and moves focus to it. The
                // ACTION_DOWN check makes a single press act once, not on both down and up. In box
                // 0 the key falls through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            boxes[i] = box;
            // Width 0 with weight 1 splits the row equally among the four boxes.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setVerificationCodeListener(VerificationCodeListener listener) {
        this.listener = listener;
    }

    /** the digits typed so far, in order */
    public String getContent() {
        // Joins the boxes' text in order. Empty boxes add nothing, so the length counts the filled
        // boxes and does not show which ones they are.
        StringBuilder code = new StringBuilder();
        for (WiseEditText box : boxes) {
            code.append(box.getText());
        }
        return code.toString();
    }
}
