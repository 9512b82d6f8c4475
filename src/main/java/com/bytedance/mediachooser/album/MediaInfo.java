package com.bytedance.mediachooser.album;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bytedance.mediachooser.viewmodel.MaxCountStatus;

/**
 * One picture or video of the device's albums as the chooser and the post editor list it.
 * {@code fromOriginalMedia} marks media that an edited post already had (on the server, not chosen
 * from the albums): such media may have no local file. It goes between the chooser and the post
 * editor in an Intent (the chooser's full-count status stays behind).
 */
public abstract class MediaInfo implements Parcelable {
    private long id;
    private int bucketId;
    private String mimeType;
    private String uri;
    private long size;
    private long dateTaken;
    private boolean select;
    private int selectIndex = -1;
    private boolean fromOriginalMedia;
    private int imageWidth;
    private int imageHeight;
    private String thumbImagePath;
    private MaxCountStatus maxCountStatus = new MaxCountStatus(false);

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public int getBucketId() { return bucketId; }
    public void setBucketId(int bucketId) { this.bucketId = bucketId; }

    @Nullable public String getMimeType() { return mimeType; }
    public void setMimeType(@Nullable String mimeType) { this.mimeType = mimeType; }

    @Nullable public String getUri() { return uri; }
    public void setUri(@Nullable String uri) { this.uri = uri; }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    public long getDateTaken() { return dateTaken; }
    public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }

    public int getSelectIndex() { return selectIndex; }
    public void setSelectIndex(int selectIndex) { this.selectIndex = selectIndex; }

    public boolean isFromOriginalMedia() { return fromOriginalMedia; }
    public void setFromOriginalMedia(boolean fromOriginalMedia) { this.fromOriginalMedia = fromOriginalMedia; }

    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }

    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }

    @Nullable public String getThumbImagePath() { return thumbImagePath; }
    public void setThumbImagePath(@Nullable String thumbImagePath) { this.thumbImagePath = thumbImagePath; }

    /** Whether the chooser's selection is full; the chooser's view model shares one status among its media. */
    @NonNull public MaxCountStatus getMaxCountStatus() { return maxCountStatus; }
    public void setMaxCountStatus(@NonNull MaxCountStatus maxCountStatus) { this.maxCountStatus = maxCountStatus; }

    /** The file to show for this media: the picture itself, or a video's thumbnail. */
    @NonNull
    public abstract String getShowImagePath();

    public boolean isVideo() { return this instanceof VideoInfo; }

    protected MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        id = in.readLong();
        bucketId = in.readInt();
        mimeType = in.readString();
        uri = in.readString();
        size = in.readLong();
        dateTaken = in.readLong();
        select = in.readInt() != 0;
        selectIndex = in.readInt();
        fromOriginalMedia = in.readInt() != 0;
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        thumbImagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(bucketId);
        dest.writeString(mimeType);
        dest.writeString(uri);
        dest.writeLong(size);
        dest.writeLong(dateTaken);
        dest.writeInt(select ? 1 : 0);
        dest.writeInt(selectIndex);
        dest.writeInt(fromOriginalMedia ? 1 : 0);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(thumbImagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;
        MediaInfo other = (MediaInfo) o;
        return id == other.id && getShowImagePath().equals(other.getShowImagePath())
                && (uri == null ? other.uri == null : uri.equals(other.uri));
    }

    @Override
    public int hashCode() {
        int result = Long.valueOf(id).hashCode();
        result = 31 * result + getShowImagePath().hashCode();
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }
}
