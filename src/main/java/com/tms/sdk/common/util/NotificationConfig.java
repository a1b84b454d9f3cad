/*
 * Collects the options that govern how a notification is shown and how it behaves: sound,
 * vibration, icons, colour, channel data, popup and click targets, do-not-disturb hours and
 * expanded-image layout. A caller first fills a Builder, whose constructor seeds defaults and
 * whose chained setters overwrite them, then calls create() to copy every Builder field into a new
 * NotificationConfig. The outer class has no setters, so a built config only changes if the caller
 * mutates a shared object such as the Bitmap. Most options carry a companion "...Set" flag that
 * only an explicit setter raises, so readers can tell a chosen value from a default even when the
 * two are equal.
 */
package com.tms.sdk.common.util;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.tms.sdk.ITMSConsts;

public class NotificationConfig {

    /**
     * Option values; for a fresh Builder these hold the defaults from its constructor unless a
     * setter changed them, so read them together with the matching flag below.
     */
    private boolean isExpandable;
    private boolean isGroupable;
    private boolean isStackable;
    private boolean isVibrate;
    private boolean isRing;
    private boolean isWakeLockScreen;
    private boolean showPopupActivityWhenForeground;
    private boolean showPopupActivity;
    private boolean canModifyNotificationChannelByUser;
    private boolean useCustomLayout;
    private int smallIcon;
    private int largeIcon;
    private int color;
    private int sound;
    /**
     * Holds "" by default and may become null through setSoundUri; channelType is stored alongside
     * it by that same setter.
     */
    private String soundUri;
    private String channelType;
    /**
     * Priority and importance only change through private Builder setters, so from outside the
     * class they always keep their defaults of 2 and NotificationManager.IMPORTANCE_HIGH.
     */
    private int priority;
    private int importance;

    /**
     * Explicit-choice flags: each starts false and becomes true only when the matching Builder
     * setter runs. A setter that fails validation, such as setColor with an unparsable string, can
     * leave or turn its flag false.
     */
    private boolean isExpandableSet;
    private boolean isGroupableSet;
    private boolean isStackableSet;
    private boolean isVibrateSet;
    private boolean isRingSet;
    private boolean isWakeLockScreenSet;
    private boolean showPopupActivityWhenForegroundSet;
    private boolean showPopupActivitySet;
    private boolean canModifyNotificationChannelByUserSet;
    private boolean useCustomLayoutSet;
    private boolean smallIconSet;
    private boolean largeIconSet;
    private boolean colorSet;
    private boolean soundSet;
    private boolean soundUriSet;
    private boolean prioritySet;
    private boolean importanceSet;

    /**
     * Text passed to setExpandable(boolean, String) or setExpandablePlaceholder; null unless one
     * of them ran, and it has no Set flag of its own.
     */
    private String indicatorForExpand;
    private Class popupActivity;

    /**
     * Channel strings have no Set flags; a null value is the only sign that none was supplied.
     */
    private String channelName;
    private String channelDescription;
    private String channelMutedName;
    private String channelMutedDescription;

    /**
     * Each action string is paired with the Class given in the same setter call, and both stay
     * null until that setter runs.
     */
    private String clickListenerAction;
    private Class clickListenerReceiver;
    private String eventListenerAction;
    private Class eventListenerReceiver;
    private String interceptorAction;
    private Class interceptorReceiver;
    private boolean isDoNotDisturb;
    private boolean isDoNotDisturbSet;
    /**
     * Do-not-disturb bounds as four-digit "HHmm" strings built by the Builder, for example "2230";
     * they stay null if no valid time was given.
     */
    private String doNotDisturbStartTime;
    private String doNotDisturbEndTime;
    private boolean isColorized;
    private boolean isColorizedSet;
    /**
     * Set only by setLargeIcon(Bitmap), which leaves largeIconSet untouched; the reference is
     * shared with the Builder, not copied.
     */
    private Bitmap largeIconBitmap;
    private boolean isShowThumbnail;
    private boolean isShowThumbnailSet;
    private boolean isShowThumbnailWhenExpanded;
    private boolean isShowThumbnailWhenExpandedSet;
    private boolean isShowLargeIconWhenExpanded;
    private boolean isShowLargeIconWhenExpandedSet;

    /**
     * Enum ordinals rather than enum values; code reading them must map back through the same
     * enum's values(), so reordering those enums changes what a stored number means.
     */
    private int imageScaleType;
    private boolean imageScaleTypeSet;
    private int paddingType;
    private boolean paddingTypeSet;
    private int ratioType;
    private boolean ratioTypeSet;

    private String channelId;

    /**
     * Click target; the action and class are always written together by the two
     * setActivityToMoveWhenClick setters, and the last of them called wins.
     */
    private String clickActivityAction;
    private Class clickActivityClass;
    /**
     * False for a plain click target and true for the back-stack variant; the Set flag is raised
     * by both setters.
     */
    private boolean useBackStackForClickActivity;
    private boolean useBackStackForClickActivitySet;
    /**
     * Raw flag value from setActivityToMoveWhenClickFlag; useClickActivityFlagSet records that it
     * was supplied, while isClickActivityFlag and isClickActivityFlagSet hold a separate on/off
     * switch.
     */
    private int clickActivityFlags;
    private boolean isClickActivityFlagSet;
    private boolean isClickActivityFlag;
    private boolean useClickActivityFlagSet;

    /**
     * Field-by-field snapshot of the builder. Primitives and String references are copied, so
     * later setter calls on the same Builder do not affect this instance; Class and Bitmap
     * references point to the same objects the builder holds. Calling create() twice yields two
     * independent configs.
     */
    public NotificationConfig(Builder builder)
    {
        this.isExpandable = builder.isExpandable;
        this.isGroupable = builder.isGroupable;
        this.isStackable = builder.isStackable;
        this.isVibrate = builder.isVibrate;
        this.isRing = builder.isRing;
        this.isWakeLockScreen = builder.isWakeLockScreen;
        this.showPopupActivityWhenForeground = builder.showPopupActivityWhenForeground;
        this.showPopupActivity = builder.showPopupActivity;
        this.canModifyNotificationChannelByUser = builder.canModifyNotificationChannelByUser;
        this.useCustomLayout = builder.useCustomLayout;
        this.smallIcon = builder.smallIcon;
        this.largeIcon = builder.largeIcon;
        this.color = builder.color;
        this.sound = builder.sound;
        this.soundUri = builder.soundUri;
        this.channelType = builder.channelType;
        this.priority = builder.priority;
        this.importance = builder.importance;
        this.isExpandableSet = builder.isExpandableSet;
        this.isGroupableSet = builder.isGroupableSet;
        this.isStackableSet = builder.isStackableSet;
        this.isVibrateSet = builder.isVibrateSet;
        this.isRingSet = builder.isRingSet;
        this.isWakeLockScreenSet = builder.isWakeLockScreenSet;
        this.showPopupActivityWhenForegroundSet = builder.showPopupActivityWhenForegroundSet;
        this.showPopupActivitySet = builder.showPopupActivitySet;
        this.canModifyNotificationChannelByUserSet = builder.canModifyNotificationChannelByUserSet;
        this.useCustomLayoutSet = builder.useCustomLayoutSet;
        this.smallIconSet = builder.smallIconSet;
        this.largeIconSet = builder.largeIconSet;
        this.colorSet = builder.colorSet;
        this.soundSet = builder.soundSet;
        this.soundUriSet = builder.soundUriSet;
        this.prioritySet = builder.prioritySet;
        this.importanceSet = builder.importanceSet;
        this.indicatorForExpand = builder.indicatorForExpand;
        this.popupActivity = builder.popupActivity;
        this.channelName = builder.channelName;
        this.channelDescription = builder.channelDescription;
        this.channelMutedName = builder.channelMutedName;
        this.channelMutedDescription = builder.channelMutedDescription;
        this.clickListenerAction = builder.clickListenerAction;
        this.clickListenerReceiver = builder.clickListenerReceiver;
        this.eventListenerAction = builder.eventListenerAction;
        this.eventListenerReceiver = builder.eventListenerReceiver;
        this.interceptorAction = builder.interceptorAction;
        this.interceptorReceiver = builder.interceptorReceiver;
        this.isDoNotDisturb = builder.isDoNotDisturb;
        this.isDoNotDisturbSet = builder.isDoNotDisturbSet;
        this.doNotDisturbStartTime = builder.doNotDisturbStartTime;
        this.doNotDisturbEndTime = builder.doNotDisturbEndTime;
        this.isColorized = builder.isColorized;
        this.isColorizedSet = builder.isColorizedSet;
        this.largeIconBitmap = builder.largeIconBitmap;
        this.isShowThumbnail = builder.isShowThumbnail;
        this.isShowThumbnailSet = builder.isShowThumbnailSet;
        this.isShowThumbnailWhenExpanded = builder.isShowThumbnailWhenExpanded;
        this.isShowThumbnailWhenExpandedSet = builder.isShowThumbnailWhenExpandedSet;
        this.isShowLargeIconWhenExpanded = builder.isShowLargeIconWhenExpanded;
        this.isShowLargeIconWhenExpandedSet = builder.isShowLargeIconWhenExpandedSet;
        this.imageScaleType = builder.imageScaleType;
        this.imageScaleTypeSet = builder.imageScaleTypeSet;
        this.paddingType = builder.paddingType;
        this.paddingTypeSet = builder.paddingTypeSet;
        this.ratioType = builder.ratioType;
        this.ratioTypeSet = builder.ratioTypeSet;
        // channelId is declared in a different position in the Builder, but it is still copied
        // here like the other channel strings.
        this.channelId = builder.channelId;
        this.clickActivityAction = builder.clickActivityAction;
        this.clickActivityClass = builder.clickActivityClass;
        this.useBackStackForClickActivity = builder.useBackStackForClickActivity;
        this.useBackStackForClickActivitySet = builder.useBackStackForClickActivitySet;
        this.clickActivityFlags = builder.clickActivityFlags;
        this.isClickActivityFlagSet = builder.isClickActivityFlagSet;
        this.isClickActivityFlag = builder.isClickActivityFlag;
        this.useClickActivityFlagSet = builder.useClickActivityFlagSet;
    }

    /**
     * Plain accessors follow; where a "...Set" accessor exists, check it before trusting the value
     * as caller-chosen.
     */
    public String getChannelDescription() {
        return channelDescription;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelMutedDescription() {
        return channelMutedDescription;
    }

    public String getChannelMutedName() {
        return channelMutedName;
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Empty string unless setSoundUri supplied a channel type.
     */
    public String getChannelType() {
        return channelType;
    }

    public String getClickActivityAction() {
        return clickActivityAction;
    }

    public Class getClickActivityClass() {
        return clickActivityClass;
    }

    /**
     * Meaningful only when getUseClickActivityFlagSet() is true; otherwise it holds the int
     * default of 0.
     */
    public int getClickActivityFlags() {
        return clickActivityFlags;
    }

    public String getClickListenerAction() {
        return clickListenerAction;
    }

    public Class getClickListenerReceiver() {
        return clickListenerReceiver;
    }

    /**
     * For setColor(int) the full int, including alpha, is stored. When isColorSet() is false this
     * may still hold an older value, because a failed parse leaves the field unchanged.
     */
    public int getColor() {
        return color;
    }

    public String getDoNotDisturbEndTime() {
        return doNotDisturbEndTime;
    }

    /**
     * Returns "HHmm" text such as "0905" for 9:05, or null when no valid time range was set.
     */
    public String getDoNotDisturbStartTime() {
        return doNotDisturbStartTime;
    }

    public String getEventListenerAction() {
        return eventListenerAction;
    }

    public Class getEventListenerReceiver() {
        return eventListenerReceiver;
    }

    /**
     * Ordinal of ImageView.ScaleType; the default corresponds to CENTER_CROP.
     */
    public int getImageScaleType() {
        return imageScaleType;
    }

    public int getImportance() {
        return importance;
    }

    public String getIndicatorForExpand() {
        return indicatorForExpand;
    }

    public String getInterceptorAction() {
        return interceptorAction;
    }

    public Class getInterceptorReceiver() {
        return interceptorReceiver;
    }

    /**
     * -1 means no resource id was supplied; a Bitmap given through setLargeIcon(Bitmap) is read
     * separately through getLargeIconBitmap.
     */
    public int getLargeIcon() {
        return largeIcon;
    }

    public Bitmap getLargeIconBitmap() {
        return largeIconBitmap;
    }

    /**
     * Ordinal of ITMSConsts.IMAGE_PADDING_TYPE, HAS_PADDING by default; getRatioType likewise uses
     * IMAGE_RATIO_TYPE, FIXED by default.
     */
    public int getPaddingType() {
        return paddingType;
    }

    public Class getPopupActivity() {
        return popupActivity;
    }

    public int getPriority() {
        return priority;
    }

    public int getRatioType() {
        return ratioType;
    }

    /**
     * -1 unless the deprecated setSmallIcon was called; getSound uses the same -1 default.
     */
    public int getSmallIcon() {
        return smallIcon;
    }

    public int getSound() {
        return sound;
    }

    public String getSoundUri() {
        return soundUri;
    }

    /**
     * Reports whether setActivityToMoveWhenClickFlag ran, and is named differently from the other
     * flag getters.
     */
    public boolean getUseClickActivityFlagSet() {
        return useClickActivityFlagSet;
    }

    public boolean isCanModifyNotificationChannelByUser() {
        return canModifyNotificationChannelByUser;
    }

    public boolean isCanModifyNotificationChannelByUserSet() {
        return canModifyNotificationChannelByUserSet;
    }

    /**
     * Switch set by setActivityToMoveWhenClickFlagEnable; it is independent of the raw flags
     * returned by getClickActivityFlags.
     */
    public boolean isClickActivityFlag() {
        return isClickActivityFlag;
    }

    public boolean isClickActivityFlagSet() {
        return isClickActivityFlagSet;
    }

    public boolean isColorSet() {
        return colorSet;
    }

    public boolean isColorized() {
        return isColorized;
    }

    public boolean isColorizedSet() {
        return isColorizedSet;
    }

    public boolean isDoNotDisturb() {
        return isDoNotDisturb;
    }

    public boolean isDoNotDisturbSet() {
        return isDoNotDisturbSet;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    public boolean isExpandableSet() {
        return isExpandableSet;
    }

    public boolean isGroupable() {
        return isGroupable;
    }

    public boolean isGroupableSet() {
        return isGroupableSet;
    }

    public boolean isImageScaleTypeSet() {
        return imageScaleTypeSet;
    }

    public boolean isImportanceSet() {
        return importanceSet;
    }

    public boolean isLargeIconSet() {
        return largeIconSet;
    }

    public boolean isPaddingTypeSet() {
        return paddingTypeSet;
    }

    public boolean isPrioritySet() {
        return prioritySet;
    }

    public boolean isRatioTypeSet() {
        return ratioTypeSet;
    }

    public boolean isRing() {
        return isRing;
    }

    public boolean isRingSet() {
        return isRingSet;
    }

    public boolean isShowLargeIconWhenExpanded() {
        return isShowLargeIconWhenExpanded;
    }

    public boolean isShowLargeIconWhenExpandedSet() {
        return isShowLargeIconWhenExpandedSet;
    }

    /**
     * Background popup switch; the foreground case is read separately through
     * isShowPopupActivityWhenForeground, which defaults to true.
     */
    public boolean isShowPopupActivity() {
        return showPopupActivity;
    }

    public boolean isShowPopupActivitySet() {
        return showPopupActivitySet;
    }

    public boolean isShowPopupActivityWhenForeground() {
        return showPopupActivityWhenForeground;
    }

    public boolean isShowPopupActivityWhenForegroundSet() {
        return showPopupActivityWhenForegroundSet;
    }

    public boolean isShowThumbnail() {
        return isShowThumbnail;
    }

    public boolean isShowThumbnailSet() {
        return isShowThumbnailSet;
    }

    public boolean isShowThumbnailWhenExpanded() {
        return isShowThumbnailWhenExpanded;
    }

    public boolean isShowThumbnailWhenExpandedSet() {
        return isShowThumbnailWhenExpandedSet;
    }

    public boolean isSmallIconSet() {
        return smallIconSet;
    }

    public boolean isSoundSet() {
        return soundSet;
    }

    public boolean isSoundUriSet() {
        return soundUriSet;
    }

    public boolean isStackable() {
        return isStackable;
    }

    public boolean isStackableSet() {
        return isStackableSet;
    }

    /**
     * True only after setActivityToMoveWhenClickWithBackStack, and it is reset to false if
     * setActivityToMoveWhenClick is called later.
     */
    public boolean isUseBackStackForClickActivity() {
        return useBackStackForClickActivity;
    }

    public boolean isUseBackStackForClickActivitySet() {
        return useBackStackForClickActivitySet;
    }

    public boolean isUseCustomLayout() {
        return useCustomLayout;
    }

    public boolean isUseCustomLayoutSet() {
        return useCustomLayoutSet;
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public boolean isVibrateSet() {
        return isVibrateSet;
    }

    public boolean isWakeLockScreen() {
        return isWakeLockScreen;
    }

    public boolean isWakeLockScreenSet() {
        return isWakeLockScreenSet;
    }

    /**
     * Mutable, chainable collector of options. Every public setter returns this, so calls can be
     * strung together before create(). The builder is not synchronized and can be reused after
     * create().
     */
    public static class Builder {

        /**
         * Mirror of the outer class's fields; the outer constructor reads them directly.
         */
        private boolean isExpandable;
        private boolean isGroupable;
        private boolean isStackable;
        private boolean isVibrate;
        private boolean isRing;
        private boolean isWakeLockScreen;
        private boolean showPopupActivityWhenForeground;
        private boolean showPopupActivity;
        private boolean canModifyNotificationChannelByUser;
        private boolean useCustomLayout;
        private int smallIcon;
        private int largeIcon;
        private int color;
        private int sound;
        private String soundUri;
        private String channelType;
        private int priority;
        private int importance;

        private boolean isExpandableSet;
        private boolean isGroupableSet;
        private boolean isStackableSet;
        private boolean isVibrateSet;
        private boolean isRingSet;
        private boolean isWakeLockScreenSet;
        private boolean showPopupActivityWhenForegroundSet;
        private boolean showPopupActivitySet;
        private boolean canModifyNotificationChannelByUserSet;
        private boolean useCustomLayoutSet;
        private boolean smallIconSet;
        private boolean largeIconSet;
        private boolean colorSet;
        private boolean soundSet;
        private boolean soundUriSet;
        private boolean prioritySet;
        private boolean importanceSet;

        private String indicatorForExpand;
        private Class popupActivity;

        private String channelName;
        private String channelDescription;
        private String channelId;
        private String channelMutedName;
        private String channelMutedDescription;

        private String clickListenerAction;
        private Class clickListenerReceiver;
        private String eventListenerAction;
        private Class eventListenerReceiver;
        private String interceptorAction;
        private Class interceptorReceiver;
        private boolean isDoNotDisturb;
        private boolean isDoNotDisturbSet;
        private String doNotDisturbStartTime;
        private String doNotDisturbEndTime;
        private boolean isColorized;
        private boolean isColorizedSet;
        private Bitmap largeIconBitmap;
        private boolean isShowThumbnail;
        private boolean isShowThumbnailSet;
        private boolean isShowThumbnailWhenExpanded;
        private boolean isShowThumbnailWhenExpandedSet;
        private boolean isShowLargeIconWhenExpanded;
        private boolean isShowLargeIconWhenExpandedSet;

        private int imageScaleType;
        private boolean imageScaleTypeSet;
        private int paddingType;
        private boolean paddingTypeSet;
        private int ratioType;
        private boolean ratioTypeSet;

        private String clickActivityAction;
        private Class clickActivityClass;

        private boolean useBackStackForClickActivity;
        private boolean useBackStackForClickActivitySet;

        private int clickActivityFlags;
        private boolean isClickActivityFlagSet;
        private boolean isClickActivityFlag;
        private boolean useClickActivityFlagSet;

        /**
         * Seeds defaults without raising any Set flag, so a consumer sees every option as unchosen
         * until a setter runs. Strings not listed here, such as channel names and actions, start
         * as null.
         */
        public Builder() {
            isExpandable = true;
            isGroupable = false;
            isStackable = true;
            isVibrate = true;
            isRing = true;
            isWakeLockScreen = true;
            showPopupActivityWhenForeground = true;
            showPopupActivity = false;
            canModifyNotificationChannelByUser = true;
            isDoNotDisturb = false;
            isColorized = false;
            isShowThumbnail = false;
            isShowThumbnailWhenExpanded = true;
            isShowLargeIconWhenExpanded = true;
            useCustomLayout = false;
            smallIcon = -1;
            largeIcon = -1;
            color = 0;
            sound = -1;
            soundUri = "";
            channelType = "";
            // Ordinals are taken from the enum constants here, so the stored defaults follow those
            // enums' declaration order.
            priority = 2;
            importance = NotificationManager.IMPORTANCE_HIGH;
            imageScaleType = ImageView.ScaleType.CENTER_CROP.ordinal();
            paddingType = ITMSConsts.IMAGE_PADDING_TYPE.HAS_PADDING.ordinal();
            ratioType = ITMSConsts.IMAGE_RATIO_TYPE.FIXED.ordinal();
            useBackStackForClickActivity = false;
            isClickActivityFlagSet = false;
            useClickActivityFlagSet = false;
            isClickActivityFlag = false;

            largeIconBitmap = null;
        }

        /**
         * Can be called more than once; each call snapshots the builder's current state.
         */
        public NotificationConfig create() {
            return new NotificationConfig(this);
        }

        /**
         * Writes the action and class, clears the back-stack choice and marks it as chosen.
         * Calling the back-stack variant afterwards overwrites all three.
         */
        public Builder setActivityToMoveWhenClick(String action, Class activity) {
            this.clickActivityAction = action;
            this.clickActivityClass = activity;
            this.useBackStackForClickActivity = false;
            this.useBackStackForClickActivitySet = true;
            return this;
        }

        /**
         * Stores a raw int without validation and records that it was supplied; it does not touch
         * the on/off switch set by setActivityToMoveWhenClickFlagEnable.
         */
        public Builder setActivityToMoveWhenClickFlag(int flag) {
            useClickActivityFlagSet = true;
            clickActivityFlags = flag;
            return this;
        }

        public Builder setActivityToMoveWhenClickFlagEnable(boolean enable) {
            isClickActivityFlagSet = true;
            isClickActivityFlag = enable;
            return this;
        }

        public Builder setActivityToMoveWhenClickWithBackStack(String action, Class activity) {
            this.clickActivityAction = action;
            this.clickActivityClass = activity;
            this.useBackStackForClickActivity = true;
            this.useBackStackForClickActivitySet = true;
            return this;
        }

        /**
         * Records whether the user may modify the notification channel, and marks the choice as
         * explicit.
         */
        public Builder setCanModifyChannelByUser(boolean enable) {
            this.canModifyNotificationChannelByUser = enable;
            this.canModifyNotificationChannelByUserSet = true;
            return this;
        }

        public Builder setChannelDescription(String channelDescription) {
            this.channelDescription = channelDescription;
            return this;
        }

        /**
         * No validation or Set flag; passing null is stored as null.
         */
        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        /**
         * Action and receiver class are stored as a pair, with no check that the class is a
         * broadcast receiver.
         */
        public Builder setClickListener(String action, Class broadcastReceiver) {
            this.clickListenerAction = action;
            this.clickListenerReceiver = broadcastReceiver;
            return this;
        }

        /**
         * Transparent is accepted as is. Any other value is checked by formatting its low 24 bits
         * as #RRGGBB and parsing that: 0xFF3366CC gives "#3366CC". On success the original int,
         * alpha included, is kept; on an exception the flag is cleared and the previous colour
         * field stays.
         */
        public Builder setColor(int color) {
            if(color == Color.TRANSPARENT) {
                this.color = color;
                this.colorSet = true;
            } else {
                try {
                    String hexColor = String.format("#%06X", (0xFFFFFF & color));
                    Color.parseColor(hexColor);

                    this.color = color;
                    colorSet = true;
                } catch (Exception e) {
                    CLog.e("Unknown color [" + color + "]");
                    this.colorSet = false;
                }
            }
            return this;
        }

        /**
         * Delegates parsing to Color.parseColor. A failure logs the input and clears colorSet,
         * which also cancels an earlier successful setColor call, while the colour field keeps its
         * last good value.
         */
        public Builder setColor(String colorStr) {
            try {
                this.color = Color.parseColor(colorStr);
                this.colorSet = true;
            } catch(Exception e) {
                CLog.e("Unknown color [" + colorStr + "]");
                this.colorSet = false;
            }

            return this;
        }

        /**
         * Private, so only code inside NotificationConfig can request a colorized notification;
         * the public builder surface has no way to set it.
         */
        private Builder setColorized(boolean isColozied) {
            this.isColorized = isColozied;
            this.isColorizedSet = true;
            return this;
        }

        public Builder setDoNotDisturb(boolean enable) {
            this.isDoNotDisturb = enable;
            this.isDoNotDisturbSet = true;
            return this;
        }

        /**
         * The enable flag and its Set flag are written before the range checks, so an out-of-range
         * time still changes them but leaves any earlier start and end strings as they were.
         * Accepted ranges are 0 to 24 for hours and 0 to 60 for minutes. A check stops at the
         * first bad value, and neither string is written in that case.
         */
        public Builder setDoNotDisturb(boolean enable, int startHour, int startMinute, int endHour, int endMinute) {
            this.isDoNotDisturb = enable;
            this.isDoNotDisturbSet = true;

            if(startHour > 24 || startHour < 0) {
                CLog.e("invalid time format : startHour");
                return this;
            }

            if(startMinute > 60 || startMinute < 0) {
                CLog.e("invalid time format : startMin");
                return this;
            }

            if(endHour > 24 || endHour < 0) {
                CLog.e("invalid time format : endHour");
                return this;
            }

            if(endMinute > 60 || endMinute < 0) {
                CLog.e("invalid time format : endMin");
                return this;
            }

            // Two-digit zero padding keeps each bound four characters long: 7 and 0 become "0700",
            // 23 and 45 become "2345".
            this.doNotDisturbStartTime = String.format("%02d", startHour) + String.format("%02d", startMinute);
            this.doNotDisturbEndTime = String.format("%02d", endHour) + String.format("%02d", endMinute);

            return this;
        }

        /**
         * Same validation and "HHmm" formatting as the five-argument setDoNotDisturb, but the
         * enable flag and its Set flag are left untouched, so the time range can be set on its
         * own.
         */
        public Builder setDoNotDisturbTime(int startHour, int startMinute, int endHour, int endMinute) {
            if(startHour > 24 || startHour < 0) {
                CLog.e("invalid time format : startHour");
                return this;
            }

            if(startMinute > 60 || startMinute < 0) {
                CLog.e("invalid time format : startMin");
                return this;
            }

            if(endHour > 24 || endHour < 0) {
                CLog.e("invalid time format : endHour");
                return this;
            }

            if(endMinute > 60 || endMinute < 0) {
                CLog.e("invalid time format : endMin");
                return this;
            }

            this.doNotDisturbStartTime = String.format("%02d", startHour) + String.format("%02d", startMinute);
            this.doNotDisturbEndTime = String.format("%02d", endHour) + String.format("%02d", endMinute);

            return this;
        }

        /**
         * Same pairing as setClickListener, for the event callback target.
         */
        public Builder setEventListener(String action, Class broadcastReceiver) {
            this.eventListenerAction = action;
            this.eventListenerReceiver = broadcastReceiver;
            return this;
        }

        public Builder setExpandable(boolean enable) {
            this.isExpandable = enable;
            this.isExpandableSet = true;
            return this;
        }

        /**
         * Sets the placeholder together with the switch; setExpandablePlaceholder changes only the
         * text and raises no flag.
         */
        public Builder setExpandable(boolean enable, String expandablePlaceholder) {
            this.isExpandable = enable;
            this.indicatorForExpand = expandablePlaceholder;
            this.isExpandableSet = true;
            return this;
        }

        public Builder setExpandablePlaceholder(String placeholder) {
            this.indicatorForExpand = placeholder;
            return this;
        }

        public Builder setGroupable(boolean enable) {
            this.isGroupable = enable;
            this.isGroupableSet = true;
            return this;
        }

        /**
         * Private, like setPriority below, so importance and priority stay at their constructor
         * defaults for code outside this class.
         */
        private Builder setImportance(int importance) {
            this.importance = importance;
            this.importanceSet = true;
            return this;
        }

        /**
         * Action and class are stored together; both stay null unless this is called.
         */
        public Builder setInterceptor(String action, Class interceptor) {
            this.interceptorAction = action;
            this.interceptorReceiver = interceptor;
            return this;
        }

        /**
         * Resource-id form, which raises largeIconSet; the Bitmap overload stores its image
         * separately and raises no flag.
         */
        public Builder setLargeIcon(int resId) {
            this.largeIcon = resId;
            this.largeIconSet = true;
            return this;
        }

        /**
         * Keeps the reference, not a copy, and the config built later shares it.
         */
        public Builder setLargeIcon(Bitmap icon) {
            this.largeIconBitmap = icon;
            return this;
        }

        /**
         * The muted channel strings are still carried into the config even though the setters are
         * deprecated.
         */
        @Deprecated
        public Builder setMutedChannelDescription(String description) {
            this.channelMutedDescription = description;
            return this;
        }

        @Deprecated
        public Builder setMutedChannelName(String name) {
            this.channelMutedName = name;
            return this;
        }

        /**
         * Stores the ordinal, not the enum; a null type fails on the ordinal() call.
         */
        public Builder setPaddingTypeForExpandedImage(ITMSConsts.IMAGE_PADDING_TYPE type) {
            this.paddingType = type.ordinal();
            this.paddingTypeSet = true;
            return this;
        }

        /**
         * Only records the class; whether a popup shows depends on the showPopupActivity switches.
         */
        public Builder setPopupActivity(Class clazz) {
            this.popupActivity = clazz;
            return this;
        }

        private Builder setPriority(int priority) {
            this.priority = priority;
            this.prioritySet = true;
            return this;
        }

        /**
         * Same ordinal storage and null behaviour as the padding setter.
         */
        public Builder setRatioTypeForExpandedImage(ITMSConsts.IMAGE_RATIO_TYPE type) {
            this.ratioType = type.ordinal();
            this.ratioTypeSet = true;
            return this;
        }

        public Builder setRing(boolean enable) {
            this.isRing = enable;
            this.isRingSet = true;
            return this;
        }

        /**
         * Stores the ordinal of the given ImageView.ScaleType; a null scaleType fails on
         * ordinal().
         */
        public Builder setScaleTypeForExpandedImage(ImageView.ScaleType scaleType) {
            this.imageScaleType = scaleType.ordinal();
            this.imageScaleTypeSet = true;
            return this;
        }

        public Builder setShowLargeIconWhenExpanded(boolean enable) {
            this.isShowLargeIconWhenExpanded = enable;
            this.isShowLargeIconWhenExpandedSet = true;
            return this;
        }

        /**
         * Changes only the background switch; the foreground switch keeps its value, true by
         * default.
         */
        public Builder setShowPopupActivity(boolean enable) {
            this.showPopupActivity = enable;
            this.showPopupActivitySet = true;
            return this;
        }

        /**
         * Sets both popup switches and raises both Set flags in one call.
         */
        public Builder setShowPopupActivity(boolean enableBackground, boolean enableForeground) {
            this.showPopupActivity = enableBackground;
            this.showPopupActivityWhenForeground = enableForeground;
            this.showPopupActivitySet = true;
            this.showPopupActivityWhenForegroundSet = true;
            return this;
        }

        public Builder setShowPopupActivityWhenForegroundStateOnly(boolean enable) {
            this.showPopupActivityWhenForeground = enable;
            this.showPopupActivityWhenForegroundSet = true;
            return this;
        }

        public Builder setShowThumbnail(boolean enable) {
            this.isShowThumbnail = enable;
            this.isShowThumbnailSet = true;
            return this;
        }

        public Builder setShowThumbnailWhenExpanded(boolean enable) {
            this.isShowThumbnailWhenExpanded = enable;
            this.isShowThumbnailWhenExpandedSet = true;
            return this;
        }

        /**
         * Still stores the icon and raises its flag, but always logs the manifest meta-data hint.
         */
        @Deprecated
        public Builder setSmallIcon(int icon) {
            this.smallIcon = icon;
            this.smallIconSet = true;
            CLog.e("Please declare <meta-data android:name=\"TMS_SET_ICON\" ../> on your AndroidManifest.xml");
            return this;
        }

        /**
         * Stores the value and raises soundSet; the manifest hint is logged for any value except
         * 0.
         */
        @Deprecated
        public Builder setSound(int sound) {
            this.sound = sound;
            this.soundSet = true;

            if(sound != 0) {
                CLog.e("Please declare <meta-data android:name=\"TMS_SET_NOTI_SOUND\" ../> on your AndroidManifest.xml");
            }
            return this;
        }

        /**
         * Stores the URI and the channel type together and raises soundUriSet even for a null URI;
         * in that case it only logs that the system default sound is used.
         */
        public Builder setSoundUri(String uri, String channelType) {
            this.soundUri = uri;
            this.channelType = channelType;
            this.soundUriSet = true;

            if(uri == null) {
                CLog.e("System Default Sound Set.");
            }
            return this;
        }

        public Builder setStackable(boolean enable) {
            this.isStackable = enable;
            this.isStackableSet = true;
            return this;
        }

        /**
         * Raises useCustomLayoutSet alongside the value so a consumer can tell an explicit false
         * from the default false.
         */
        public Builder setUseCustomLayout(boolean use) {
            this.useCustomLayout = use;
            this.useCustomLayoutSet = true;
            return this;
        }

        public Builder setVibrate(boolean enable) {
            this.isVibrate = enable;
            this.isVibrateSet = true;
            return this;
        }

        /**
         * Like the other boolean setters, it writes the value and raises the matching Set flag.
         */
        public Builder setWakeLockScreen(boolean enable) {
            this.isWakeLockScreen = enable;
            this.isWakeLockScreenSet = true;
            return this;
        }
    }
}
