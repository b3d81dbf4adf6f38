// Stand-in for the Alipay SDK, a billing service: every payment answers unpaid, resultStatus 6001
// (the payer left without paying).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and showLoading, unlike the Alipay SDK.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return Collections.singletonMap("resultStatus", "6001");
    }
}
