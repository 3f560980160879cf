/*
 * Passes the order string to the Alipay SDK's pay call. It sends the raw result string to the
 * activity's handler as message 1, which AlipayResultHandler parses into a status.
 */
package co.evlevel.fit.module.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayTask implements Runnable {

    final PayDemoActivity activity;
    final String orderInfo;

    AlipayPayTask(PayDemoActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
        PayTask task = new PayTask(activity);
        String result = task.pay(orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
