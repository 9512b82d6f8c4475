// Stands in for the splash ad SDK's download image info `g` (not rebuilt).
package com.ss.android.ad.splash;

public class g {
}
