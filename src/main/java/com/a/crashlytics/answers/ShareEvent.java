/*
 * PredefinedEvent whose name is share; EventLogger sends that name as predefinedType.
 */
package com.a.crashlytics.answers;

public final class ShareEvent extends PredefinedEvent
{
  @Override
  final String getName()
  {
    return "share";
  }
}
