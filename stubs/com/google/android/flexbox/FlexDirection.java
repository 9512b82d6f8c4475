// Stands in for Google's flexbox-layout FlexDirection (com.google.android:flexbox, not served at the
// version the code fits): the direction constant the search page names.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
