package com.ss.android.framework.statistic.event;

/**
 * A v3 event that names itself in {@link #getTagName()}; the base of events that do their setup in
 * their own constructors. It carries its parameters as {@link StatEvent} does.
 */
public abstract class BaseStatEvent extends StatEvent {
}
