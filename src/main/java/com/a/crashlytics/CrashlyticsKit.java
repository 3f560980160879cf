/*
 * Groups three sub-kits, AnswersCore, EventsController and DeviceMetadata, into one Kit that is
 * also a KitGroup. The public no-argument constructor creates a fresh instance of each and passes
 * them to the private constructor. That constructor keeps them in public fields and in an
 * unmodifiable collection, which getKits returns.
 */
package com.a.crashlytics;

import plugin.sdk.platform.core.Kit;
import plugin.sdk.platform.core.KitGroup;

import com.a.crashlytics.answers.AnswersCore;
import com.crash.kit.events.EventsController;
import com.crash.kit.metadata.DeviceMetadata;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class CrashlyticsKit extends Kit implements KitGroup {
  public final AnswersCore answers;
  public final EventsController eventsController;
  public final DeviceMetadata settings;
  public final Collection kits;

  private CrashlyticsKit(AnswersCore paramAnswersCore, EventsController paramEventsController, DeviceMetadata paramDeviceMetadata) {
    this.answers = paramAnswersCore;
    this.eventsController = paramEventsController;
    this.settings = paramDeviceMetadata;
    // The collection holds answers, eventsController and settings in that order. The view cannot
    // be modified, so callers of getKits cannot add or remove kits.
    this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[] { paramAnswersCore, paramEventsController, paramDeviceMetadata }));
  }

  @Override
  protected final Object createConfig() {
    // This kit supplies no configuration object.
    return null;
  }

  @Override
  public final String getVersion() {
    return "2.5.0.68";
  }

  @Override
  public final String getIdentifier() {
    return "com.crashlytics.sdk.android:crashlytics";
  }

  @Override
  public final Collection getKits() {
    return this.kits;
  }

  public CrashlyticsKit() {
    this(new AnswersCore(), new EventsController(), new DeviceMetadata());
  }
}
