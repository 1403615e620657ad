/*
 * Delivers the result of a config request to its holder: a success caches the config and answers
 * the one waiting listener, and a failure just drops that listener.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.function.message.bean.QinmiduConfig;
import com.zenvidor.hongyan.android.utils.http.HttpRequest;
import com.zenvidor.hongyan.android.utils.http.RequestError;

class ConfigLoadCallback implements HttpRequest.ApiCallback<QinmiduConfig> {
    final QinmiduConfigHolder holder;

    ConfigLoadCallback(QinmiduConfigHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onSuccess(QinmiduConfig config) {
        this.holder.config = config;
        if (this.holder.pendingCallback != null) {
            this.holder.pendingCallback.onConfigLoaded(this.holder.config);
            // Cleared after the call so a later response does not notify the same listener twice.
            this.holder.pendingCallback = null;
        }
    }

    @Override
    public void onFailure(RequestError error) {
        this.holder.pendingCallback = null;
    }
}
