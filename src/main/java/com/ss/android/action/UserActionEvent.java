package com.ss.android.action;

/**
 * EventBus event: the user acted on the item itemId in one page; the other pages copy the new state.
 * source is the object that posted it, so that it can skip its own event.
 */
public class UserActionEvent {
    private final Object source;
    private final long itemId;

    public UserActionEvent(Object source, long itemId) {
        this.source = source;
        this.itemId = itemId;
    }

    public Object getSource() {
        return source;
    }

    public long getItemId() {
        return itemId;
    }

    /** The item was dug or buried; carries its new dig and bury state and counts. */
    public static class DiggEvent extends UserActionEvent {
        private final boolean userDigg;
        private final int diggCount;
        private final boolean userBury;
        private final int buryCount;

        public DiggEvent(Object source, long itemId, boolean userDigg, int diggCount, boolean userBury,
                int buryCount) {
            super(source, itemId);
            this.userDigg = userDigg;
            this.diggCount = diggCount;
            this.userBury = userBury;
            this.buryCount = buryCount;
        }

        public boolean getUserDigg() {
            return userDigg;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public boolean getUserBury() {
            return userBury;
        }

        public int getBuryCount() {
            return buryCount;
        }
    }

    /** The item was added to or removed from the favorites; carries its new favorite state. */
    public static class RepinEvent extends UserActionEvent {
        private final boolean userRepin;

        public RepinEvent(Object source, long itemId, boolean userRepin) {
            super(source, itemId);
            this.userRepin = userRepin;
        }

        public boolean getUserRepin() {
            return userRepin;
        }
    }
}
