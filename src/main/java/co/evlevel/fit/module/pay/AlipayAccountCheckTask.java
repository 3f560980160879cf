/*
 * Asks the Alipay SDK whether an Alipay account exists on the device. It sends the boolean to the
 * activity's handler as a message with what = 2, which AlipayResultHandler shows in a toast.
 */
package co.evlevel.fit.module.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayAccountCheckTask implements Runnable {

    final PayDemoActivity activity;

    AlipayAccountCheckTask(PayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(activity);
        // 查询alipay账户状态
        boolean alipayExist = payTask.checkAccountIfExist();
        // 构造消息msg
        Message msg = new Message();
        msg.what = 2;
        msg.obj = alipayExist;
        // 将msg发给handler
        activity.handler.sendMessage(msg);
    }
}
