// Stand-in for the company's TTNet wrapper: the service that the dynamically installed Cronet feature registers.
package com.bytedance.ttnet_wrapper.api;

public interface CronetApi {
}
