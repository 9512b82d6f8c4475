// Stands in for Flutter's io.flutter.app.FlutterActivityEvents (the Flutter engine is not served).
package io.flutter.app;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;

public interface FlutterActivityEvents extends ComponentCallbacks2 {
    void onCreate(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onPause();

    void onStart();

    void onResume();

    void onPostResume();

    void onDestroy();

    void onStop();

    boolean onBackPressed();

    void onUserLeaveHint();

    /**
     * Returns void here, while Flutter's interface returns a boolean.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
