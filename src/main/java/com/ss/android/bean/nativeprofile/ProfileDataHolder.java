package com.ss.android.bean.nativeprofile;

import androidx.lifecycle.MutableLiveData;

/** Holds the profile a profile page shows; its tabs observe it. */
public class ProfileDataHolder {
    private final MutableLiveData<ProfileInfoModel> profileLiveData = new MutableLiveData<>();

    public MutableLiveData<ProfileInfoModel> getProfileLiveData() {
        return profileLiveData;
    }

    /** Sets the profile (on the main thread); the observers get it. */
    public void updateProfile(ProfileInfoModel profile) {
        profileLiveData.setValue(profile);
    }
}
