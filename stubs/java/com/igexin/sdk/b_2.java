// Stand-in for the Getui push SDK (com.igexin.sdk): the "action" extra that starts PushService.
package com.igexin.sdk;

public final class b_2 {
    public static final String a = "com.igexin.sdk.action.initialize";
}
