/*
 * Runs on the thread that PrepayCallback starts. It passes the server-built order string in
 * prepayArgs.url to the Alipay SDK's pay call. It then sends the raw result to the fragment's
 * handler as message 1 for FragmentHandler to parse.
 */
package co.evlevel.fit.module.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class PrepayAlipayTask implements Runnable {

    final PrepayCallback callback;

    PrepayAlipayTask(PrepayCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(callback.fragment.getActivity());
        // 调用支付接口，获取支付结果
        String result = alipay.pay(callback.fragment.prepayArgs.url);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        callback.fragment.handler.sendMessage(msg);
    }
}
