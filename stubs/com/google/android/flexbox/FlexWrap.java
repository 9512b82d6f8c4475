// Stands in for Google's flexbox-layout FlexWrap (com.google.android:flexbox, not served at the
// version the code fits): the wrap constants.
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
