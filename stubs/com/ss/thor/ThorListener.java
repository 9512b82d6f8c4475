// Stands in for the video SDK's thor monitor listener (not rebuilt): receives the values that
// MessageDispatcher polls (-1 marks a value a message does not report).
package com.ss.thor;

public interface ThorListener {
  void onValues(float primary, float secondary, long longValue);

  void onRelease();
}
