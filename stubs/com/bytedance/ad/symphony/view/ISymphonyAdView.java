// Stand-in for the AdSymphony ad SDK (com.bytedance.ad.symphony): the marker interface of the views that show
// an ad. No ad SDK runs here.
package com.bytedance.ad.symphony.view;

public interface ISymphonyAdView {
}
