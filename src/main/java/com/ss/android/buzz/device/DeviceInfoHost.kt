/*
 * Declares a host interface with no members, plus an empty implementation.
 */
package com.ss.android.buzz.device

interface DeviceInfoHost {
  class EmptyDeviceInfoHost : DeviceInfoHost
}
