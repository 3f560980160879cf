/*
 * Base class for events. Each builder owns its own AttributeLimits, set from
 * Platform.isDebuggable(), and an AttributeStore that uses them. addAttribute returns the builder
 * so calls can be chained.
 */
package com.a.crashlytics.answers;

import plugin.sdk.platform.core.Platform;

public abstract class EventBuilder
{
  final AttributeStore attributes;
  final AttributeLimits limits = new AttributeLimits(Platform.isDebuggable());

  public EventBuilder()
  {
    this.attributes = new AttributeStore(this.limits);
  }

  public final EventBuilder addAttribute(String paramString1, String paramString2)
  {
    this.attributes.putAttribute(paramString1, paramString2);
    return this;
  }
}
