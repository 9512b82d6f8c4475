package com.ss.android.application.ugc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.ss.android.article.ugc.upload.UgcUploadTask;

/** The upload of the user's posts, shared by the pages of an activity: the task that changed last. */
public class UgcUploadViewModel extends ViewModel {
    private final MutableLiveData<UgcUploadTask> uploadTask = new MutableLiveData<>();

    public MutableLiveData<UgcUploadTask> getUploadTask() {
        return uploadTask;
    }
}
