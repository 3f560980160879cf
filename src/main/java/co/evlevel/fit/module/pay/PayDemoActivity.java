/*
 * A test screen with payment buttons. pay builds a quoted key=value order string, signs it with
 * RSA, appends the URL-encoded signature and hands the result to AlipayPayTask on a new thread.
 * check runs AlipayAccountCheckTask on its own thread. pay3 delegates to WxManager.
 */
package co.evlevel.fit.module.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.core.sign.SignUtil;
import co.evlevel.fit.wxapi.WxManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class PayDemoActivity extends Activity {

    /**
     * Created together with the activity and passed this activity.
     */
    Handler handler = new AlipayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main);
    }

    /**
     * Has the signature of a layout click handler; v is not used.
     */
    public void pay(View v) {

        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + "pay@shop.example" + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + (new SimpleDateFormat("MMddHHmmss", Locale.getDefault())
                .format(new Date()) + new Random().nextInt()).substring(0, 15) + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + "测试的商品" + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + "该测试商品的详细描述" + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + "0.01" + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
                + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Signs everything built so far; sign and sign_type are appended afterwards, so the
        // signature does not cover them.
        String sign = SignUtil.sign(orderInfo, "YOUR_RSA_PRIVATE_KEY");
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        orderInfo += "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
        AlipayPayTask task = new AlipayPayTask(this, orderInfo);
        // The pay task runs on a new thread, not on the UI thread.
        new Thread(task).start();
    }

    public void check(View v) {
        AlipayAccountCheckTask task = new AlipayAccountCheckTask(this);
        // The account check also runs on its own new thread.
        new Thread(task).start();
    }

    public void pay2(View v) {

    }

    public void pay3(View v) {
        WxManager.get().pay();
    }

}
