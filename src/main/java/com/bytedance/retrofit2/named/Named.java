/*
 * Marks an object that can report its name as a string.
 */
package com.bytedance.retrofit2.named;

public interface Named {

    public String getName();

}
