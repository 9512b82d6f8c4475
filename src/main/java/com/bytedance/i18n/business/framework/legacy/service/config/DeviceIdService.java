package com.bytedance.i18n.business.framework.legacy.service.config;

import java.util.List;
import java.util.Map;

/**
 * The device's ids (device id, install id) that requests and ad events carry, and the ad events
 * that go out with them. Registered implementation: DeviceIdServiceImpl.
 */
public interface DeviceIdService {

  /** The device id; null until one is known. */
  String getDeviceId();

  /** The install id; null until one is known. */
  String getInstallId();

  /** Makes sure both ids exist before a request is sent. */
  void ensureInitialized();

  /** Puts the ids into a request's common parameters ("device_id", "iid"). */
  void fillDeviceIds(Map<String, String> params, boolean forPush);

  /** The known ids, device id first. */
  List<String> getDeviceIdList();

  /** Takes an ad event (an AdEventModel) to send with the device's ids. */
  void onAdEvent(Object event);

  void sendAdEvent(Object event);
}
