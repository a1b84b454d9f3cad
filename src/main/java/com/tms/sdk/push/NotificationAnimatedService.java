/*
 * Plays a push message's image list as a frame-by-frame animation inside an expanded notification,
 * with play and close buttons that send intents back to this service. onStartCommand handles START
 * (save and alert the message, show the first image, preload the rest), PAUSE_OR_START (start or
 * stop an AnimateThread), and stops for anything else. AnimateThread advances currentFrame on a
 * timer and posts commands to UpdateHandler, which redraws notification 236 on the main thread
 * through showNotification. Frame list, bitmap map, extras and the animating flag are shared by
 * all of these; onDestroy releases them.
 */
package com.tms.sdk.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.tms.sdk.R;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.QueueManager;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.BitmapColorExtractor;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.NotificationHelper;
import com.tms.sdk.common.util.Prefs;
import com.tms.sdk.common.util.TMSUtil;
import cache.BitmapCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAnimatedService extends BasePushService {
    /**
     * Bundle of the push being shown; replaced by each command's intent extras and by
     * showNotification, which adds the darkModeOn flag that the configuration callback reads.
     */
    private Bundle extras;
    /**
     * Frame URLs, with the first image listed twice (see collectImageUrls), indexed by
     * currentFrame.
     */
    private List imageUrls;
    /**
     * Map from image URL to loaded Bitmap, filled by the Volley callbacks; frames missing here are
     * skipped during animation.
     */
    private HashMap bitmapCache;
    /**
     * True while AnimateThread runs; showNotification hides the play control when it is set and
     * shows it otherwise.
     */
    private boolean animating;
    private boolean showPlayButton;
    private int currentFrame;
    private AnimateThread animateThread;
    /**
     * Milliseconds AnimateThread sleeps between frames, taken from parseFrameDelay.
     */
    private long frameDelay;
    private final long defaultFrameDelay = 1000L;
    private RequestQueue requestQueue;
    private boolean hasThumbnail = false;
    private ComponentCallbacks configCallbacks;

    private static UpdateHandler updateHandler;
    /**
     * Set once the first START has been handled; a later START while it is set hands the new push
     * off and stops this service.
     */
    private boolean started = false;

    /**
     * Turns the message's delay string into milliseconds with a floor of 250: "100" gives 250,
     * "500" gives 500, and an empty or non-numeric value such as "abc" gives the 1000 ms default.
     */
    private long parseFrameDelay(String frameDelayTime) {
        if (TextUtils.isEmpty(frameDelayTime)) return defaultFrameDelay;
        try {
            long mFrameDelay = Long.parseLong(frameDelayTime);
            if (mFrameDelay < 250) mFrameDelay = 250;
            CLog.i("getFrameDelayTime : " + mFrameDelay);
            return mFrameDelay;
        } catch (Exception e) {
            return defaultFrameDelay;
        }
    }

    /**
     * Clears and refills the shared list from contents, a JSON object whose "img" value is itself
     * a JSON array string. A missing "img" key throws JSONException, which is caught and leaves
     * the list empty, so onStartCommand stops the service.
     */
    private List collectImageUrls(PushMsg pushMsg) {
        if (imageUrls == null) imageUrls = new ArrayList();
        imageUrls.clear();
        String contents = pushMsg.contents;
        if (TextUtils.isEmpty(contents)) return imageUrls;
        try {
            JSONObject jsonObject = new JSONObject(contents);
            String imageLists = jsonObject.getString("img");
            if (TextUtils.isEmpty(imageLists)) return imageUrls;
            JSONArray jsonArray = new JSONArray(imageLists);
            // An empty array adds nothing. For ["a","b","c"] the list becomes [a,a,b,c]: index 0
            // is the resting frame, and AnimateThread plays indices 1 to 3 and stops when it wraps
            // back to 0, so each image appears once per play.
            if (jsonArray.length() == 0) return imageUrls;
            // the first image is added once more before the full list
            imageUrls.add(jsonArray.getString(0));
            for (int i = 0; i < jsonArray.length(); i++) {
                imageUrls.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageUrls;
    }

    /**
     * A configuration listener is registered only on Android 9 (API 28), the only version on which
     * createRemoteViews uses the night layout.
     */
    private void registerDarkModeCallbacks() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            configCallbacks = createConfigCallbacks();
            registerComponentCallbacks(configCallbacks);
        }
    }

    /**
     * Builds and posts the expanded notification for one frame under id 236, so each call replaces
     * the previous frame in place. isShowSoundAndVibrate is true only for the first frame shown on
     * START, and in that case the service is also moved to the foreground with this notification.
     */
    private void showNotification(final Bitmap showingBitmap, boolean isShowSoundAndVibrate, final Bundle showingBundle) {
        Context context = getApplicationContext();
        PushMsg pushMessage = new PushMsg(showingBundle);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        boolean isColorized;
        int notificationBackgroundColorLight = 0;
        int notificationSubTextColorLight = 0;
        int notificationSubTextColorDark = 0;

        // The message style picks the builder: empty uses the custom text layout, "F" the
        // full-image one, "Y" the YouTube one, and any other value the plain image layout.
        if (TextUtils.isEmpty(pushMessage.getStyle()))
            builder = NotificationHelper.getInstance().buildCustomTextNotification(context, showingBundle, showingBitmap, true, hasThumbnail);
        else if ("F".equals(pushMessage.getStyle()))
            builder = NotificationHelper.getInstance().buildFullImageNotification(context, showingBundle, showingBitmap, true, hasThumbnail);
        else if ("Y".equals(pushMessage.getStyle()))
            builder = NotificationHelper.getInstance().buildYoutubeNotification(context, showingBundle, showingBitmap, true, hasThumbnail);
        else
            builder = NotificationHelper.getInstance().buildImageNotification(context, showingBundle, showingBitmap, hasThumbnail);

        int smallIconId = NotificationHelper.getInstance().getSmallIconResId(context);
        Bitmap largeIconBitmap = NotificationHelper.getInstance().getLargeIconBitmap(context, showingBitmap, hasThumbnail);
        isColorized = NotificationHelper.getInstance().isColorized(pushMessage);
        int notificationBackgroundColor;
        // A colorized message takes its background and sub-text colors from the frame bitmap
        // itself, so they can change from frame to frame; otherwise a fixed custom color is used
        // and the light and dark sub-text colors stay 0.
        if (isColorized) {
            BitmapColorExtractor bitmapColorExtractor = new BitmapColorExtractor(context, showingBitmap);
            notificationBackgroundColor = bitmapColorExtractor.getBackgroundColor();
            notificationSubTextColorLight = bitmapColorExtractor.getSubTextColorLight();
            notificationSubTextColorDark = bitmapColorExtractor.getSubTextColorDark();
            notificationBackgroundColorLight = notificationBackgroundColor;
        } else {
            notificationBackgroundColor = NotificationHelper.getInstance().getCustomColor(context, isColorized);
        }

        RemoteViews remoteViews = createRemoteViews();

        // When the expanded view shows a large icon, it becomes either the thumbnail-based icon or
        // the app's default bitmap, overriding the value fetched above.
        if (TMSUtil.isNotificationShowLargeIconWhenExpanded(context)) {
            if (TMSUtil.isNotificationShowThumbnailWhenExpanded(context)) {
                largeIconBitmap = NotificationHelper.getInstance().getLargeIconBitmap(context, showingBitmap, hasThumbnail);
            } else {
                largeIconBitmap = NotificationHelper.getInstance().getDefaultBitmap(context);
            }
        }
        NotificationHelper.getInstance().fillRemoteViews(context, remoteViews, pushMessage,
                smallIconId, largeIconBitmap,
                isColorized, notificationBackgroundColor,
                notificationBackgroundColorLight, notificationSubTextColorLight,
                notificationSubTextColorDark, true);
        NotificationHelper.getInstance().setImagePadding(context, remoteViews);
        NotificationHelper.getInstance().setBigPictureImage(context, remoteViews, showingBitmap);

        // While animating, the play control is hidden; when stopped it is shown and wired to send
        // ACTION_PAUSE_OR_START with the same bundle back to this service.
        if (animating) {
            showPlayButton = false;
            remoteViews.setViewVisibility(R.id.notification_imageview_pause, View.GONE);
        } else {
            showPlayButton = true;
            remoteViews.setViewVisibility(R.id.notification_imageview_pause, View.VISIBLE);
            Intent pauseIntent = new Intent(context, NotificationAnimatedService.class);
            pauseIntent.putExtras(showingBundle);
            pauseIntent.setAction("NotificationAnimatedService.ACTION_PAUSE_OR_START");
            // With FLAG_UPDATE_CURRENT, each button's PendingIntent under its request code (3 for
            // pause, 2 for stop) is reused and its extras refreshed with the current bundle.
            PendingIntent pausePendingIntent = PendingIntent.getService(context, 3, pauseIntent, getPendingIntentFlags());
            remoteViews.setOnClickPendingIntent(R.id.notification_relativelayout_pause, pausePendingIntent);
        }

        Intent stopIntent = new Intent(context, NotificationAnimatedService.class);
        stopIntent.putExtras(showingBundle);
        stopIntent.setAction("NotificationAnimatedService.ACTION_STOP");
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 2, stopIntent, getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.notification_relativelayout_close, stopPendingIntent);
        builder.setCustomBigContentView(remoteViews);
        // Keeps the frequent frame updates to the same notification from sounding or vibrating
        // again.
        builder.setOnlyAlertOnce(true);

        if (isShowSoundAndVibrate) this.startForeground(236, builder.build());

        // Records the night-mode state this frame was drawn in; the configuration callback
        // compares against it to decide whether to redraw.
        showingBundle.putBoolean("darkModeOn", NotificationHelper.getInstance().isNightMode(context));
        this.extras = showingBundle;

        notificationManager.notify(236, builder.build());
    }

    /**
     * Called on Android 8.0 and later before the first image arrives: it puts the service in the
     * foreground at once with a big-text notification under id 236, which the image notification
     * later replaces.
     */
    private void showForegroundNotification(Bundle extras) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = NotificationHelper.getInstance().buildBigTextNotification(getApplicationContext(), extras, true, hasThumbnail);
        builder.setOnlyAlertOnce(true);
        NotificationHelper.saveNotificationId(new Prefs(this), 236, notificationManager, TMSUtil.isNotiGroupEnabled(this));
        startForeground(236, builder.build());
        notificationManager.notify(236, builder.build());
    }

    /**
     * Posts a message that carries only its what code; UpdateHandler is created in onCreate on the
     * main thread, so commands sent from AnimateThread are handled there.
     */
    private void sendCommand(Handler handler, int command) {
        Message message = handler.obtainMessage();
        message.what = command;
        handler.sendMessage(message);
    }

    /**
     * Requests each non-empty URL not yet in bitmapCache; each result is stored as it arrives, and
     * failures are only logged. When this runs after frame 0 has been stored, the duplicate first
     * URL is skipped.
     */
    private void preloadImages(List imageUrls) {
        for (int index = 0; index < imageUrls.size(); index++) {
            String imageUrl = (String) imageUrls.get(index);
            if (!TextUtils.isEmpty(imageUrl) && !bitmapCache.containsKey(imageUrl)) {
                ImageLoader imageLoader = new ImageLoader(requestQueue, new BitmapCache());
                final int checkIndex = index;
                imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        CLog.e("onErrorResponse:" + APIManager.getInstance(getApplicationContext()).getVolleyErrorMessage(volleyError));
                    }

                    // @param container ImageLoader.ImageContainer object that contains
                    // bitmap and request information
                    // @param fromCache True if this is called from the cache else false
                    @Override
                    public void onResponse(final ImageLoader.ImageContainer container, final boolean fromCache) {
                        // Volley's ImageLoader first calls onResponse at once without a bitmap
                        // while the request is pending; these checks skip that call so only the
                        // real result is stored.
                        if (container == null) return;

                        if (container.getBitmap() == null) return;

                        final Bitmap bitmap = container.getBitmap();
                        CLog.d("requestImageList() image " + checkIndex + " loading is complete " + imageUrl);
                        bitmapCache.put(imageUrl, bitmap);
                    }
                });
            }
        }
    }

    /**
     * Returns null both when the URL has not loaded yet and after onDestroy has released the map.
     */
    private Bitmap getCachedBitmap(String imageUrl) {
        if (bitmapCache == null) return null;

        if (bitmapCache.containsKey(imageUrl)) return (Bitmap) bitmapCache.get(imageUrl);

        return null;
    }

    /**
     * Picks the expanded layout: the night variant only on Android 9 in night mode, the v31 layout
     * when both the device and the app's target are Android 12 or later, and the default layout
     * otherwise.
     */
    private RemoteViews createRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_animated_expanded);

        // 안드로이드 9 버전 dark 테마 관련 색상을 변경해 준다.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && NotificationHelper.getInstance().isNightMode(getApplicationContext())) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_animated_expanded_night);
        }
        // android 12 (targerSdk 31)인 경우 새로운 레이아웃을 사용한다.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) && (TMSUtil.getTargetSdkVersion(getApplicationContext()) >= Build.VERSION_CODES.S)){
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_animated_expanded_v31);
        }
        return remoteViews;
    }

    /**
     * On a configuration change it redraws the current frame silently, but only when that frame is
     * cached, extras exist and night mode now differs from the darkModeOn value saved by the last
     * showNotification.
     */
    private ComponentCallbacks createConfigCallbacks() {
        ComponentCallbacks mConfigCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (imageUrls == null) return;
                String imageUrl = (String) imageUrls.get(currentFrame);
                if (TextUtils.isEmpty(imageUrl)) return;
                Bitmap currentFrameBitmap = getCachedBitmap(imageUrl);
                if (currentFrameBitmap == null) return;
                if (extras == null) return;

                // 기존 noti 재생성하는 로직 for dark mode issue
                boolean previousDarkMode = extras.getBoolean("darkModeOn");
                if (NotificationHelper.getInstance().isNightMode(getApplicationContext()) == previousDarkMode) return;

                CLog.d("refresh notification for darkMode");
                showNotification(currentFrameBitmap, false, extras);
            }

            @Override
            public void onLowMemory() {
            }
        };

        return mConfigCallbacks;
    }

    /**
     * Advances currentFrame and wraps it: with four URLs, 3 becomes 0. Reaching 0 is how
     * AnimateThread detects the end of a full pass.
     */
    private int nextFrameIndex() {
        currentFrame++;
        if (currentFrame >= imageUrls.size()) currentFrame = 0;
        return currentFrame;
    }

    /**
     * FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent;
     * FLAG_IMMUTABLE is added from Android 11, and apps targeting Android 12 must state
     * mutability.
     */
    private int getPendingIntentFlags() {
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            pendingIntentFlag = pendingIntentFlag | PendingIntent.FLAG_IMMUTABLE;
        return pendingIntentFlag;
    }

    private void unregisterDarkModeCallbacks() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            try {
                // The callbacks object registered in onCreate is passed here, and any exception is
                // ignored.
                if (configCallbacks != null) unregisterComponentCallbacks(configCallbacks);
                configCallbacks = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Broadcasts badge type 1 with the message extras to PushReceiver; because it reads extras,
     * onDestroy calls it before extras is cleared.
     */
    private void sendBadgeIncrement() {
        Intent receiverIntent = new Intent(getApplicationContext(), PushReceiver.class);
        receiverIntent.setAction("pushreceiver.badge.action");
        receiverIntent.putExtra("pushreceiver.badge.type", 1);
        receiverIntent.putExtras(extras);
        sendBroadcast(receiverIntent);
    }

    /**
     * Broadcasts badge type 5, with no message extras, when the service is created.
     */
    private void sendBadgeClear() {
        Intent receiverIntent = new Intent(getApplicationContext(), PushReceiver.class);
        receiverIntent.setAction("pushreceiver.badge.action");
        receiverIntent.putExtra("pushreceiver.badge.type", 5);
        sendBroadcast(receiverIntent);
    }

    /**
     * Stops any earlier thread first, so only one AnimateThread advances currentFrame at a time.
     */
    private void startAnimation() {
        stopAnimation();
        animateThread = new AnimateThread(updateHandler);
        animateThread.start();
        CLog.i("animateThread is started");
    }

    /**
     * Interrupts the thread and nulls the shared field; AnimateThread's loop reads this field, so
     * a thread interrupted outside sleep leaves at its next check without posting UPDATE_PAUSE.
     */
    private void stopAnimation() {
        if (animateThread == null) return;
        if (!animateThread.isInterrupted()) animateThread.interrupt();
        animateThread = null;
    }

    /**
     * Creates the shared collections and the handler before any onStartCommand, starts a dedicated
     * Volley request queue, broadcasts the badge clear and, on Android 9, registers the dark-mode
     * listener.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        bitmapCache = new HashMap();
        imageUrls = new ArrayList();
        updateHandler = new UpdateHandler(this);
        animating = false;
        showPlayButton = true;
        currentFrame = 0;
        requestQueue = QueueManager.getInstance().getNewRequestQueue(4);
        requestQueue.start();
        sendBadgeClear();
        registerDarkModeCallbacks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLog.d("NotificationAnimatedService onDestroy()");
        // Must come before extras is cleared further down, since the badge broadcast copies
        // extras.
        sendBadgeIncrement();
        unregisterDarkModeCallbacks();
        // If the thread is asleep, its InterruptedException handler still posts UPDATE_PAUSE,
        // which returns early because the lists below are null by the time it is handled.
        if (animateThread != null) {
            if (!animateThread.isInterrupted()) animateThread.interrupt();
            animateThread = null;
        }
        if (updateHandler != null) {
            updateHandler.sendEmptyMessage(UpdateHandler.UPDATE_RELEASE);
            updateHandler = null;
        }

        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (bitmapCache != null) {
            bitmapCache.clear();
            bitmapCache = null;
        }
        if (extras != null) {
            extras.clear();
            extras = null;
        }
        // The filter accepts every request, so all pending image loads are cancelled and their
        // callbacks are not delivered into the released map; then the queue is stopped.
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }
        animating = false;
        showPlayButton = false;
        started = false;
        // Passing true also removes the foreground notification 236.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        hasThumbnail = intent.getBooleanExtra("EXTRA_KEY_HAS_THUMBNAIL", false);
        String action = intent.getAction();
        // Without an action or extras there is nothing to show, so the service stops; every path
        // returns START_NOT_STICKY, so the system does not restart it with a null intent.
        if (TextUtils.isEmpty(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent.getExtras() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // ACTION_STOP, sent by the close button, matches neither flag and falls through to the
        // final stopSelf.
        boolean isStartCommand = "NotificationAnimatedService.ACTION_START".equals(action);
        boolean isAnimatedCommand = "NotificationAnimatedService.ACTION_PAUSE_OR_START".equals(action);
        // Each command rebuilds the frame list from its intent's extras; the button PendingIntents
        // carry the same bundle, so the list comes back the same while bitmapCache keeps the
        // frames already loaded.
        this.extras = intent.getExtras();
        PushMsg pushMsg = new PushMsg(extras);
        imageUrls = collectImageUrls(pushMsg);
        if (imageUrls.size() == 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        frameDelay = parseFrameDelay(pushMsg.frameDelayTime);
        if (isStartCommand) {
            // A second START while one is showing stops this service, whose onDestroy ends the
            // animation, and passes the new push's extras to the base class's sendPushBroadcast.
            if (started) {
                stopSelf();
                super.sendPushBroadcast(getApplicationContext(), this.extras);
                return START_NOT_STICKY;
            }
            // The message is stored and the alert raised through PushReceiver before any image is
            // loaded.
            PushReceiver receiver = new PushReceiver();
            receiver.saveMessage(getApplicationContext(), intent);
            receiver.notifyAlert(getApplicationContext(), this.extras);
            started = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showForegroundNotification(extras);
            }
            currentFrame = 0;
            final String imageUrl = (String) imageUrls.get(0);
            final Bitmap firstImageBitmap = getCachedBitmap(imageUrl);
            // When frame 0 is not cached it is fetched first; the remaining frames are preloaded
            // only after it has been stored and shown.
            if (firstImageBitmap == null) {
                ImageLoader imageLoader = new ImageLoader(requestQueue, new BitmapCache());
                imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        CLog.e("onErrorResponse:" + APIManager.getInstance(getApplicationContext()).getVolleyErrorMessage(volleyError));
                        // This service need to image bitmaps in cashes.
                        stopSelf();
                    }

                    // @param container ImageLoader.ImageContainer object that contains
                    // bitmap and request information
                    // @param fromCache True if this is called from the cache else false
                    @Override
                    public void onResponse(final ImageLoader.ImageContainer container, final boolean fromCache) {
                        if (container == null) return;

                        if (container.getBitmap() == null) return;

                        final Bitmap bitmap = container.getBitmap();
                        CLog.d("action_start image 0 is cashed " + imageUrl);
                        bitmapCache.put(imageUrl, bitmap);
                        showNotification(bitmap, true, extras);
                        preloadImages(imageUrls);
                    }
                });
            } else showNotification(firstImageBitmap, true, extras);
        } else if (isAnimatedCommand) {
            // A running animation is stopped and the notification redrawn, now with the play
            // control because animating is false; otherwise animation starts from the current
            // frame.
            if (animating) {
                animating = false;
                stopAnimation();
                sendCommand(updateHandler, UpdateHandler.UPDATE_NOTIFICATION);
            } else {
                // This service need to image bitmaps list in cashes.
                animating = true;
                startAnimation();
            }
        } else stopSelf();

        return START_NOT_STICKY;
    }

    /**
     * Background timer that steps through the frames, posting UPDATE_IMAGE after each step and
     * sleeping frameDelay between steps. For [a,a,b,c] it shows indices 1, 2 and 3, then wraps to
     * 0 and ends with one UPDATE_NOTIFICATION, about three frame delays after starting.
     */
    class AnimateThread extends Thread {
        private UpdateHandler handler;

        public AnimateThread(UpdateHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            super.run();
            try {
                // The condition reads the shared animateThread field rather than this thread, so
                // nulling that field in stopAnimation ends the loop.
                while (animateThread != null && !animateThread.isInterrupted()) {
                    currentFrame = nextFrameIndex();
                    String imageUrl = (String) imageUrls.get(currentFrame);
                    Bitmap nextFrameBitmap = getCachedBitmap(imageUrl);

                    // next frame is not exist, skip the frame
                    if (nextFrameBitmap == null) {
                        // Keeps advancing until a cached frame turns up; a skip can land on index
                        // 0, which then ends the pass below.
                        while (true) {
                            currentFrame = nextFrameIndex();
                            imageUrl = (String) imageUrls.get(currentFrame);
                            nextFrameBitmap = getCachedBitmap(imageUrl);
                            if (nextFrameBitmap != null) break;
                        }
                    }
                    // back at the first frame: stop after one round
                    if (currentFrame == 0) {
                        // animating is cleared before the final redraw so the play control
                        // reappears; returning here skips the InterruptedException path, so no
                        // UPDATE_PAUSE is posted.
                        animating = false;
                        sendCommand(handler, UpdateHandler.UPDATE_NOTIFICATION);
                        interrupt();
                        return;
                    }

                    sendCommand(handler, UpdateHandler.UPDATE_IMAGE);

                    sleep(frameDelay);
                }
            } catch (InterruptedException e) {
                // Reached when stopAnimation interrupts a sleep; UPDATE_PAUSE lets the main thread
                // clear animating and request images that are still missing.
                CLog.i("animateThread is stopped");
                sendCommand(handler, UpdateHandler.UPDATE_PAUSE);
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                // The frame list was cleared or released by the main thread; end the loop.
                CLog.i("animateThread is stopped");
            }
        }
    }

    /**
     * Runs on the main thread and turns commands from AnimateThread and onStartCommand into
     * notification redraws. As an inner class it reads the service's fields directly; the weakly
     * held service is only checked for null.
     */
    class UpdateHandler extends Handler {
        static final int UPDATE_IMAGE = 1;
        static final int UPDATE_PAUSE = 4;
        static final int UPDATE_NOTIFICATION = 3;
        static final int UPDATE_RELEASE = 237;
        private final WeakReference serviceRef;

        public UpdateHandler(NotificationAnimatedService service) {
            serviceRef = new WeakReference(service);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            NotificationAnimatedService service = (NotificationAnimatedService) serviceRef.get();
            if (service == null) return;
            // Returns once onDestroy has released the lists, so any commands still queued do
            // nothing.
            if (imageUrls == null) return;
            if (bitmapCache == null) return;

            String currentUrl = (String) imageUrls.get(currentFrame);
            int command = message.what;
            CLog.d("UpdateNotificationHandler " + currentFrame + " command : " + command + " url : " + currentUrl);
            if (command == UPDATE_RELEASE) {
                removeMessages(UPDATE_RELEASE);
                return;
            }
            Bitmap currentFrameBitmap = getCachedBitmap(currentUrl);
            switch (command) {
                case UPDATE_IMAGE:
                // Both redraw the current frame without sound; which control is shown follows the
                // animating flag.
                case UPDATE_NOTIFICATION: {
                    showNotification(currentFrameBitmap, false, extras);
                    break;
                }
                case UPDATE_PAUSE: {
                    animating = false;
                    stopAnimation();
                    // preload the failed images
                    if (imageUrls.size() != bitmapCache.size()) preloadImages(imageUrls);
                    break;
                }
            }
        }
    }
}
