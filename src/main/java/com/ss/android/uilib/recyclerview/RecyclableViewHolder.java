package com.ss.android.uilib.recyclerview;

/** A view holder that frees what it holds when its list is destroyed. */
public interface RecyclableViewHolder {
    void onDestroy();
}
