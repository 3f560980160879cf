package co.evlevel.fit.core.alipay;

/*
* 支付宝支付结果，格式 resultStatus={9000};result={...};memo={...}
* */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                resultStatus = valueOf(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = valueOf(item, "result");
            } else if (item.startsWith("memo")) {
                memo = valueOf(item, "memo");
            }
        }
    }

    private static String valueOf(String item, String key) {
        String prefix = key + "={";
        return item.substring(prefix.length(), item.lastIndexOf("}"));
    }
}
