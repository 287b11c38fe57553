// Stand-in for Yandex AppMetrica (com.yandex.metrica), which is not served: the deferred deep link callback.
package com.yandex.metrica;

import java.util.Map;

public interface DeferredDeeplinkParametersListener {
    void onParametersLoaded(Map<String, String> parameters);

    void onError(Error error, String referrer);

    enum Error {
        NOT_A_FIRST_LAUNCH("Deferred deeplinks are only available on the first launch"),
        NO_REFERRER("No referrer was received");

        private final String description;

        Error(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }
}
