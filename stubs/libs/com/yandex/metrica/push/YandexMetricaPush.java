// Stand-in for the AppMetrica push library (com.yandex.metrica.push), which is not served.
package com.yandex.metrica.push;

import android.content.Context;

public class YandexMetricaPush {
    public static void init(Context context) {
    }
}
