package com.ss.android.framework.statistic.event;

/**
 * A v3 event that names itself through {@link #getName()}; its parameters are combined in.
 */
public abstract class AbsTrackEventV3 extends StatEvent {

  public abstract String getName();

  @Override
  public String getTagName() {
    return getName();
  }
}
