/*
 * Serves as the error callback for the readiness request made in
 * IncorrectDeviceTimeActivity.onResume. It logs three fixed values and returns Unit, so the screen
 * simply stays open.
 */
package com.pridebex.whatson;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResumeErrorHandler extends Lambda implements Function1 {
  public static final ResumeErrorHandler INSTANCE = new ResumeErrorHandler();

  @Override
  public Object invoke(Object error) {
    StringUtils.logThreeLongs(-152929761691996L, -152942646593884L, -153028545939804L);
    return Unit.INSTANCE;
  }

  public ResumeErrorHandler() {
    super(1);
  }
}
