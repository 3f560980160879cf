// Stand-in for the Getui push SDK (com.igexin.sdk): the push manager LaunchActivity sets up
// (a: the single instance, b: the digest of the app's push keys, a(String): MD5 hex digest).
package com.igexin.sdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class c_2 {
    public static c_2 a;

    public byte[] b;

    public static String a(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte d : digest) {
                hex.append(String.format("%02x", d & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
