// Stand-in for the Answers share event under its other obfuscated package: the same as com.a.crashlytics.answers.ai.
package com.a.a.a;

public class r extends com.a.crashlytics.answers.ai {
}
