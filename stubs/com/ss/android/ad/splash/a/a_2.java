// Stands in for the splash ad SDK's v3 event model under its obfuscated name `a.a_2` (not rebuilt):
// the type the host's event listener takes; V3EventModel is the one the SDK builds.
package com.ss.android.ad.splash.a;

public class a_2 {
}
