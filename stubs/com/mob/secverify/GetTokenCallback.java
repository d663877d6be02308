/*
 * Stand-in for MobTech SecVerify (not available here): receives the outcome of verify(...). The
 * page delivers the result through onComplete(Object), which passes it on to
 * onComplete(VerifyResult); a caller overrides whichever of the two it handles, and onFailure.
 */
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

public abstract class GetTokenCallback {

    public void onComplete(Object result) {
        onComplete((VerifyResult) result);
    }

    public void onComplete(VerifyResult result) {
    }

    public abstract void onFailure(VerifyException e);
}
