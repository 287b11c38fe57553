// Stand-in for Yandex AppMetrica (com.yandex.metrica), which is not served: the activation settings.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public final String apiKey;
    public final boolean firstActivationAsUpdate;

    private YandexMetricaConfig(Builder builder) {
        apiKey = builder.apiKey;
        firstActivationAsUpdate = builder.firstActivationAsUpdate;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private boolean firstActivationAsUpdate;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder handleFirstActivationAsUpdate(boolean value) {
            firstActivationAsUpdate = value;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
