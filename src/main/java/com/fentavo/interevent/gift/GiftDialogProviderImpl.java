/*
 * The GiftDialogProvider registered in ServiceLocator: a fresh gift dialog per request.
 */
package com.fentavo.interevent.gift;

import com.fentavo.commonlibrary.service.gift.GiftDialogFragment;
import com.fentavo.commonlibrary.service.gift.api.GiftDialogProvider;

public class GiftDialogProviderImpl implements GiftDialogProvider {
    @Override
    public GiftDialogFragment createGiftDialog() {
        return new GiftDialogFragment();
    }
}
