// Stands in for the anti-fraud SDK's client interface (com.ss.sys.ces.out), which no registry serves:
// the stand-in only keeps the values that it is given.
package com.ss.sys.ces.out;

public interface ISdk {
    void SetRegionType(int regionType);

    void setSession(String sessionId);

    void setParams(String deviceId, String installId);
}
