// Stand-in for the Answers analytics entry point under its other obfuscated package: the same as
// com.a.crashlytics.answers.a_2 (events are only written to the log).
package com.a.a.a;

public class a_2 extends com.a.crashlytics.answers.a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }
}
