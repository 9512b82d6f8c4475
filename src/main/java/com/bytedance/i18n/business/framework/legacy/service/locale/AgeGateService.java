package com.bytedance.i18n.business.framework.legacy.service.locale;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The age gate and the locale choices it depends on. A page attaches the gate to its context with
 * attach, bind, init or checkAgeGate (all hand on to onAttach); the locale members answer which
 * languages the app offers. The defaults offer none and attach nothing.
 */
public interface AgeGateService {

  default void onAttach(Context context) {
  }

  default void attach(Context context) {
    onAttach(context);
  }

  default void bind(Context context) {
    onAttach(context);
  }

  default void init(Context context) {
    onAttach(context);
  }

  default void checkAgeGate(Context context) {
    onAttach(context);
  }

  default void onLocaleSelected(String position, String language, String region) {
  }

  default void onPositionChanged(String position) {
  }

  default void onLocaleChanged(Context context, String locale, String oldLocale, String position) {
  }

  default String[] getDefaultLocales() {
    return new String[0];
  }

  default String[] getSupportedLocales() {
    return getDefaultLocales();
  }

  /** The locales offered, as LocaleInfo items. */
  default List<?> getLocaleInfos(Context context) {
    return Collections.emptyList();
  }

  default boolean isRtl() {
    return false;
  }

  default String normalizeLocale(String locale) {
    return locale;
  }

  default List<String> filterLocales(Context context, String[] supportedLocales, boolean exclude) {
    return Collections.emptyList();
  }
}
