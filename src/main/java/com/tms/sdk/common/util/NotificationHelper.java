/*
 * Builds Android notifications from push data. Each build method turns a Bundle, read through
 * PushMsg, into a NotificationCompat.Builder. It starts from buildBaseNotification, which sets the
 * channel, sound, vibration, grouping and the tap and dismiss intents, then adds either a platform
 * style or custom RemoteViews layouts. Channels are created, renamed, or deleted and recreated
 * under the next numeric ID kept in DataKeyUtil storage whenever their badge, vibration or sound
 * no longer match the stored flags. Layout choice depends on API level, target SDK, night mode,
 * screen width, the home launcher and the device model; saveNotificationId separately keeps a ring
 * of recent notification IDs and cancels the one whose slot is reused.
 */
package com.tms.sdk.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.system.Os;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.IconCompat;

import com.tms.sdk.ITMSConsts;
import com.tms.sdk.R;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.push.PushReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds no instance fields; one shared object is handed out by getInstance, and every method works
 * only from its arguments and settings read through TMSUtil and DataKeyUtil.
 */
public class NotificationHelper implements ITMSConsts {

    /**
     * Lazily created by getInstance; the private constructor leaves that as the only way to obtain
     * an instance.
     */
    private static NotificationHelper instance;

    private NotificationHelper() {

    }

    /**
     * Gives the ring size used by saveNotificationId: 25 slots (24 for group notifications) when
     * Build.BRAND contains the checked brand string and the API level is Q or higher, otherwise 50
     * (49 for groups).
     */
    private static int getSdkIndexOffset(boolean isGroup) {
        if (android.os.Build.BRAND.contains("samsung") &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            if(isGroup)
                return 24;
            else
                return 25;
        }
        else {
            if(isGroup)
                return 49;
            else
                return 50;
        }
    }

    /**
     * Builds the tap action that opens the activity class configured through TMSUtil, with the
     * whole push Bundle as extras and the configured action. It returns null when no class is
     * configured or the class cannot be loaded, and buildBaseNotification then falls back to a
     * badge broadcast. The notification ID is the request code, so each notification keeps its own
     * PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when the same ID is posted
     * again.
     */
    private PendingIntent createContentIntent(Context c, Bundle b, int notificationId) {
        String action = TMSUtil.getNotificationClickActivityAction(c);
        String pActivity = TMSUtil.getNotificationClickActivityClass(c);
        if(TextUtils.isEmpty(pActivity)){
            return null;
        }

        Intent notificationIntent = null;
        try {
            // The class name is resolved at runtime, so a name that does not match a class in the
            // app only logs and yields null.
            Class<?> clazz = Class.forName(pActivity);
            notificationIntent = new Intent(c, clazz);
        } catch (ClassNotFoundException e) {
            CLog.i("cannot found (" + pActivity + ")");
        }

        if(notificationIntent==null){
            return null;
        }

        notificationIntent.putExtras(b);
        notificationIntent.setAction(action);

        // With the back-stack option, the parent activities declared for the target are stacked
        // beneath it, so Back leads into the app instead of out of it; the custom intent flags
        // below are not applied on this path.
        if (TMSUtil.isNotificationClickActivityUseBackStack(c)) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(c);
            stackBuilder.addNextIntentWithParentStack(notificationIntent);
            // Apps targeting API 31 or later must state mutability on every PendingIntent, so
            // FLAG_IMMUTABLE is added only when the target SDK reaches S.
            if(TMSUtil.getTargetSdkVersion(c) >= Build.VERSION_CODES.S) {
                return stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else{
                return stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            }

        } else {
            // Flags are stored as a decimal string and replace all existing intent flags; a
            // non-numeric value is only printed, and the intent keeps its default flags.
            if (TMSUtil.isNotificationClickActivityFlagsEnabled(c)) {
                try {
                    String flags = TMSUtil.getNotificationClickActivityFlags(c);
                    notificationIntent.setFlags(Integer.parseInt(flags));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if(TMSUtil.getTargetSdkVersion(c) >= Build.VERSION_CODES.S) {
                return PendingIntent.getActivity(c, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
            else{
                return PendingIntent.getActivity(c, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

        }
    }

    /**
     * Builds a broadcast to PushReceiver carrying the push extras and a type value: callers pass 2
     * for a tap without a click activity and 1 for dismissal. The request code is notificationId
     * plus type, so for ID 100 the tap broadcast uses 102 and the delete broadcast 101, keeping
     * the two PendingIntents apart.
     */
    private PendingIntent createBadgeIntent(Context c, Bundle b, int type, int notificationId) {
        Intent badgeIntent = new Intent(c, PushReceiver.class);
        badgeIntent.setAction("pushreceiver.badge.action");
        badgeIntent.putExtras(b);
        badgeIntent.putExtra("pushreceiver.badge.type", type);
        PendingIntent pi = null;
        if(TMSUtil.getTargetSdkVersion(c) >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(c, notificationId + type, badgeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            pi =PendingIntent.getBroadcast(c, notificationId + type, badgeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pi;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) instance = new NotificationHelper();
        return instance;
    }

    /**
     * Ensures a channel with ID sound + channelId exists and matches the stored ring, vibration
     * and badge flags, and returns the numeric part of the ID that ended up in use. A new channel
     * gets the configured name, importance and flags, while an existing one has only its name and
     * description refreshed. Android keeps an app from changing a channel's sound or vibration
     * after creation, so a settings mismatch is handled by deleting the channel, storing the next
     * numeric ID and calling this method again.
     */
    private String createOrUpdateChannel(Context c, String channelId, String sound) {
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel nc = nm.getNotificationChannel(sound + channelId);

        boolean showBadge = TMSUtil.isNotiOBadgeEnabled(c);
        // Both flags count as on only for the exact value "Y", so a missing key turns them off
        // here; in buildBaseNotification a missing key still enables sound and vibration on the
        // builder.
        boolean ringFlag = "Y".equals(DataKeyUtil.getDBKey(c, "ring_flag"));
        boolean vibeFlag = "Y".equals(DataKeyUtil.getDBKey(c, "vibe_flag"));

        String channelName = TMSUtil.getNotificationChannelName(c, sound);
        String channelDesc = TMSUtil.getNotificationChannelDescription(c, sound);

        if (nc == null) {
            // Importance is fixed when the channel is created; changing the configured importance
            // later does not reach an existing channel, because only the name and description are
            // updated below.
            NotificationChannel channel = new NotificationChannel(sound+channelId, channelName, TMSUtil.getNotificationImportance(c));
            channel.setDescription(channelDesc);
            channel.enableLights(true);
            channel.setLightColor(1);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setShowBadge(showBadge);
            channel.enableVibration(vibeFlag);
            if(vibeFlag){
                // The pattern lists off and on durations in milliseconds: wait 1000, then vibrate
                // 1000.
                channel.setVibrationPattern(new long[] {1000, 1000});
            }
            if (ringFlag) {
                Uri customUri = null;
                try {
                    // the same sound isSoundMatched later compares the channel against
                    customUri = getNotificationSound(c, sound);
                } catch (Exception e) {
                    // Any failure while resolving the configured sound falls back to the system
                    // default notification tone, so a ringing channel still gets a sound.
                    customUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    CLog.i(e.getMessage());
                }
                channel.setSound(customUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            else{
                // Passing null for both arguments clears the sound, so the channel stays silent.
                channel.setSound(null, null);
            }
            nm.createNotificationChannel(channel);
            CLog.d("notification channel created : " + sound + channelId);
        } else {
            CLog.d("notification channel is exist");
            // Calling createNotificationChannel again with an existing ID applies a new name and
            // description and leaves every other setting as it was.
            if (!isChannelSame(nc, channelName, channelDesc)) {
                nc.setName(channelName);
                nc.setDescription(channelDesc);
                nm.createNotificationChannel(nc);
            }

            // The settings comparison is skipped when users may edit the channel, so their changes
            // are not undone by a deletion, and when a forced channel ID is set, because
            // getChannelId would ignore a rotated stored ID while the forced one exists.
            if(TMSUtil.isCanModifyNotificationChannelByUser(c)){
                CLog.d("isCanModifyNotificationChannelByUser: YES");
            }
            else if(!TextUtils.isEmpty(TMSUtil.getNotificationChannelIdSetByForced(c))){
                CLog.d("NotificationChannelId: [MANUAL]");
            }
            else if (!isChannelSettingMatched(c,nc, showBadge, vibeFlag, ringFlag, sound)) {
                CLog.d("notification channel setting is not matched");
                deleteChannel(c, sound+channelId);
                channelId = nextChannelId(channelId);
                DataKeyUtil.setDBKey(c, TextUtils.isEmpty(sound)?"noti_channel_id":"channel_"+sound, channelId);
                createOrUpdateChannel(c, channelId, sound);
                return channelId;
            } else {
                CLog.d("isNotificationChannelSettingMatched: YES");
            }
        }
        return channelId;
    }

    /**
     * Expects the full channel ID, including any sound prefix, as built by createOrUpdateChannel.
     */
    private void deleteChannel(Context c, String channelId){
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.deleteNotificationChannel(channelId);
        CLog.i("notificationChannel [" + channelId + "] is deleted");
    }

    /**
     * Keeps the most recent notification IDs in Prefs slots temp_notification_id_1 up to the slot
     * count from getSdkIndexOffset, advancing one slot per call. The notification already recorded
     * in the slot being reused is canceled before the new ID replaces it. Example with 50 slots: a
     * stored index of 50 wraps to 1, the ID in slot 1 is canceled, then the new ID and index 1 are
     * saved.
     */
    public static void saveNotificationId(Prefs prefs, int notificationId, NotificationManager mNotificationManager, boolean isGroup) {
        // bound last notification id
        int loc = prefs.getInt("last_notification_index");
        // -1 is treated as no stored index yet, and both that and an index equal to the slot count
        // restart at slot 1.
        if(loc == -1 || loc == getSdkIndexOffset(isGroup)) {
            loc = 1;
        } else {
            loc++;
        }

        // remove previous notification
        int removableNotificationId = prefs.getInt(String.format("temp_notification_id_%d", loc));
        // A slot that was never written reads as -1, so nothing is canceled on the first pass
        // around the ring.
        if(removableNotificationId > -1) {
            mNotificationManager.cancel(removableNotificationId);
        }

        // save
        prefs.putInt(String.format("temp_notification_id_%d", loc), notificationId);
        prefs.putInt("last_notification_index", loc);
    }

    /**
     * Compares only the name and description; channelName and channelDesc must be non-null, and a
     * channel whose description is null never compares equal, so createOrUpdateChannel rewrites
     * it.
     */
    private boolean isChannelSame(NotificationChannel nc1, String channelName, String channelDesc){
        if(channelName.equals(nc1.getName()) && channelDesc.equals(nc1.getDescription())){
            return true;
        }
        return false;
    }

    /**
     * Checks badge, then vibration, then sound, and stops at the first difference; any difference
     * makes createOrUpdateChannel recreate the channel under a new ID.
     */
    private boolean isChannelSettingMatched(Context c, NotificationChannel nc, boolean showBadge, boolean vibeFlag, boolean ringFlag, String sound){
        boolean result = true;
        if(showBadge != nc.canShowBadge()){
            result = false;
        }
        else if(vibeFlag != nc.shouldVibrate()){
            result = false;
        }
        else if(!isSoundMatched(c, ringFlag, nc.getSound(), sound)){
            result = false;
        }
        return result;
    }

    /**
     * With ringing on, the channel must have a sound whose URI string equals the one
     * getNotificationSound gives for the same sound name, so a changed sound configuration also
     * counts as a mismatch. With ringing off, any sound on the channel is a mismatch.
     */
    private boolean isSoundMatched(Context c, boolean ringFlag, Uri channelSoundUri, String sound) {
        boolean result = true;
        if(channelSoundUri==null) {
            // a channel without sound only matches when ringing is off
            if(ringFlag){
                result = false;
            }
            else{
                result = true;
            }
        }
        else {
            if(ringFlag){
                // ring
                Uri defSndUri = getNotificationSound(c, sound);
                if(!channelSoundUri.toString().equals(defSndUri.toString())){
                    result = false;
                }
            }
            else{
                return false;
            }
        }
        return result;
    }

    private Uri getNotificationSound(Context c, String sound) {
        Uri customUri = null;

        customUri = TMSUtil.getNotificationSoundUri(c, sound);
        if (customUri != null) {
            return customUri;
        }

        int notiSound = TMSUtil.getNotiSound(c);
        CLog.d("notiSound : " + notiSound);
        if (notiSound > 0) {
            customUri = Uri.parse("android.resource://" + c.getPackageName() + "/" + notiSound);
        } else {
            customUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        return customUri;
    }

    /**
     * Increments a numeric channel ID kept as a string, so "4" becomes "5". A value that does not
     * parse counts as 0 and yields "1", and Integer.MAX_VALUE wraps to "0" instead of overflowing
     * to a negative number.
     */
    private String nextChannelId(String channelId) {
        int ch = 0;
        try {
            ch = Integer.parseInt(channelId);
        } catch (Exception e) {
            CLog.d("currentChannel parsing " + e.getMessage());
        }
        if (ch == Integer.MAX_VALUE) {
            ch = -1;
        }
        ch += 1;
        return String.valueOf(ch);
    }

    /**
     * Creates the fixed NotificationRich.ID channel used when buildBaseNotification is asked for a
     * silent build. It has high importance but no lights, vibration or sound. Once the channel
     * exists, only its name and description are synced, so a later change to the badge setting
     * does not reach it.
     */
    private void createRichChannel(Context c) {
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel nc = nm.getNotificationChannel("NotificationRich.ID");
        String channelName = TMSUtil.getNotificationChannelMutedName(c);
        String channelDescription = TMSUtil.getNotificationChannelMutedDescription(c);
        if (nc == null) {
            boolean showBadge = TMSUtil.isNotiOBadgeEnabled(c);

            NotificationChannel channel = new NotificationChannel("NotificationRich.ID", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            channel.setShowBadge(showBadge);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            nm.createNotificationChannel(channel);

        } else {
            if (!isChannelSame(nc, channelName, channelDescription)) {
                nc.setName(channelName);
                nc.setDescription(channelDescription);
                nm.createNotificationChannel(nc);
            }
        }
    }

    /**
     * Estimates the width in dp for the expanded picture in createBigPictureRemoteViews. In
     * landscape the screen height is used, so the value follows the short side; for example 1080
     * px at density 3.0 gives 360 dp. A non-positive value falls back to 360. isFoldDevice pins
     * the width to 320, and tablets get 570 when isSamsungSmDevice holds or 408 otherwise,
     * overriding the measured value.
     */
    private float getDeviceWidthDp(Context context){
        float width = pxToDp(context, (float)getScreenWidth(context));
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            width = pxToDp(context, (float)getScreenHeight(context));
        }
        CLog.d("deviceWidth : " + width);
        if(width <= 0) {
            return 360.0f;
        }

        if(isFoldDevice(context)){
            width = 320.0f;
        }
        else if(isTablet(context)){
            CLog.i("isRunningOnTablet : true");

            if(isSamsungSmDevice(context)){
                width = 570.0f;
            }
            else{
                width = 408.0f;
            }
        }
        return width;
    }

    /**
     * Picks the collapsed layout: the base one, the night variant only on API 28 in night mode,
     * and the v31 variant when both the device and the target SDK are S or later. The v31 test
     * runs last so it overrides the night choice; the other create*View methods below follow the
     * same rule for their own layouts.
     */
    private RemoteViews createCollapsedView(Context context){

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_collapsed);
        if(android.os.Build.VERSION.SDK_INT == 28 && isNightMode(context)){
            views = new RemoteViews(context.getPackageName(), R.layout.notification_collapsed_night);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_collapsed_v31);
        }

        return views;
    }

    private RemoteViews createBigPictureExpandedView(Context context){

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded);
        if(android.os.Build.VERSION.SDK_INT == 28 && isNightMode(context)){
            views = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_night);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_bigpicture_expanded_v31);
        }

        return views;
    }

    private RemoteViews createBigTextView(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_bigtext_expanded);
        if(android.os.Build.VERSION.SDK_INT == 28 && isNightMode(context)){
            views = new RemoteViews(context.getPackageName(), R.layout.notification_bigtext_expanded_night);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_bigtext_expanded_v31);
        }

        return views;
    }

    private RemoteViews createFullImageView(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_full_image);
        if(android.os.Build.VERSION.SDK_INT == 28 && isNightMode(context)){
            views = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_night);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_full_image_v31);
        }

        return views;
    }

    private RemoteViews createYoutubeView(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_youtube);
        if(android.os.Build.VERSION.SDK_INT == 28 && isNightMode(context)){
            views = new RemoteViews(context.getPackageName(), R.layout.notification_youtube_night);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.S) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_youtube_v31);
        }

        return views;
    }


    /**
     * Divides by density: 1080 px at density 3.0 gives 360 dp.
     */
    public float pxToDp(Context context, float px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dp = px / displayMetrics.density;
        return dp;
    }

    /**
     * Calculate the contrast color by background color
     * greater than 1.6, foreground color is white.
     * @param backColor
     * backColor must have ARGB　format.
     * @return white or black
     */
    public int getContrastColor(int backColor){
        double whiteContrast = ContrastCalculator.getContrastRatio(backColor, Color.WHITE);
        if(whiteContrast > 1.6f){
            return Color.WHITE;
        }
        return Color.BLACK;
    }


    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 23 dp at density 1.5 is 34.5 + 0.5 =
     * 35.0, which becomes 35, while 16 dp at density 2.75 is 44.0 + 0.5 = 44.5, which truncates to
     * 44.
     */
    public int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * get color set by user.
     * @return the user color, or 0 if none is set or it lacks contrast.
     */
    public int getCustomColor(Context c, boolean isColorized){
        // An empty setting gives 0, which every caller reads as no custom color; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse, and that is not caught here.
        String colorStr = TMSUtil.getNotiBackColor(c);
        int backColor = TextUtils.isEmpty(colorStr)?0:Color.parseColor(colorStr);
        // Colorized callers get the raw color with no contrast check.
        if(isColorized){
            return backColor;
        }

        if(backColor==0){
            return backColor;
        }

        double blackContrast = ContrastCalculator.getContrastRatio(backColor, Color.BLACK);
        double whiteContrast = ContrastCalculator.getContrastRatio(backColor, Color.WHITE);
        boolean isBlack = blackContrast > 1.6f;
        boolean isWhite = whiteContrast > 1.6f;
        boolean showWarning = true;
        // From API 28 the color must exceed a contrast ratio of 1.6 against both black and white;
        // below API 28 only contrast with white is required. A color that fails is replaced by 0.
        if(Build.VERSION.SDK_INT >= 28){
            if(isBlack && isWhite){
                showWarning = false;
            }
            else{
                showWarning = true;
            }
        }
        else{
            if(isWhite){
                showWarning = false;
            }
            else{
                showWarning = true;
            }
        }
        if(showWarning){
            backColor = 0;
            CLog.w("Default color is set forced because color must have contrast with background color");
        }

        return backColor;
    }


    /**
     * Picks the preview image. The large icon comes from TMSUtil.loadLargeIcon or, failing that,
     * the configured resource ID, with decoding errors swallowed. With isSmall the stored
     * thumbnail is returned instead, even if it is null. Otherwise, with thumbnails enabled,
     * bigPicture wins over the large icon; with them disabled, only the large icon is used.
     * getDefaultBitmap passes a null picture and isSmall false, so it gets the large icon.
     */
    public Bitmap getLargeIconBitmap(Context c, Bitmap bigPicture, boolean isSmall) {
        Bitmap bigLargeIcon = null;
        bigLargeIcon = TMSUtil.loadLargeIcon(c);
        if (bigLargeIcon == null) {
            int largeIcon = TMSUtil.getLargeIcon(c);
            if (largeIcon > 0) {
                try {
                    bigLargeIcon = BitmapFactory.decodeResource(c.getResources(), largeIcon);
                } catch (Exception e) {
                }
            }
        }

        Bitmap previewImage = bigLargeIcon;
        if(isSmall){
            previewImage = TMSUtil.loadThumbnail(c);
        }
        else{
            // Do not show logo if the user is set to display only the large picture.
            if(TMSUtil.isNotificationShowThumbnail(c)){
                if(bigPicture!=null) {
                    previewImage = bigPicture;
                }
                else if(bigLargeIcon!=null){
                    previewImage = bigLargeIcon;
                }
            }
            else{
                previewImage = bigLargeIcon;
            }
        }
        return previewImage;
    }


    // RemoteViews for bigPicture format
    public RemoteViews createBigPictureRemoteViews(Context c, Bitmap bigPicture) {
        // Chooses an expanded layout whose fixed height fits the picture. FIXED ratio mode, and
        // device plus target SDK at S or later, keep the default layout from
        // createBigPictureExpandedView. Otherwise the picture is scaled to the width from
        // getDeviceWidthDp, 96 dp of text area is added, and the total picks one of the
        // height-named layouts. bigPicture must be non-null from the width check on.
        RemoteViews customView = createBigPictureExpandedView(c);
        IMAGE_RATIO_TYPE imageRatioType = TMSUtil.getNotificationExpandedRatioType(c);
        switch(imageRatioType) {
            case FIXED:
                return customView;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(c) >= Build.VERSION_CODES.S) {
            return customView;
        }

        if(bigPicture.getWidth() == 0){
            return customView;
        }

        if(bigPicture.getHeight() == 0){
            return customView;
        }

        boolean isSamsungDevice = isSamsungSmDevice(c);

        float imageWidth = 0.0f;
        float imageHeight = 0.0f;

        float textAreaHeight = 96.0f;

        imageWidth = (float)bigPicture.getWidth();
        imageHeight = (float)bigPicture.getHeight();

        if(imageWidth <= 0){
            return customView;
        }

        if(imageHeight <= 0){
            return customView;
        }

        float imageRatio = imageWidth/imageHeight;
        if(imageRatio <= 0){
            return customView;
        }
        float customWidth = getDeviceWidthDp(c);
        float customHeight = customWidth/imageRatio;

        CLog.d("width : " + customWidth + "/ height : " + customHeight + ", image width : " + imageWidth + " / height : " + imageHeight + " ratio : " + imageRatio);


        // Example: a 1000x500 picture on a 360 dp width has ratio 2.0 and scaled height 180, and
        // adding 96 gives 276, which falls in [276, 298) and selects h276; a square picture gives
        // 360 + 96 = 456 and selects h456.
        customHeight += textAreaHeight;
        // Each bucket picks the tallest layout not above the total, except below 276, where h276
        // is still used, and at 666 or more, where h666 is the largest.
        if (customHeight < 276.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h276);
        } else if (customHeight >= 276.0f && customHeight < 298.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h276);
        } else if (customHeight >= 298.0f && customHeight < 300.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h298);
        } else if (customHeight >= 300.0f && customHeight < 325.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h300);
        } else if (customHeight >= 325.0f && customHeight < 336.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h325);
        } else if (customHeight >= 336.0f && customHeight < 366.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h336);
        } else if (customHeight >= 366.0f && customHeight < 368.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h366);
        } else if (customHeight >= 368.0f && customHeight < 381.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h368);
        } else if (customHeight >= 381.0f && customHeight < 402.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h381);
        } else if (customHeight >= 402.0f && customHeight < 416.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h402);
        } else if (customHeight >= 416.0f && customHeight < 456.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h416);
        } else if (customHeight >= 456.0f && customHeight < 476.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h456);
        } else if (customHeight >= 476.0f && customHeight < 504.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h476);
        } else if (customHeight >= 504.0f && customHeight < 523.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h504);
        } else if (customHeight >= 523.0f && customHeight < 666.0f) {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h523);
        } else {
            customView = new RemoteViews(c.getPackageName(), R.layout.notification_bigpicture_expanded_h666);
        }

        // Night colors are applied only on this sized-layout path; the early returns above hand
        // back the default layout as it was created.
        applyNightColors(c, customView);
        return customView;
    }

    /**
     * Shows the push as a MessagingStyle conversation. The sender Person carries the title and an
     * icon; one message holds the text, and a second carries the picture as an image attachment.
     * The picture is written as a PNG to image/bigPicture.png in the cache directory and shared
     * through FileProvider with authority <package>.tms.provider. If no URI can be made,
     * buildImageNotification builds the whole notification again. bigPicture must be non-null,
     * since it is compressed unconditionally.
     */
    public NotificationCompat.Builder buildConversationNotification(Context c, Bundle b, Bitmap bigPicture, boolean isSmall) {
        CLog.i("style : Conversation");
        PushMsg pm = new PushMsg(b);
        NotificationCompat.Builder builder = buildBaseNotification(c, b, false);

        CharSequence title = toDisplayText(pm.notiTitle);
        CharSequence message = toDisplayText(pm.notiMsg);

        builder.setContentTitle(title);
        builder.setContentText(message);

        Bitmap personIconBitmap;
        // The sender icon uses the stored thumbnail when isSmall is set, otherwise the default
        // large icon from getDefaultBitmap.
        if(isSmall){
            personIconBitmap = TMSUtil.loadThumbnail(c);
        }
        else{
            personIconBitmap = getDefaultBitmap(c);
        }

        boolean isColorized = isColorized(pm);
        Person messageProfile = null;
        IconCompat messageIcon = null;

        if (personIconBitmap != null) {
            messageIcon = IconCompat.createWithBitmap(personIconBitmap);
        }
        else {
            // BitmapFactory returns null for vector drawables, so drawableToBitmap renders those
            // onto a canvas instead; the tint is skipped when getCustomColor yields 0.
            int smallIconResId = getSmallIconResId(c);
            Bitmap bigPictureBitmap = BitmapFactory.decodeResource(c.getResources(), smallIconResId);

            messageIcon = IconCompat.createWithBitmap(bigPictureBitmap==null? drawableToBitmap(c, smallIconResId):bigPictureBitmap);
            int messageIconTintColor = getCustomColor(c, isColorized);
            if(messageIconTintColor!=0){
                messageIcon.setTint(messageIconTintColor);
            }
        }
        messageProfile = new Person.Builder()
                .setIcon(messageIcon)
                .setName(title).build();
        NotificationCompat.MessagingStyle.Message messageAuth =
                new NotificationCompat.MessagingStyle.Message("", System.currentTimeMillis(), (Person) null);

        // message image

        File cacheDir = new File(c.getCacheDir(), "image");

        if (cacheDir == null || !cacheDir.exists() || !cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
        // Every call writes to the same file, so it holds only the most recent picture; the
        // quality value 100 is ignored for PNG, which is lossless.
        File image = new File(c.getCacheDir(), "image/bigPicture.png");
        try {
            image.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bigPicture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        try {
            FileOutputStream fileOutStream;
            fileOutStream = new FileOutputStream(image);
            fileOutStream.write(byteArray);
            fileOutStream.flush();
            fileOutStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The authority must match a FileProvider the app declares with this suffix; only a
        // NullPointerException from the lookup is caught, and it leaves contentUri null so the
        // fallback below runs.
        String FILE_PROVIDER = TMSUtil.getPackageName(c) + ".tms.provider";
        Uri contentUri = null;
        try {
            contentUri = FileProvider.getUriForFile(c, FILE_PROVIDER, image);
        } catch (NullPointerException e){
            CLog.e("cannot found FileProvider " + FILE_PROVIDER);
        }


        if(contentUri==null){
            return buildImageNotification(c, b, bigPicture, isSmall);
        }
        else{
            messageAuth.setData("image/jpeg", contentUri);

            NotificationCompat.MessagingStyle.Message messageImg =
                    new NotificationCompat.MessagingStyle.Message(message, System.currentTimeMillis() + 100, (Person) null);

            NotificationCompat.MessagingStyle messageStyle = new NotificationCompat.MessagingStyle(messageProfile)
                    .addMessage(messageImg)
                    .addMessage(messageAuth);

            builder.setStyle(messageStyle);
        }

        return builder;
    }


    /**
     * The collapsed and heads-up views show only the picture, or the stored thumbnail with
     * isSmall, in the full-image layout; the title and text are also set for surfaces that ignore
     * custom views. With isAds the build stops there, on the silent rich channel from
     * buildBaseNotification. Otherwise an expanded view is added: a big-text layout or plain
     * description when bigPicture is null, else a sized big-picture layout from
     * createBigPictureRemoteViews.
     */
    public NotificationCompat.Builder buildFullImageNotification(Context c, Bundle b, Bitmap bigPicture, boolean isAds, boolean isSmall) {
        CLog.i("style : FullImageStyle");
        PushMsg p = new PushMsg(b);
        NotificationCompat.Builder builder = buildBaseNotification(c, b, isAds);
        Bitmap bigLargeIcon = bigPicture;

        boolean isColorized = isColorized(p);

        if(isSmall){
            bigLargeIcon = TMSUtil.loadThumbnail(c);
        }

        RemoteViews customView = createFullImageView(c);

        if(bigLargeIcon!=null){
            // In colorized mode the container background takes the color BitmapColorExtractor
            // derives from the image being shown.
            if(isColorized) {
                BitmapColorExtractor bce = new BitmapColorExtractor(c, bigLargeIcon);
                int backColor = bce.getBackgroundColor();
                customView.setInt(R.id.notification_linearlayout_container, "setBackgroundColor", backColor);
            }
            customView.setImageViewBitmap(R.id.notification_imageview_fullImage, bigLargeIcon);
        }

        builder.setContentTitle(toDisplayText(p.notiTitle));
        builder.setContentText(toDisplayText(p.notiMsg));
        builder.setCustomContentView(customView);
        builder.setCustomHeadsUpContentView(customView);

        if(isAds){
            return builder;
        }

        // The large-icon lookup passes the opposite of isSmall to getLargeIconBitmap, so without
        // isSmall the stored thumbnail is used, and with it the picture-or-logo rule applies.
        if(isSmall){
            bigLargeIcon = getLargeIconBitmap(c, bigPicture, false);
        }
        else{
            bigLargeIcon = getLargeIconBitmap(c, bigPicture, true);
        }

        boolean bigExpaned = false;
        int smallIconId = getSmallIconResId(c);
        // -1 is only a starting value: colorized mode fills all four from the picture, while
        // otherwise only mainTextColor is set from getCustomColor, and a result of 0 makes
        // fillRemoteViews leave every layout color unchanged.
        int mainTextColor = -1, textColor = -1, descColor = -1, bgColor = -1;


        if(isColorized) {
            BitmapColorExtractor bce = new BitmapColorExtractor(c, bigPicture);
            mainTextColor = bce.getTitleColor();
            textColor = mainTextColor;
            descColor = bce.getDescriptionColor();
            bgColor = bce.getBackgroundColor();
        }
        else {
            mainTextColor = getCustomColor(c, isColorized);
        }


        // With no picture, an expanded view is added only when isTitleTooLong flags the text and
        // big-text mode is on; short text hides the expand arrow and is shown in the collapsed
        // description instead.
        if(bigPicture==null){
            if(isTitleTooLong(c, toDisplayText(p.notiMsg), bigLargeIcon)){
                if(TMSUtil.isBigTextMode(c)){
                    bigExpaned = true;
                }
            }
            else{
                // short message
                customView.setViewVisibility(R.id.notification_imageview_expand, View.GONE);
                bigExpaned = false;
            }

            if(bigExpaned){
                RemoteViews customBigContentView = createBigTextView(c);
                fillRemoteViews(c, customBigContentView, p, smallIconId, bigLargeIcon, isColorized, mainTextColor, textColor, descColor, bgColor, true);
                builder.setCustomBigContentView(customBigContentView);

                customBigContentView.setViewVisibility(R.id.notification_imageview_expand, View.VISIBLE);
            }
            else{
                // There is no bigPicture, but the part shows only the description text.
                customView.setTextViewText(R.id.notification_textview_description, toDisplayText(p.notiMsg));
            }

            return builder;
        }

        RemoteViews customBigContentView = createBigPictureRemoteViews(c, bigPicture);
        // When the large icon is not meant to show expanded, bigLargeIcon is passed only for
        // fillRemoteViews to hide it again; otherwise the thumbnail setting chooses between the
        // getLargeIconBitmap choice and the default logo.
        fillRemoteViews(c, customBigContentView, p, smallIconId,
                TMSUtil.isNotificationShowLargeIconWhenExpanded(c)?
                        (TMSUtil.isNotificationShowThumbnailWhenExpanded(c)?getLargeIconBitmap(c, bigPicture, isSmall):getDefaultBitmap(c))
                        :bigLargeIcon, isColorized, mainTextColor, textColor, descColor, bgColor, true);

        // padding
        setImagePadding(c, customBigContentView);
        setBigPictureImage(c, customBigContentView, bigPicture);

        builder.setCustomBigContentView(customBigContentView);

        return builder;
    }


    /**
     * Sets up what every style shares. isSound true means the silent NotificationRich.ID channel,
     * no builder sound, an empty vibration pattern and no lights. isSound false means the
     * sound-specific channel from createOrUpdateChannel, using the possibly rotated ID it returns.
     * A tap opens the configured activity or, failing that, sends a type-2 badge broadcast, and
     * dismissal sends a type-1 broadcast.
     */
    public NotificationCompat.Builder buildBaseNotification(Context c, Bundle b, boolean isSound) {
        PushMsg p = new PushMsg(b);
        String channel = getChannelId(c, p.sound);
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isSound)
                createRichChannel(c);
            else
                channel = createOrUpdateChannel(c, channel, p.sound);

            // The channel ID must match what createOrUpdateChannel created: sound plus ID, or the
            // ID alone for an empty sound; for example, sound "bell" with ID "2" posts to channel
            // "bell2".
            String chName = isSound ? "NotificationRich.ID" : (TextUtils.isEmpty(p.sound) ? channel : (p.sound + channel));
            builder = new NotificationCompat.Builder(c, chName);

            builder.setNumber(1);
        } else {
            builder = new NotificationCompat.Builder(c);
        }
        builder.setAutoCancel(true);

        // From API 26 the channel decides sound, vibration, lights and priority, so the builder
        // values set below take effect only on earlier releases; builder sound is set only in
        // normal ringer mode, and a missing flag counts as on.
        if (!isSound && ((AudioManager) c.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            if ("Y".equals(DataKeyUtil.getDBKey(c, "ring_flag")) ||
                    StringUtil.isEmpty(DataKeyUtil.getDBKey(c, "ring_flag"))) {
                builder.setSound(getNotificationSound(c, p.sound));
            } else {
                CLog.d("ring flag N");
            }
        }

        builder.setSmallIcon(getSmallIconResId(c));

        {
            int backColor = getCustomColor(c, isColorized(p));
            if(backColor!=0){
                builder.setColor(backColor);
            }
        }

        builder.setPriority(Notification.PRIORITY_MAX);
        if (!isSound)
            builder.setLights(1, 1000, 2000);

        if (isSound)
            builder.setVibrate(new long[0]);
        else if ("Y".equals(DataKeyUtil.getDBKey(c, "vibe_flag")) ||
                StringUtil.isEmpty(DataKeyUtil.getDBKey(c, "vibe_flag")))
            builder.setDefaults(Notification.DEFAULT_VIBRATE);

        boolean applyGroupCommand = true;

        // applyGroupCommand ends false only when isKernelAbove4 holds and the build is silent or
        // the style is "Y" or "F". With grouping enabled, only those builds get a group key; with
        // grouping disabled, every notification gets a key equal to its own ID, so notifications
        // with different IDs fall into separate groups.
        if(isKernelAbove4(c)){
            if(!isSound){
                if("Y".equals(p.getStyle())){
                    applyGroupCommand = false;
                }
                if("F".equals(p.getStyle())){
                    applyGroupCommand = false;
                }
            }
            else{
                applyGroupCommand = false;
            }
        }

        if (TMSUtil.isNotiGroupEnabled(c)) {
            if (!applyGroupCommand) {
                builder.setGroup(String.valueOf(p.getNotificationId()));
            }
        } else {
            builder.setGroup(String.valueOf(p.getNotificationId()));
        }

        PendingIntent pendingIntent = null;
        // A configured click activity that fails to resolve still leads to the badge broadcast, so
        // every notification gets some tap action.
        if (!TextUtils.isEmpty(TMSUtil.getNotificationClickActivityClass(c))) {
            pendingIntent = createContentIntent(c, b, p.getNotificationId());
            if(pendingIntent==null){
                pendingIntent = createBadgeIntent(c, b, 2, p.getNotificationId());
            }
        } else {
            pendingIntent = createBadgeIntent(c, b, 2, p.getNotificationId());
        }

        builder.setContentIntent(pendingIntent);

        //To receive broadcast when messages are dismissed
        builder.setDeleteIntent(createBadgeIntent(c, b, 1, p.getNotificationId()));

        return builder;
    }


    /**
     * Uses the platform BigTextStyle. The collapsed text may be replaced by a configured summary
     * from getNotiContent, while the expanded text always holds the full message. The large icon
     * is the thumbnail with isSmall, else the default logo. With rich set, it returns before
     * applying the style and posts on the silent channel.
     */
    public NotificationCompat.Builder buildBigTextNotification(Context c, Bundle b, boolean rich, boolean isSmall) {
        CLog.i("style : BigText");
        PushMsg p = new PushMsg(b);

        NotificationCompat.Builder builder = buildBaseNotification(c, b, rich);
        Bitmap bigLargeIcon = null;
        if(isSmall){
            bigLargeIcon = TMSUtil.loadThumbnail(c);
        }
        else{
            bigLargeIcon = getDefaultBitmap(c);
        }
        if(bigLargeIcon!=null) {
            builder.setLargeIcon(bigLargeIcon);
        }
        builder.setContentTitle(toDisplayText(p.notiTitle));
        builder.setContentText(toDisplayText(p.notiMsg));

        if(rich){
            return builder;
        }

        if (TMSUtil.isBigTextMode(c)) {

            NotificationCompat.BigTextStyle bigTextStyle =
                    new NotificationCompat.BigTextStyle(builder);
            builder.setContentTitle(toDisplayText(p.notiTitle));
            builder.setContentText(toDisplayText(StringUtil.isEmpty(TMSUtil.getNotiContent(c)) ?
                    p.notiMsg : TMSUtil.getNotiContent(c)));

            bigTextStyle.setBigContentTitle(toDisplayText(p.notiTitle));
            bigTextStyle.bigText(toDisplayText(p.notiMsg));
            builder.setStyle(bigTextStyle);
        }

        return builder;

    }

    /**
     * Parses the text into styled text when StringUtil.isHtml accepts it, using legacy mode from
     * API 25 and the older call before that; plain text and empty or null input come back
     * unchanged.
     */
    public CharSequence toDisplayText(String s) {
        if(TextUtils.isEmpty(s))
            return s;
        CharSequence rs = null;
        if (StringUtil.isHtml(s)) {
            if (Build.VERSION.SDK_INT > 24) {
                rs = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
            } else {
                rs = Html.fromHtml(s);
            }
        } else {
            rs = s;
        }
        return rs;
    }

    /**
     * Applies the SDK night colors only on API 28 in night mode, the same case in which the
     * create*View methods pick night layouts; otherwise the views are left as they are.
     */
    public void applyNightColors(Context c, RemoteViews view){

        boolean isNightMode = false;
        if(android.os.Build.VERSION.SDK_INT == 28 && isNightMode(c)){
            isNightMode = true;
        }

        if(!isNightMode){
            return;
        }

        view.setInt(R.id.notification_relativelayout_expandedImageContainer, "setBackgroundColor", c.getResources().getColor(R.color.colorSdkNotificationBackground));
        view.setInt(R.id.notification_relativelayout_container, "setBackgroundColor", c.getResources().getColor(R.color.colorSdkNotificationBackground));
        view.setTextColor(R.id.notification_textview_appName, c.getResources().getColor(R.color.colorSdkNotificationIcon));
        view.setTextColor(R.id.notification_textview_time, c.getResources().getColor(R.color.colorSdkNotificationTextTime));
        view.setTextColor(R.id.notification_textview_title, c.getResources().getColor(R.color.colorSdkNotificationTextContentTitle));
        view.setTextColor(R.id.notification_textview_description, c.getResources().getColor(R.color.colorSdkNotificationTextContentText));


    }

    /**
     * Each scale type has its own ImageView in the expanded layout; only the one matching the
     * configured type is made visible and given the picture, and a type not listed leaves the view
     * untouched.
     */
    public void setBigPictureImage(Context c, RemoteViews remoteView, Bitmap bigPicture){
        ImageView.ScaleType imageScaleType = TMSUtil.getNotificationExpandedImageScaleType(c);
        int viewId = 0;
        switch(imageScaleType){
            case FIT_XY:
                viewId = R.id.notification_imageview_bigPicture_fitXy;
                break;
            case FIT_CENTER:
                viewId = R.id.notification_imageview_bigPicture_fitCenter;
                break;
            case FIT_START:
                viewId = R.id.notification_imageview_bigPicture_fitStart;
                break;
            case FIT_END:
                viewId = R.id.notification_imageview_bigPicture_fitEnd;
                break;
            case CENTER_INSIDE:
                viewId = R.id.notification_imageview_bigPicture_centerInside;
                break;
            case CENTER_CROP:
                viewId = R.id.notification_imageview_bigPicture_centerCrop;
                break;
            case CENTER:
                viewId = R.id.notification_imageview_bigPicture_center;
                break;
            case MATRIX:
                viewId = R.id.notification_imageview_bigPicture_matrix;
                break;
            default:
                return;
        }
        remoteView.setViewVisibility(viewId, View.VISIBLE);
        remoteView.setImageViewBitmap(viewId, bigPicture);

    }

    /**
     * Shortcut for collapsed views: the full overload with bigExpand false.
     */
    public void fillRemoteViews(Context c, RemoteViews customView, PushMsg p, int smallIconId, Bitmap bigLargeIcon, boolean isColorized, int mainTextColor, int textColor, int descColor, int bgColor){
        fillRemoteViews(c, customView, p, smallIconId, bigLargeIcon, isColorized, mainTextColor, textColor, descColor, bgColor, false);
    }

    /**
     * Writes the title, message, time, app name and icons into a custom layout, applying padding
     * and colors first. A mainTextColor of 0 leaves all layout colors as they are, even in
     * colorized mode; otherwise it tints the app name, small icon and expand arrow, and colorized
     * mode also sets the backgrounds and text colors. In collapsed use with big-text mode, the
     * message is the configured summary if one is set. Expanded use hides the large icon when that
     * setting is off and shows an up arrow instead of a down arrow.
     */
    public void fillRemoteViews(Context c, RemoteViews customView, PushMsg p, int smallIconId, Bitmap bigLargeIcon, boolean isColorized, int mainTextColor, int textColor, int descColor, int bgColor, boolean bigExpand){

        setContainerPadding(c, customView);
        if(mainTextColor!=0){
            customView.setTextColor(R.id.notification_textview_appName, mainTextColor);
            customView.setInt(R.id.notification_imageview_smallIcon, "setColorFilter", mainTextColor);
            customView.setInt(R.id.notification_imageview_expand, "setColorFilter", mainTextColor);
            if(isColorized) {
                customView.setInt(R.id.notification_linearlayout_container, "setBackgroundColor", bgColor);
                customView.setInt(R.id.notification_relativelayout_expandedImageContainer, "setBackgroundColor", bgColor);
                customView.setTextColor(R.id.notification_textview_title, textColor);
                customView.setTextColor(R.id.notification_textview_description, descColor);
                customView.setTextColor(R.id.notification_textview_time, descColor);
                customView.setTextColor(R.id.notification_textview_dot, descColor);

            }
        }

        String message = p.notiMsg;
        if(!bigExpand){
            if(TMSUtil.isBigTextMode(c)){
                message = TMSUtil.getNotiContent(c);
                if(TextUtils.isEmpty(message)){
                    message = p.notiMsg;
                }
            }
        }
        customView.setTextViewText(R.id.notification_textview_title, toDisplayText(p.notiTitle));
        customView.setTextViewText(R.id.notification_textview_description, toDisplayText(message));
        customView.setTextViewText(R.id.notification_textview_time, DateUtil.getNotificationWhenTime());
        customView.setTextViewText(R.id.notification_textview_appName, TMSUtil.getAppLabel(c));
        customView.setImageViewResource(R.id.notification_imageview_smallIcon, smallIconId);

        if(bigLargeIcon!=null){
            customView.setImageViewBitmap(R.id.notification_imageview_largeIcon, bigLargeIcon);
            customView.setViewVisibility(R.id.notification_relativelayout_largeIcon, View.VISIBLE);
            customView.setViewVisibility(R.id.notification_imageview_largeIcon, View.VISIBLE);
        }
        else{
            customView.setViewVisibility(R.id.notification_relativelayout_largeIcon, View.GONE);
            customView.setViewVisibility(R.id.notification_imageview_largeIcon, View.GONE);
        }

        if(bigExpand){
            if(!TMSUtil.isNotificationShowLargeIconWhenExpanded(c)){
                customView.setViewVisibility(R.id.notification_relativelayout_largeIcon, View.GONE);
                customView.setViewVisibility(R.id.notification_imageview_largeIcon, View.GONE);
            }
        }
        customView.setImageViewResource(R.id.notification_imageview_expand, (bigExpand?R.drawable.ic_sdk_navigate_up_fill:R.drawable.ic_sdk_navigate_down_fill));

    }

    /**
     * Asks the package manager which activities answer the HOME intent and returns true if any
     * belongs to one of the listed launcher packages; a null or empty result means false.
     * isMiuiHome below works the same way with its own list.
     */
    public boolean isSamsungHome(Context c){

        List<String> homes = new ArrayList<String>();
        homes.add("com.sec.android.app.launcher");
        homes.add("com.sec.android.app.twlauncher");

        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        final List<ResolveInfo> resolveInfos = c.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos != null && resolveInfos.size() != 0){
            for (final ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo == null) {
                    continue;
                }
                if (resolveInfo.activityInfo == null) {
                    continue;
                }
                final String name = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(name) && homes.contains(name)) {
                    return true;
                }
            }
            return false;

        } else {
            return false;
        }
    }

    /**
     * Measures the text's pixel width with a TextView styled as notification text. Over 935 px
     * without a large icon, or over 820 px with one, counts as too long. On API 29 and later the
     * styled text is measured, before that the HTML-stripped string. Any error while measuring
     * counts as too long; empty text, or text that is empty once HTML is stripped, never does.
     */
    public boolean isTitleTooLong(Context c, CharSequence noti, Bitmap bitmap){
        if(TextUtils.isEmpty(noti)){
            return false;
        }

        String label = stripHtml(noti.toString());
        if(TextUtils.isEmpty(label)){
            return false;
        }

        TextView t = new TextView(c);
        try {
            t.setTextAppearance(androidx.core.R.style.TextAppearance_Compat_Notification);
        }
        catch (Resources.NotFoundException nfe){
            CLog.w("res not found. R.style.TextAppearance_Compat_Notification");
        }

        t.setText(noti);
        Rect bounds = new Rect();
        Paint textPaint = t.getPaint();
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                textPaint.getTextBounds(noti, 0, noti.length(), bounds);
            }
            else{
                // isTitleTooLong may not be accurate.
                textPaint.getTextBounds(label, 0, label.length(), bounds);
            }

            int textWidth = bounds.width();
            CLog.d("textWidth " + textWidth);
            if(bitmap==null){
                if(textWidth > 935){
                    return true;
                }
            }
            else{
                if(textWidth > 820){
                    return true;
                }
            }
        }
        catch (Exception e){
            return true;
        }

        return false;
    }

    /**
     * @param pm PushMsg
     * @return true if colorize is "Y" and the Palette library is available
     */
    public boolean isColorized(PushMsg pm){
        String isColorize = pm.colorize;
        if(TextUtils.isEmpty(isColorize)){
            return false;
        }
        if(!"Y".equals(isColorize)){
            return false;
        }
        if(!isPaletteAvailable()){
            return false;
        }
        return true;
    }

    /**
     * Renders a drawable at its intrinsic size onto a new ARGB_8888 bitmap, which also covers
     * vector drawables that BitmapFactory cannot decode.
     */
    public Bitmap drawableToBitmap(Context context, int resource) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, resource);
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    // style BigPictureStyle
    public NotificationCompat.Builder buildBigPictureNotification(Context c, Bundle b, Bitmap bigPicture, boolean isSmall) {
        // Uses the platform BigPictureStyle. The large icon follows getLargeIconBitmap, the
        // collapsed text may be replaced by the configured summary, and the full message becomes
        // the expanded summary. The expanded large icon follows the same two settings as the
        // custom layouts, and passing null removes it so only the picture shows.
        CLog.i("style : BigPicture");
        PushMsg p = new PushMsg(b);

        NotificationCompat.Builder builder = buildBaseNotification(c, b, false);
        Bitmap bigLargeIcon = getLargeIconBitmap(c, bigPicture, isSmall);
        if(bigLargeIcon!=null) {
            builder.setLargeIcon(bigLargeIcon);
        }

        builder.setContentTitle(toDisplayText(p.notiTitle));
        builder.setContentText(toDisplayText(StringUtil.isEmpty(TMSUtil.getNotiContent(c)) ? p.notiMsg : TMSUtil.getNotiContent(c)));

        NotificationCompat.BigPictureStyle bigStyle =
                new NotificationCompat.BigPictureStyle(builder);

        bigStyle.bigPicture(bigPicture);
        bigStyle.setBigContentTitle(toDisplayText(p.notiTitle));
        bigStyle.setSummaryText(toDisplayText(p.notiMsg));
        if(TMSUtil.isNotificationShowLargeIconWhenExpanded(c)){
            bigLargeIcon = TMSUtil.isNotificationShowThumbnailWhenExpanded(c)?getLargeIconBitmap(c, bigPicture, isSmall):getDefaultBitmap(c);
            if(bigLargeIcon!=null){
                bigStyle.bigLargeIcon(bigLargeIcon);
            }
        }
        else{
            bigStyle.bigLargeIcon((Bitmap) null);
        }
        builder.setStyle(bigStyle);
        return builder;
    }

    public Bitmap getDefaultBitmap(Context c){
        return getLargeIconBitmap(c, null, false);
    }

    /**
     * Small icon priority: the configured resource ID, then the icon of the app's own package,
     * then the SDK warning drawable with an error log. The package name is read from the app's
     * launch intent, so the app must have a launchable activity.
     */
    public int getSmallIconResId(Context c) {
        int smallIcon= TMSUtil.getIcon(c);
        if(smallIcon > 0){
            CLog.i("small icon(userset) :" + smallIcon);
            return smallIcon;
        }

        String packageName = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()).getComponent().getPackageName();
        PackageManager packageManager = c.getPackageManager();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Resources res = packageManager.getResourcesForApplication(applicationInfo);
            smallIcon = applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if(smallIcon > 0){
            CLog.i("small icon(auto) :" + smallIcon);
            return smallIcon;
        }

        CLog.e("You must set the small icon");
        return R.drawable.ic_sdk_warning;
    }

    /**
     * FOREGROUND_SERVICE exists as a permission only from API 28, so earlier releases count as
     * granted.
     */
    public boolean hasForegroundPermission(Context c){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        } else {
            int result = ContextCompat.checkSelfPermission(c, "android.permission.FOREGROUND_SERVICE");
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isForegroundDenied(Context c){
        return !hasForegroundPermission(c);
    }

    /**
     * Returns the kernel release string from uname, or an empty string when the call fails.
     */
    public String getKernelVersion(Context c) {
        String result = "";
        try {
            result = Os.uname().release;
        } catch (Exception ex) {
        }
        return result;
    }

    public float getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public float getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the night bits of the current configuration; an undefined night mode counts as day.
     */
    public boolean isNightMode(Context c){
        int nightMode = c.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
                // Night off
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
                // Night on
        }
        return false;
    }

    /**
     * Treats a smallest screen width of 600 dp or more as a tablet, in either orientation.
     */
    public boolean isTablet(Context c){
        if ((c.getResources().getConfiguration().smallestScreenWidthDp >= 600)) {
            return true;
        }
        return false;
    }

    /**
     * True only when isSamsungSmDevice holds and the second dot-separated field of the kernel
     * release is a number above 4. Example: release "4.14.113" splits into 4, 14 and 113, and 14 >
     * 4 gives true; a missing or non-numeric second field gives false.
     */
    public boolean isKernelAbove4(Context context){
        // kernel v4 for only samsung
        // for the time being, it is checked as android v9

        if(!isSamsungSmDevice(context)){
            return false;
        }

        if(android.os.Build.VERSION.SDK_INT != 28){
            return false;
        }

        String v = getKernelVersion(context);
        if(TextUtils.isEmpty(v)){
            return false;
        }

        CLog.d("kernel " + v);

        int kernelVersion = 0;

        try {
            // String.split takes a regex, so the dot is quoted to split on a literal period
            // instead of matching any character.
            kernelVersion = Integer.parseInt(v.split(Pattern.quote("."))[1]);
        }
        catch (Exception e){
            return false;
        }

        if(kernelVersion > 4){
            return true;
        }

        return false;

    }

    /**
     * Requires a listed launcher from isSamsungHome, a model whose first three characters are
     * "SM-", and API 26 or later; models shorter than three characters are rejected before
     * substring could throw.
     */
    public boolean isSamsungSmDevice(Context context) {
        if(!isSamsungHome(context)){
            return false;
        }

        String model = DeviceUtil.getDeviceModel();
        if(model.length() < 3){
            return false;
        }
        if(model.substring(0, 3).contains("SM-") && Build.VERSION.SDK_INT >= 26) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same launcher check, then returns true when the model's first five characters are
     * "SM-F9"; shorter models return false so substring stays in range.
     */
    public boolean isFoldDevice(Context context) {
        if(!isSamsungHome(context)){
            return false;
        }

        String model = DeviceUtil.getDeviceModel();
        if(model.length() < 5){
            return false;
        }

        if (model.substring(0, 5).contains("SM-F9")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isMiuiLauncher(Context context){
        if(isMiuiHome(context)){
            return true;
        }
        return false;
    }

    /**
     * True sends buildStyledNotification and buildImageNotification to the custom RemoteViews
     * builders; false selects the platform BigText and BigPicture styles.
     */
    public boolean useBigStyle(Context context){
        // custom layouts are never used on the MIUI launcher
        if(TMSUtil.isNotificationUseCustomLayout(context)){
            if(isMiuiLauncher(context)){
                return false;
            }
            return true;
        }

        return false;
    }


    /**
     * Custom text layout with no picture: the null picture makes buildCustomTextNotification use
     * the default logo or the thumbnail and skip picture-based colors.
     */
    public NotificationCompat.Builder buildDefaultNotification(Context c, Bundle b, boolean rich, boolean isSmall){
        return buildCustomTextNotification(c, b, null, rich, isSmall);
    }

    /**
     * Changes nothing for API 31 targets on API 31 devices, or when isMiuiLauncher holds;
     * otherwise the container gets 18/16/23/16 dp (left, top, right, bottom) when
     * isSamsungSmDevice holds and 10/16/16/16 dp elsewhere.
     */
    public void setContainerPadding(Context c, RemoteViews remoteView){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(c) >= Build.VERSION_CODES.S) {
            return;
        }

        if(isMiuiLauncher(c)){
            return;
        }

        // Samsung SM device check
        if(isSamsungSmDevice(c)){
            remoteView.setViewPadding(R.id.notification_linearlayout_container, dpToPx(c, 18), dpToPx(c, 16), dpToPx(c, 23), dpToPx(c, 16));
        }
        else{
            remoteView.setViewPadding(R.id.notification_linearlayout_container, dpToPx(c, 10), dpToPx(c, 16), dpToPx(c, 16), dpToPx(c, 16));
        }
    }

    /**
     * Detects the AndroidX Palette library by loading one of its classes by name; without it,
     * isColorized returns false and every builder uses plain colors.
     */
    public boolean isPaletteAvailable(){
        try {
            Class.forName("androidx.palette.graphics.Palette");
        } catch (Exception e) {
            CLog.i("If you want to use colorized style, you must import Palette library(https://developer.android.com/training/material/palette-colors#set-up-the-library)");
            return false;
        }
        return true;
    }

    public boolean isMiuiHome(Context c){

        List<String> homes = new ArrayList<String>();
        homes.add("com.miui.miuilite");
        homes.add("com.miui.home");
        homes.add("com.miui.miuihome");
        homes.add("com.miui.miuihome2");
        homes.add("com.miui.mihome");
        homes.add("com.miui.mihome2");
        homes.add("com.i.miui.launcher");

        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        final List<ResolveInfo> resolveInfos = c.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos != null && resolveInfos.size() != 0){
            for (final ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo == null) {
                    continue;
                }
                if (resolveInfo.activityInfo == null) {
                    continue;
                }
                final String name = resolveInfo.activityInfo.packageName;
                if (!TextUtils.isEmpty(name) && homes.contains(name)) {
                    return true;
                }
            }
            return false;

        } else {
            return false;
        }
    }

    /**
     * Custom-layout counterpart of buildBigPictureNotification. The collapsed view is filled like
     * a text notification, with the large icon from getLargeIconBitmap. The expanded view is sized
     * by createBigPictureRemoteViews, padded, and given the picture by scale type. Colors come
     * from the picture in colorized mode, else from getCustomColor; bigPicture must be a decoded
     * image.
     */
    public NotificationCompat.Builder buildCustomImageNotification(Context c, Bundle b, Bitmap bigPicture, boolean isSmall) {
        CLog.i("style : CustomImage");
        PushMsg p = new PushMsg(b);

        NotificationCompat.Builder builder = buildBaseNotification(c, b, false);

        boolean isColorized = isColorized(p);

        int smallIconId = getSmallIconResId(c);
        int mainTextColor = -1, textColor = -1, descColor = -1, bgColor = -1;

        Bitmap bigLargeIcon = getLargeIconBitmap(c, bigPicture, isSmall);

        if(isColorized) {
            BitmapColorExtractor bce = new BitmapColorExtractor(c, bigPicture);
            mainTextColor = bce.getTitleColor();
            textColor = mainTextColor;
            descColor = bce.getDescriptionColor();
            bgColor = bce.getBackgroundColor();
        }
        else {
            mainTextColor = getCustomColor(c, isColorized);
        }

        RemoteViews customView = createCollapsedView(c);
        fillRemoteViews(c, customView, p, smallIconId, bigLargeIcon, isColorized, mainTextColor, textColor, descColor, bgColor);
        RemoteViews customBigContentView = createBigPictureRemoteViews(c, bigPicture);

        fillRemoteViews(c, customBigContentView, p, smallIconId,
                TMSUtil.isNotificationShowLargeIconWhenExpanded(c)?
                        (TMSUtil.isNotificationShowThumbnailWhenExpanded(c)?getLargeIconBitmap(c, bigPicture, isSmall):getDefaultBitmap(c))
                        :bigLargeIcon, isColorized, mainTextColor, textColor, descColor, bgColor, true);

        setImagePadding(c, customBigContentView);
        setBigPictureImage(c, customBigContentView, bigPicture);

        builder.setCustomContentView(customView);
        builder.setCustomHeadsUpContentView(customView);
        builder.setCustomBigContentView(customBigContentView);

        builder.setContentTitle(toDisplayText(p.notiTitle));
        builder.setContentText(toDisplayText(p.notiMsg));

        return builder;
    }

    /**
     * Custom-layout text notification. The image beside the text is the thumbnail with isSmall,
     * otherwise the getLargeIconBitmap choice. In colorized mode with a picture, colors come from
     * that picture. Without a picture, a configured background color is painted into a 10x10
     * bitmap for BitmapColorExtractor. With neither, mainTextColor 0 leaves layout colors
     * unchanged. An expanded big-text view is added only for text that isTitleTooLong flags while
     * big-text mode is on.
     */
    public NotificationCompat.Builder buildCustomTextNotification(Context c, Bundle b, Bitmap bigPicture, boolean rich, boolean isSmall){
        CLog.i("style : CustomText");
        PushMsg p = new PushMsg(b);

        NotificationCompat.Builder builder = buildBaseNotification(c, b, rich);

        boolean isColorized = isColorized(p);

        int backColor = getCustomColor(c, isColorized);
        int smallIconId = getSmallIconResId(c);
        int mainTextColor = -1, textColor = -1, descColor = -1, bgColor = -1;
        Bitmap bigPictureBitmap = null;
        if(isSmall){
            bigPictureBitmap = TMSUtil.loadThumbnail(c);
        }
        else{
            bigPictureBitmap = getLargeIconBitmap(c, bigPicture, isSmall);
        }

        if(isColorized){
            if(bigPicture!=null) {
                BitmapColorExtractor bce = new BitmapColorExtractor(c, bigPicture);
                mainTextColor = bce.getTitleColor();
                textColor = mainTextColor;
                descColor = bce.getDescriptionColor();
                bgColor = bce.getBackgroundColor();
            }
            else{
                if(backColor==0){
                    // no picture
                    mainTextColor = backColor;
                    textColor = -1;
                    descColor = -1;
                    bgColor = -1;
                }
                else{
                    Bitmap defaultBigPictureBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888); // bitmap must be mutable
                    Canvas canvas = new Canvas();
                    canvas.setBitmap(defaultBigPictureBitmap);
                    canvas.drawColor(backColor);
                    canvas.drawBitmap(defaultBigPictureBitmap, 0, 0, null);

                    BitmapColorExtractor bce = new BitmapColorExtractor(c, defaultBigPictureBitmap);
                    mainTextColor = bce.getTitleColor();
                    textColor = mainTextColor;
                    descColor = bce.getDescriptionColor();
                    bgColor = bce.getBackgroundColor();
                }
            }
        }
        else {
            mainTextColor = backColor;
        }

        RemoteViews customView = createCollapsedView(c);
        fillRemoteViews(c, customView, p, smallIconId, bigPictureBitmap, isColorized, mainTextColor, textColor, descColor, bgColor);

        boolean bigExpaned = false;
        if(isTitleTooLong(c, toDisplayText(p.notiMsg), bigPictureBitmap)){
            if(TMSUtil.isBigTextMode(c)){
                bigExpaned = true;
            }
        }
        else{
            // short message
            customView.setViewVisibility(R.id.notification_imageview_expand, View.GONE);
            bigExpaned = false;
        }

        if(bigExpaned){
            RemoteViews customBigContentView = createBigTextView(c);
            fillRemoteViews(c, customBigContentView, p, smallIconId, bigPictureBitmap, isColorized, mainTextColor, textColor, descColor, bgColor, true);
            builder.setCustomBigContentView(customBigContentView);

            customView.setViewVisibility(R.id.notification_imageview_expand, View.VISIBLE);
            customBigContentView.setViewVisibility(R.id.notification_imageview_expand, View.VISIBLE);
        }
        else{
            customView.setTextViewText(R.id.notification_textview_description, toDisplayText(p.notiMsg));
        }

        // With rich set, the expand arrow stays visible even when the text was short and the arrow
        // was hidden above.
        if(rich){
            customView.setViewVisibility(R.id.notification_imageview_expand, View.VISIBLE);
        }

        builder.setCustomContentView(customView);
        builder.setCustomHeadsUpContentView(customView);

        builder.setContentTitle(toDisplayText(p.notiTitle));
        builder.setContentText(toDisplayText(p.notiMsg));

        return builder;
    }

    /**
     * Entry point for text notifications: a custom layout when useBigStyle allows it, else the
     * platform BigTextStyle.
     */
    public NotificationCompat.Builder buildStyledNotification(Context c, Bundle b, boolean rich, boolean isSmall){

        if(useBigStyle(c)){
            return buildDefaultNotification(c, b, rich, isSmall);
        }

        return buildBigTextNotification(c, b, rich, isSmall);
    }

    /**
     * A forced channel ID always wins. Otherwise the stored ID for this sound is read, under
     * noti_channel_id for an empty or null sound and channel_<sound> otherwise, defaulting to "0".
     * createOrUpdateChannel writes the same keys when it rotates an ID.
     */
    public String getChannelId(Context c, String sound) {
        String forcedChannelId = TMSUtil.getNotificationChannelIdSetByForced(c);
        if (!TextUtils.isEmpty(forcedChannelId)) {
            return forcedChannelId;
        }
        String channelId = DataKeyUtil.getDBKey(c, TextUtils.isEmpty(sound) ? "noti_channel_id" : "channel_" + sound);
        return StringUtil.isEmpty(channelId) ? "0" : channelId;
    }

    /**
     * Returns the plain text left after parsing any HTML and dropping the markup; empty or null
     * input comes back unchanged. isTitleTooLong uses it before measuring.
     */
    public String stripHtml(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(s).toString();
    }

    /**
     * Creates or checks the default channel with no sound ahead of any push. This runs only when
     * both the device and the target SDK are API 26 or later, since notification channels do not
     * exist before that. With an empty sound the channel ID is the stored ID alone, for example
     * "0" on first run.
     */
    public void createDefaultChannel(Context c) {
        String log;
        if (Build.VERSION.SDK_INT > 25) {
            if (TMSUtil.getTargetSdkVersion(c) > 25) {
                String channelId = getChannelId(c, null);
                createOrUpdateChannel(c, channelId, "");
                log = "notificationChannel [" + channelId + "] was created.";
            } else {
                log = "notificationChannel was not created. TargetSDK Version is lower than 26.";
            }
        } else {
            log = "notificationChannel was not created. Device Version is lower than 26.";
        }
        CLog.i(log);
    }

    /**
     * Pads the expanded picture container. HAS_PADDING gives 23 dp sides when isSamsungSmDevice
     * holds and 16 dp otherwise, with no top padding and 16 dp at the bottom. NO_PADDING removes
     * all padding, and any other type keeps the layout's own. Like the other padding helpers, it
     * changes nothing for API 31 targets on API 31 devices.
     */
    public void setImagePadding(Context c, RemoteViews view){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(c) >= Build.VERSION_CODES.S) {
            return;
        }

        IMAGE_PADDING_TYPE imagePaddingType = TMSUtil.getNotificationExpandedPaddingType(c);
        switch(imagePaddingType){
            case HAS_PADDING:
                // Samsung SM device check
                if(isSamsungSmDevice(c)){
                    view.setViewPadding(R.id.notification_relativelayout_expandedImageContainer, dpToPx(c, 23), 0, dpToPx(c, 23), dpToPx(c, 16));
                }
                else{
                    view.setViewPadding(R.id.notification_relativelayout_expandedImageContainer, dpToPx(c, 16), 0, dpToPx(c, 16), dpToPx(c, 16));
                }
                break;
            case NO_PADDING:
                view.setViewPadding(R.id.notification_relativelayout_expandedImageContainer, 0, 0, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for picture notifications: buildCustomImageNotification when useBigStyle allows
     * it, else the platform BigPictureStyle; buildConversationNotification also falls back here.
     */
    public NotificationCompat.Builder buildImageNotification(Context c, Bundle b, Bitmap bigPicture, boolean isSmall){
        if(useBigStyle(c)){
            return buildCustomImageNotification(c, b, bigPicture, isSmall);
        }

        return buildBigPictureNotification(c, b, bigPicture, isSmall);
    }

    /**
     * Follows the same skip rules as setContainerPadding, then pads the left text column with 18
     * dp (or 10 dp) on the left, 16 dp top and bottom, and none on the right.
     */
    public void setTextPadding(Context c, RemoteViews customView){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(c) >= Build.VERSION_CODES.S) {
            return;
        }

        if(isMiuiLauncher(c)){
            return;
        }

        if(isSamsungSmDevice(c)){
            customView.setViewPadding(R.id.notification_linearlayout_leftContainer, dpToPx(c, 18), dpToPx(c, 16), 0, dpToPx(c, 16));
        }
        else{
            customView.setViewPadding(R.id.notification_linearlayout_leftContainer, dpToPx(c, 10), dpToPx(c, 16), 0, dpToPx(c, 16));
        }
    }


    /**
     * Uses the layout from createYoutubeView for the collapsed and heads-up views: text beside the
     * picture, or beside the stored thumbnail with isSmall, in either a square or a non-square
     * ImageView. For rich it stops there. Otherwise colors are recomputed from bigPicture, and an
     * expanded view is added the same way as in buildFullImageNotification.
     */
    public NotificationCompat.Builder buildYoutubeNotification(Context c, Bundle b, Bitmap bigPicture, boolean rich, boolean isSmall) {
        CLog.i("style : Youtube");
        PushMsg p = new PushMsg(b);

        NotificationCompat.Builder builder = buildBaseNotification(c, b, rich);

        Bitmap bigLargeIcon = bigPicture;

        if(isSmall){
            bigLargeIcon = TMSUtil.loadThumbnail(c);
        }

        RemoteViews customView = createYoutubeView(c);

        setTextPadding(c, customView);

        int smallIconId = getSmallIconResId(c);

        boolean isColorized = isColorized(p);

        int mainTextColor = -1, textColor = -1, descColor = -1, bgColor = -1;


        if(isColorized){
            // Colorized mode derives the collapsed colors from the image shown, which is the
            // thumbnail when isSmall is set; the expanded view later recomputes them from
            // bigPicture.
            BitmapColorExtractor bce = new BitmapColorExtractor(c, bigLargeIcon);
            mainTextColor = bce.getTitleColor();
            textColor = mainTextColor;
            descColor = bce.getDescriptionColor();
            bgColor = bce.getBackgroundColor();
        }
        else{
            mainTextColor = getCustomColor(c, isColorized);
        }

        if(mainTextColor!=0) {
            customView.setTextColor(R.id.notification_textview_appName, mainTextColor);

            customView.setInt(R.id.notification_imageview_smallIcon, "setColorFilter", mainTextColor);
            customView.setInt(R.id.notification_imageview_expand, "setColorFilter", mainTextColor);

        }
        if(isColorized){
            customView.setInt(R.id.notification_linearlayout_container, "setBackgroundColor", bgColor);
            customView.setTextColor(R.id.notification_textview_title, textColor);
            customView.setTextColor(R.id.notification_textview_description, descColor);
            customView.setTextColor(R.id.notification_textview_time, descColor);
            customView.setTextColor(R.id.notification_textview_dot, descColor);
        }

        customView.setTextViewText(R.id.notification_textview_title, toDisplayText(p.notiTitle));
        customView.setTextViewText(R.id.notification_textview_description, toDisplayText(p.notiMsg));

        if(bigLargeIcon!=null){
            // Only an exact ratio of 1.0, such as 480x480, selects the square view, so 481x480
            // already counts as non-square; one of the two views is always hidden.
            float bigPictureRatio = (float) bigLargeIcon.getWidth()/bigLargeIcon.getHeight();
            if(bigPictureRatio==1.0f){
                customView.setImageViewBitmap(R.id.notification_imageview_thumbnail_square, bigLargeIcon);

                customView.setViewVisibility(R.id.notification_imageview_thumbnail, View.GONE);
                customView.setViewVisibility(R.id.notification_imageview_thumbnail_square, View.VISIBLE);
            }
            else{
                customView.setImageViewBitmap(R.id.notification_imageview_thumbnail, bigLargeIcon);
                customView.setViewVisibility(R.id.notification_imageview_thumbnail, View.VISIBLE);
                customView.setViewVisibility(R.id.notification_imageview_thumbnail_square, View.GONE);
            }
        }

        customView.setTextViewText(R.id.notification_textview_time, DateUtil.getNotificationWhenTime());
        customView.setTextViewText(R.id.notification_textview_appName, TMSUtil.getAppLabel(c));
        customView.setImageViewResource(R.id.notification_imageview_smallIcon, smallIconId);

        builder.setCustomContentView(customView);
        builder.setCustomHeadsUpContentView(customView);

        builder.setContentTitle(toDisplayText(p.notiTitle));
        builder.setContentText(toDisplayText(p.notiMsg));

        if(rich){
            return builder;
        }

        if(isSmall){
            bigLargeIcon = getLargeIconBitmap(c, bigPicture, false);
        }
        else{
            bigLargeIcon = getLargeIconBitmap(c, bigPicture, true);
        }

        // The collapsed view keeps the colors applied above; these reset values feed only the
        // expanded view.
        mainTextColor = -1; textColor = -1; descColor = -1; bgColor = -1;

        if(isColorized){
            BitmapColorExtractor bce = new BitmapColorExtractor(c, bigPicture);
            mainTextColor = bce.getTitleColor();
            textColor = mainTextColor;
            descColor = bce.getDescriptionColor();
            bgColor = bce.getBackgroundColor();
        }
        else {
            mainTextColor = getCustomColor(c, isColorized);
        }

        boolean bigExpaned = false;

        if(bigPicture==null){

            if(isTitleTooLong(c, toDisplayText(p.notiMsg), bigLargeIcon)){
                if(TMSUtil.isBigTextMode(c)){
                    bigExpaned = true;
                }
            }
            else{
                // short message
                customView.setViewVisibility(R.id.notification_imageview_expand, View.GONE);
                bigExpaned = false;
            }

            if(bigExpaned){
                RemoteViews customBigContentView = createBigTextView(c);
                fillRemoteViews(c, customBigContentView, p, smallIconId, bigLargeIcon, isColorized, mainTextColor, textColor, descColor, bgColor, true);
                builder.setCustomBigContentView(customBigContentView);

                customView.setViewVisibility(R.id.notification_imageview_expand, View.VISIBLE);
                customBigContentView.setViewVisibility(R.id.notification_imageview_expand, View.VISIBLE);
            }
            else{
                customView.setTextViewText(R.id.notification_textview_description, toDisplayText(p.notiMsg));
            }

            return builder;
        }

        RemoteViews customBigContentView = createBigPictureRemoteViews(c, bigPicture);

        fillRemoteViews(c, customBigContentView, p, smallIconId,
                TMSUtil.isNotificationShowLargeIconWhenExpanded(c)?(
                        TMSUtil.isNotificationShowThumbnailWhenExpanded(c)?getLargeIconBitmap(c, bigPicture, isSmall):getDefaultBitmap(c)
                        ):bigLargeIcon, isColorized, mainTextColor, textColor, descColor, bgColor, true);

        setImagePadding(c, customBigContentView);

        setBigPictureImage(c, customBigContentView, bigPicture);


        builder.setCustomBigContentView(customBigContentView);

        return builder;
    }

}
