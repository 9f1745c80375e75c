package com.bravalia.app_comm;

/**
 * Result callback handed to the channel modules through MwareManager.
 */
public interface ApiCallback {
    void onSuccess(String results);

    void onFail(String errMsg);
}
