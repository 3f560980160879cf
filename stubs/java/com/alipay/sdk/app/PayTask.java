// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), a billing service: a payment is never
// made here, so pay() answers unpaid unless a test has set another answer with
// setResultStatusForTest. The answer has the SDK's form "resultStatus={..};memo={..};result={..}".
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static final String TAG = "PayTask";
    private static volatile String sTestStatus;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** For tests only: the resultStatus that pay() answers ("9000" paid, "8000" pending); null resets to unpaid. */
    public static void setResultStatusForTest(String resultStatus) {
        sTestStatus = resultStatus;
    }

    public String pay(String orderInfo) {
        String status = sTestStatus;
        Log.d(TAG, "pay from " + mActivity + ": " + orderInfo);
        if (status == null) {
            return "resultStatus={6001};memo={未支付};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
