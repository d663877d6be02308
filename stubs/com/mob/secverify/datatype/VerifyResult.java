/*
 * Stand-in for MobTech SecVerify (not available here): the sign-in result handed back by the
 * authorisation page: the token the API server stand-in exchanges for a session, an operator
 * token and the carrier code.
 */
package com.mob.secverify.datatype;

public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        return "VerifyResult{operator=" + operator + ", token=" + token + "}";
    }
}
