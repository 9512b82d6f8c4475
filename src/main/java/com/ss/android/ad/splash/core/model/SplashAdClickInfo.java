/*
 * Holds a single flag, whether the click added a follower, set through a builder that defaults it
 * to false.
 */
package com.ss.android.ad.splash.core.model;

/**
 * 开屏广告点击信息
 */
public class SplashAdClickInfo {

    // 是否增粉
    private boolean isClickAdAddFans = false;

    /**
     * Copies the flag from the builder; later builder changes do not affect this object.
     */
    public SplashAdClickInfo(SplashAdClickBuilder builder) {
        this.isClickAdAddFans = builder.isClickAdAddFans;
    }

    public boolean isClickAdAddFans() {
        return isClickAdAddFans;
    }

    public static class SplashAdClickBuilder {

        boolean isClickAdAddFans = false;

        public SplashAdClickBuilder setClickAdAddFans(boolean isClickAdAddFans) {
            this.isClickAdAddFans = isClickAdAddFans;
            return this;
        }

        public SplashAdClickInfo build() {
            return new SplashAdClickInfo(this);
        }

    }
}
