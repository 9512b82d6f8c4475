// Stand-in for the company's common utility library: the base type of the app's network clients.
package com.bytedance.common.utility;

public abstract class NetworkClientBase {
}
