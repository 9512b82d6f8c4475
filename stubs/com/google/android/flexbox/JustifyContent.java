// Stands in for Google's flexbox-layout JustifyContent (com.google.android:flexbox, not served at the
// version the code fits): the start alignment the search page names.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
}
