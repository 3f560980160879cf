/*
 * Turns predefined events and activity lifecycle events into AnswersEventData and passes each to
 * the EventsHandler given at construction, after logging a debug line. A predefined event carries
 * its name and two attribute maps. A lifecycle event carries the EventType chosen by the caller
 * and the activity's class name.
 */
package com.a.crashlytics.answers;

import android.app.Activity;

import plugin.sdk.platform.core.Platform;

import java.util.Collections;
import java.util.Map;

public final class EventLogger {
  public final EventsHandler eventsController;

  public EventLogger(EventsHandler paramEventsHandler) {
    this.eventsController = paramEventsHandler;
  }

  public final void logPredefinedEvent(PredefinedEvent paramPredefinedEvent) {
    Platform.getLogger().debug("Answers", "Logged predefined event: " + paramPredefinedEvent);

    EventsHandler localEventsHandler = this.eventsController;
    AnswersEventData localAnswersEventData = new AnswersEventData(EventType.PREDEFINED);
    localAnswersEventData.predefinedType = paramPredefinedEvent.getName();
    // The attribute maps themselves are assigned, not copied, so later changes to the event's
    // stores show up in this data.
    localAnswersEventData.predefinedAttributes = paramPredefinedEvent.predefinedAttributes.attributes;
    localAnswersEventData.customAttributes = paramPredefinedEvent.attributes.attributes;
    localEventsHandler.processEvent(localAnswersEventData, false, false);
  }

  public final void logLifecycleEvent(Activity paramActivity, EventType paramEventType) {
    Platform.getLogger().debug("Answers", "Logged lifecycle event: " + paramEventType.name());

    EventsHandler localEventsHandler = this.eventsController;
    // An immutable one-entry map. For example, WXEntryActivity gives {"activity":
    // "co.evlevel.fit.wxapi.WXEntryActivity"}.
    Map localMap = Collections.singletonMap("activity", paramActivity.getClass().getName());
    AnswersEventData localAnswersEventData = new AnswersEventData(paramEventType);
    localAnswersEventData.details = localMap;
    localEventsHandler.processEvent(localAnswersEventData, false, false);
  }
}
