/*
 * Decides once, when the class loads, whether the app locale's country is in a fixed list of
 * country codes, and keeps the answer in a static flag. That flag later chooses which set of legal
 * strings is bound to a view. checkGdprRegion can be called again to recompute the flag, and
 * setLegalText reads whatever value the flag holds at call time.
 */
package com.ss.android.application.app.core.util.gdpr;

import android.content.Context;
import android.widget.TextView;

import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.LegalTextBinder;
import com.ss.android.article.master.id.R;

import java.util.Locale;

public class GdprLegalHelper {

  public static boolean isGdprRegion = false;
  private static final String[] GDPR_COUNTRIES = {
      "de",
      "cz",
      "dk",
      "es",
      "fr",
      "hr",
      "it",
      "hu",
      "nl",
      "at",
      "pl",
      "pt",
      "ro",
      "sk",
      "si",
      "se",
      "gb",
      "bg",
  };

  static {
    checkGdprRegion();
  }

  public static void checkGdprRegion() {
    // The flag is reset first so a repeat call can turn it off. A null locale leaves the code
    // empty, which matches no entry, and the comparison ignores case, so "DE" and "de" both match.
    isGdprRegion = false;
    String countryIso = "";
    Locale locale = AppCore.getInstance().getLocale();
    if (null != locale) {
      countryIso = locale.getCountry();
    }
    for (String country : GDPR_COUNTRIES) {
      if (country.equalsIgnoreCase(countryIso)) {
        isGdprRegion = true;
        break;
      }
    }
  }

  public static String getPrivacySafetyText(Context context) {
    return context.getResources().getString(R.string.setting_privacy_safety);
  }

  public static void setLegalText(Context context, TextView tvLegal) {
    // Outside the region the fourth argument is 0, where the region set passes a cookies string.
    if (!isGdprRegion) {
      LegalTextBinder.bind(context, tvLegal, R.string.signin_dialog_legal_text,
          R.string.signin_dialog_legal_text_terms, R.string.signin_dialog_legal_text_pp, 0);
    } else {
      LegalTextBinder.bind(context, tvLegal, R.string.gdpr_legal_text, R.string.gdpr_legal_text_service_terms,
          R.string.gdpr_legal_text_privacy, R.string.gdpr_legal_text_cookies);
    }
  }
}
