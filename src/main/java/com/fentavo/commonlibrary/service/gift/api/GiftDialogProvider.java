/*
 * Service (found through ServiceLocator) that builds the gift dialog shown during calls.
 */
package com.fentavo.commonlibrary.service.gift.api;

import com.fentavo.commonlibrary.service.gift.GiftDialogFragment;

public interface GiftDialogProvider {
    GiftDialogFragment createGiftDialog();
}
