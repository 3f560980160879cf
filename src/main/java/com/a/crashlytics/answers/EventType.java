/*
 * Event categories: activity lifecycle stages, errors, crashes, installs, custom events and
 * predefined events.
 */
package com.a.crashlytics.answers;

/**
 * 打点数据的类型
 */
public enum  EventType {
  CREATE, START, RESUME, SAVE_INSTANCE_STATE,
    PAUSE, STOP, DESTROY,
    ERROR, CRASH, INSTALL, CUSTOM, PREDEFINED
}
