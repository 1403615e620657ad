/*
 * Lazily created singleton that caches one QinmiduConfig fetched from the server. Creating it
 * starts the first fetch, and ConfigLoadCallback fills config and answers the waiting listener.
 */
package com.zenvidor.hongyan.android.function.message.stats;

import com.zenvidor.hongyan.android.function.message.bean.QinmiduConfig;
import com.zenvidor.hongyan.android.function.message.request.QinmiduConfigRequest;

public class QinmiduConfigHolder {
    public static QinmiduConfigHolder instance;
    QinmiduConfig config;
    ConfigListener pendingCallback;

    private QinmiduConfigHolder() {
        fetchConfig();
    }

    private void fetchConfig() {
        new QinmiduConfigRequest(new ConfigLoadCallback(this)).submit();
    }

    public static QinmiduConfigHolder getInstance() {
        if (instance == null) {
            synchronized (QinmiduConfigHolder.class) {
                if (instance == null) instance = new QinmiduConfigHolder();
            }
        }

        return instance;
    }

    /**
     * Answers at once when a config is cached; otherwise keeps only this listener, replacing any
     * earlier one still waiting, and starts another fetch.
     */
    public void getConfig(ConfigListener callback) {
        if (config != null) {
            callback.onConfigLoaded(config);
        } else {
            this.pendingCallback = callback;
            fetchConfig();
        }
    }

    public interface ConfigListener {
        void onConfigLoaded(QinmiduConfig config);
    }

}
