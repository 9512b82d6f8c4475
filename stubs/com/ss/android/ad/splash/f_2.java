// Stands in for the splash ad SDK's app-info provider `f_2` (not rebuilt), a CommonParamsCallBack:
// a() to s() are the app's identity values (name, version, channel, language, device and install id).
package com.ss.android.ad.splash;

public interface f_2 extends CommonParamsCallBack {
  String a();

  String b();

  String c();

  String d();

  String e();

  String f();

  String g();

  String h();

  String i();

  String j();

  String k();

  String l();

  String m();

  long n();

  String o();

  String p();

  String q();

  String r();

  String s();
}
