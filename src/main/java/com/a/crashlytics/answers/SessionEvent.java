/*
 * Immutable record of one session event: metadata, timestamp, type, and the detail, custom and
 * predefined data. Its text form is built once and then cached.
 */
package com.a.crashlytics.answers;

import java.util.Map;

final class SessionEvent
{
  private String cachedString;
  public final Map customAttributes;
  public final String customType;
  public final Map details;
  public final SessionEventMetadata metadata;
  public final Map predefinedAttributes;
  public final String predefinedType;
  public final long timestamp;
  public final EventType type;

  SessionEvent(SessionEventMetadata paramSessionEventMetadata, long paramLong, EventType paramType, Map paramMap1, String paramString1, Map paramMap2, String paramString2, Map paramMap3, byte paramByte)
  {
    // The trailing byte argument is ignored; all other arguments go to the private constructor in
    // the same order.
    this(paramSessionEventMetadata, paramLong, paramType, paramMap1, paramString1, paramMap2, paramString2, paramMap3);
  }

  private SessionEvent(SessionEventMetadata paramSessionEventMetadata, long paramLong, EventType paramType, Map paramMap1, String paramString1, Map paramMap2, String paramString2, Map paramMap3)
  {
    this.metadata = paramSessionEventMetadata;
    this.timestamp = paramLong;
    this.type = paramType;
    this.details = paramMap1;
    this.customType = paramString1;
    this.customAttributes = paramMap2;
    this.predefinedType = paramString2;
    this.predefinedAttributes = paramMap3;
  }

  @Override
  public final String toString()
  {
    // The text is built on the first call and reused after that, so later changes to the maps do
    // not appear in it. details, customAttributes and predefinedAttributes must be non-null here,
    // because their toString is called directly. The two type strings and metadata may be null;
    // they print as null.
    if (this.cachedString == null)
      this.cachedString = ("[" + getClass().getSimpleName() + ": timestamp=" + this.timestamp + ", type=" + this.type + ", details=" + this.details.toString() + ", customType=" + this.customType + ", customAttributes=" + this.customAttributes.toString() + ", predefinedType=" + this.predefinedType + ", predefinedAttributes=" + this.predefinedAttributes.toString() + ", metadata=[" + this.metadata + "]]");
    return this.cachedString;
  }
}
