/*
 * Stores an event's string attributes in a map, checked and truncated through AttributeLimits, and
 * renders them as a JSON object.
 */
package com.a.crashlytics.answers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class AttributeStore
{
  final Map attributes = new HashMap();
  final AttributeLimits limits;

  public AttributeStore(AttributeLimits paramAttributeLimits)
  {
    this.limits = paramAttributeLimits;
  }

  public final void putAttribute(String paramString1, String paramString2)
  {
    // If the key or the value is invalid, the method returns before anything is stored.
    if ((this.limits.isInvalid(paramString1, "key")) || (this.limits.isInvalid(paramString2, "value")))
      return;
    String str1 = this.limits.limitStringLength(paramString1);
    String str2 = this.limits.limitStringLength(paramString2);

    AttributeLimits localAttributeLimits = this.limits;
    Map localMap = this.attributes;
    boolean bool = false;
    // The capacity limit applies only to new keys, and the check uses the truncated key. For
    // example, with maxNumAttributes of 2 and keys a and b stored, putting c is refused, while
    // putting a replaces its value.
    if ((localMap.size() >= localAttributeLimits.maxNumAttributes) && (!localMap.containsKey(str1)))
    {
      String str3 = String.format(Locale.US, "Limit of %d attributes reached, skipping attribute", new Object[] { Integer.valueOf(localAttributeLimits.maxNumAttributes) });

      localAttributeLimits.logOrThrowException(new IllegalArgumentException(str3));

      bool = true;
    }
    if (!bool)
      this.attributes.put(str1, str2);
  }

  @Override
  public final String toString()
  {
    return new JSONObject(this.attributes).toString();
  }
}
