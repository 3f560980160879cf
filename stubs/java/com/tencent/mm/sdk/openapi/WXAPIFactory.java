// Stand-in for the WeChat SDK (com.tencent.mm.sdk): makes the handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubWXAPI(context.getApplicationContext(), appId);
    }
}
