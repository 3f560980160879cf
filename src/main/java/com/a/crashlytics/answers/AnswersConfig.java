/*
 * Immutable holder of a context, file store, session id and app version. The third constructor
 * argument becomes sessionId and the fourth becomes appVersion.
 */
package com.a.crashlytics.answers;

import android.content.Context;

import plugin.sdk.platform.core.services.common.FileStore;

final class AnswersConfig
{
  final String appVersion;
  final Context context;
  final FileStore fileStore;
  final String sessionId;

  public AnswersConfig(Context paramContext, FileStore paramFileStore, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.fileStore = paramFileStore;
    this.sessionId = paramString1;
    this.appVersion = paramString2;
  }
}
