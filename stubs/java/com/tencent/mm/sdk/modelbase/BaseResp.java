// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat's answer, carried to the app's entry
// activity in the intent's extras.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_resp_type", getType());
        bundle.putInt("_wxapi_resp_errcode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_resp_errcode");
    }
}
