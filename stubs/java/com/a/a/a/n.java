// Stand-in for the Answers custom event under its other obfuscated package: the same as com.a.crashlytics.answers.n.
package com.a.a.a;

public class n extends com.a.crashlytics.answers.n {
    public n(String name) {
        super(name);
    }
}
