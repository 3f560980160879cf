/*
 * Turns messages 1 and 2, as sent by AlipayPayTask and AlipayAccountCheckTask, into toasts on the
 * PayDemoActivity. Message 1 carries the raw Alipay result string and message 2 carries the
 * account-check boolean.
 */
package co.evlevel.fit.module.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import co.evlevel.fit.core.alipay.PayResult;

final class AlipayResultHandler extends Handler {

    final PayDemoActivity activity;

    AlipayResultHandler(PayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                PayResult result = new PayResult((String) message.obj);
                // The status picks the toast: 9000 shows success, 8000 shows that the result is
                // still being confirmed, and any other value shows failure, including a null
                // status.
                String status = result.resultStatus;

                if (TextUtils.equals(status, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(status, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Toast.makeText(activity, "检查结果为：" + message.obj, Toast.LENGTH_SHORT)
                        .show();
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
