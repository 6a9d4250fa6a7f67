/*
 * Serves as the error callback for the readiness request made when back is pressed on
 * IncorrectDeviceTimeActivity: it logs three fixed values through StringUtils and returns Unit, so
 * the failure stops here.
 */
package com.pridebex.whatson;

import app.util.text.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BackPressErrorHandler extends Lambda implements Function1 {
  public static final BackPressErrorHandler INSTANCE = new BackPressErrorHandler();

  @Override
  public Object invoke(Object error) {
    StringUtils.logThreeLongs(-213969836902748L, -213982721804636L, -214068621150556L);
    return Unit.INSTANCE;
  }

  public BackPressErrorHandler() {
    super(1);
  }
}
