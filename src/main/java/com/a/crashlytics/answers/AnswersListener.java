/*
 * Package-private EventsListener that also receives answers event data, and failures reported with
 * SettingsData and a message string.
 */
package com.a.crashlytics.answers;

import plugin.sdk.platform.core.services.events.EventsListener;
import plugin.sdk.platform.core.services.settings.SettingsData;

abstract interface AnswersListener
  extends EventsListener
{
  public abstract void handleEvent(AnswersEventData paramAnswersEventData);

  public abstract void handleFailure(SettingsData paramSettingsData, String paramString);
}
