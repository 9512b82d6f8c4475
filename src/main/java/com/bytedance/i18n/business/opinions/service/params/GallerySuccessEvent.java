package com.bytedance.i18n.business.opinions.service.params;

/** EventBus event: the images of a post were saved to the gallery from the page [activityName]. */
public class GallerySuccessEvent {
    private final Long groupId;
    private final Long itemId;
    private final String activityName;

    public GallerySuccessEvent(Long groupId, Long itemId, String activityName) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.activityName = activityName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getActivityName() {
        return activityName;
    }
}
