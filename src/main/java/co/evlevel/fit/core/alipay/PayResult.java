package co.evlevel.fit.core.alipay;

/*
* 支付宝支付结果，格式 resultStatus={9000};result={...};memo={...}
* */
public class PayResult {
    public String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = valueOf(item, "resultStatus");
            }
        }
    }

    private static String valueOf(String item, String key) {
        String prefix = key + "={";
        return item.substring(prefix.length(), item.lastIndexOf("}"));
    }
}
