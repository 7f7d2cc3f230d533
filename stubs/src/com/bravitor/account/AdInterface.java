/*
 * Stand-in for the account/payment SDK's ad listener type (the SDK isn't here).
 */
package com.bravitor.account;

public interface AdInterface {

    interface OnAdResultListener {
        void onResult(int errorCode, String msg);
    }
}
