/*
 * Shows a push ad as an expandable notification that slides through a list of images.
 * onStartCommand parses the image URLs from the push extras, downloads the first image with Volley
 * and draws it through showNotification. The RemoteViews built there have back, next and close
 * buttons that send PREV, NEXT and STOP intents back to this same service. The fields imageUrls,
 * currentIndex, bitmapCache and pushExtras persist across those start commands, so each button
 * press moves currentIndex and redraws from cached bitmaps while preloadImages fills the cache for
 * the other images. On Android 9 only, a configuration callback redraws the notification when
 * night mode changes, and onDestroy cancels pending downloads and clears all state.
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
import android.text.TextUtils;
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
import com.tms.sdk.common.util.DateUtil;
import com.tms.sdk.common.util.NotificationHelper;
import com.tms.sdk.common.util.TMSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 알림 광고
 */
public class NotificationSlideService extends BasePushService {
    /**
     * Extras of the notification currently shown; showNotification stores a "darkModeOn" flag in
     * them that the configuration callback compares with the current theme.
     */
    private Bundle pushExtras;
    private boolean hasThumbnail = false;
    /**
     * Position in imageUrls of the image on screen; kept between start commands and wrapped around
     * by previousIndex and nextIndex.
     */
    private int currentIndex;
    /**
     * URLs parsed from the push contents; parseImageUrls clears and refills this same list, so it
     * is null only after onDestroy.
     */
    private List imageUrls;
    /**
     * Maps image URL to downloaded Bitmap; the Volley callbacks fill it and every slide is drawn
     * from it.
     */
    private HashMap bitmapCache;
    /**
     * Set on the first ACTION_START so that a second start while a slide is shown is turned away.
     */
    private boolean serviceRunning = false;
    /**
     * Kept so unregisterConfigCallbacks removes the same instance that was registered.
     */
    private ComponentCallbacks configCallbacks;

    /**
     * 이미지 url 에 해당하는 bitmap 을 캐시에서 가져온다.
     */
    private Bitmap getCachedBitmap(String url) {
        // The cache is null only after onDestroy, so lookups then miss instead of throwing.
        if (bitmapCache == null)
            return null;

        if (bitmapCache.containsKey(url)) {
            return (Bitmap) bitmapCache.get(url);
        }

        return null;
    }

    /**
     * 푸시 발송을 위해 받은 Intent 의 메시지에 포함된 이미지 url 파싱
     */
    private List parseImageUrls(Bundle extras) {
        
        // Clearing first keeps the re-parse done on every start command from appending duplicates;
        // the caller gets this same list object back.
        imageUrls.clear();

        PushMsg rawMsg = new PushMsg(extras);

        String contents = rawMsg.contents;
        if (TextUtils.isEmpty(contents))
            return imageUrls;

        try {
            JSONObject object = new JSONObject(contents);
            // "img" may hold an array or a string containing one, because getString returns the
            // array's JSON text; a missing key throws, and the catch leaves the list empty so the
            // caller stops the service.
            String imgstring = object.getString("img");

            if (TextUtils.isEmpty(imgstring))
                return imageUrls;

            JSONArray jsonUrls = new JSONArray(imgstring);
            for (int i = 0; i < jsonUrls.length(); i++) {
                // Empty entries are dropped, so contents {"img":["a","","b"]} yields the list [a,
                // b].
                if (TextUtils.isEmpty(jsonUrls.getString(i)) == false) {
                    imageUrls.add(jsonUrls.getString(i));
                }
            }
        } catch (JSONException e) {
            // On an error partway through the array, URLs already added are kept.
            CLog.e("parsed error : " + e.toString());
        }
        return imageUrls;
    }

    /**
     * 다크모드 시작
     */
    private void registerConfigCallbacks() {
        // Limited to API 28, matching createRemoteViews, which only swaps to the night layout on
        // that version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            configCallbacks = getConfigCallbacks();
            registerComponentCallbacks(configCallbacks);
        }
    }

    /**
     * 다크모드 종료
     */
    private void unregisterConfigCallbacks() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            if (configCallbacks != null) {
                try {
                    // Exceptions are ignored so onDestroy carries on with the rest of its cleanup.
                    unregisterComponentCallbacks(configCallbacks);
                } catch (Exception e) {
                }
                configCallbacks = null;
            }
        }
    }

    /**
     * 알림광고 리소스 관리
     * 
     * @param foreground 포그라운드 처리
     */
    private void showNotification(Bitmap bitmap, boolean foreground, Bundle extras) {

        Context context = getApplicationContext();
        PushMsg rawMsg = new PushMsg(extras);

        NotificationManager notificationManager = null;
        NotificationCompat.Builder notiBuilder = null;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // An empty style uses the custom text builder; "F", "Y" and any other value pick the full
        // image, YouTube and plain image builders.
        if(TextUtils.isEmpty(rawMsg.getStyle())){ // style 값이 없을경우 무조건 slide a type으로 세팅
            notiBuilder = NotificationHelper.getInstance().buildCustomTextNotification(context, extras, bitmap, true, hasThumbnail);
        }else if ("F".equals(rawMsg.getStyle())) {
            notiBuilder = NotificationHelper.getInstance().buildFullImageNotification(context, extras, bitmap, true, hasThumbnail);
        } else if ("Y".equals(rawMsg.getStyle())) {
            notiBuilder = NotificationHelper.getInstance().buildYoutubeNotification(context, extras, bitmap, true, hasThumbnail);
        } else {
            notiBuilder = NotificationHelper.getInstance().buildImageNotification(context, extras, bitmap, hasThumbnail);
        }
        
        // Background color
        TMSUtil.getNotiBackColor(context);
        int contentsTextColor = NotificationHelper.getInstance().getSmallIconResId(context);

        DateUtil.getNotificationWhenTime();
        Bitmap largeIcon = NotificationHelper.getInstance().getLargeIconBitmap(context, bitmap, hasThumbnail);
        boolean isColorize = NotificationHelper.getInstance().isColorized(rawMsg);
        int level;
        int dominantColor;
        int secondaryColor;
        int accentColor;
        // With colorizing on, the background and both sub-text colors come from the bitmap and the
        // dominant color equals the background; otherwise the background comes from the custom
        // color and the other three are passed as 0.
        if(isColorize){
            BitmapColorExtractor extractor = new BitmapColorExtractor(context, bitmap);
            level = extractor.getBackgroundColor();
            secondaryColor = extractor.getSubTextColorLight();
            accentColor = extractor.getSubTextColorDark();
            dominantColor = level;
        }else{
            level = NotificationHelper.getInstance().getCustomColor(context, isColorize);
            dominantColor = 0;
            secondaryColor = 0;
            accentColor = 0;
        }

        RemoteViews views = createRemoteViews();

        // When the expanded view shows a large icon, it is the thumbnail-based bitmap if
        // thumbnails are enabled and the default bitmap otherwise; with the setting off the value
        // computed above is kept.
        if(TMSUtil.isNotificationShowLargeIconWhenExpanded(context)){
            if (TMSUtil.isNotificationShowThumbnailWhenExpanded(context)) {
                largeIcon = NotificationHelper.getInstance().getLargeIconBitmap(context, bitmap, hasThumbnail);
            } else {
                largeIcon = NotificationHelper.getInstance().getDefaultBitmap(context);
            }
        }
        
        NotificationHelper.getInstance().fillRemoteViews(context, views, rawMsg, contentsTextColor, largeIcon, isColorize, level, dominantColor,
                secondaryColor, accentColor, true);

        NotificationHelper.getInstance().setImagePadding(context, views);
        NotificationHelper.getInstance().setBigPictureImage(context, views, bitmap);

        // 앞으로 가기
        Intent prev = new Intent(context, NotificationSlideService.class);
        prev.setAction("NotificationSlideService.ACTION_PREV");
        // Each button intent carries a copy of the current extras, so when pressed the service can
        // re-parse the same URL list; FLAG_UPDATE_CURRENT refreshes those extras on an existing
        // PendingIntent.
        prev.putExtras(extras);
        PendingIntent previntent = PendingIntent.getService(context, 1, prev, getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.notification_relativelayout_back, previntent);

        // 다음으로가기
        Intent next = new Intent(context, NotificationSlideService.class);
        next.setAction("NotificationSlideService.ACTION_NEXT");
        next.putExtras(extras);
        PendingIntent nextintent = PendingIntent.getService(context, 2, next, getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.notification_imageview_next, nextintent);

        // 닫기
        Intent stop = new Intent(context, NotificationSlideService.class);
        stop.setAction("NotificationSlideService.ACTION_STOP");
        stop.putExtras(extras);
        PendingIntent stopintent = PendingIntent.getService(context, 3, stop, getPendingIntentFlags());
        views.setOnClickPendingIntent(R.id.notification_relativelayout_close, stopintent);

        notiBuilder.setCustomBigContentView(views);
        // Only the first post alerts the user; later redraws for slide changes update the
        // notification silently.
        notiBuilder.setOnlyAlertOnce(true);

        // Only ACTION_START passes true; PREV, NEXT and theme refreshes just re-notify.
        if (foreground) {
            startForeground(235, notiBuilder.build());
        }

        // Recording the theme used for this draw lets the configuration callback skip redraws when
        // night mode has not changed.
        extras.putBoolean("darkModeOn", NotificationHelper.getInstance().isNightMode(context));
        pushExtras = extras;
        // Uses the same id 235 as startForeground, so each call replaces the one notification.
        notificationManager.notify(235, notiBuilder.build());
    }

    /**
     * 다음이미지 로드
     *
     * @param imageUrls
     */
    private void preloadImages(List imageUrls) {
        for (int i = 0; i < imageUrls.size(); i++) {
            final String url = (String)imageUrls.get(i);
            final int index = i;
            // Empty and already cached URLs are skipped; each remaining URL gets its own
            // ImageLoader on the shared queue.
            if (TextUtils.isEmpty(url) || bitmapCache.containsKey(url)) {
                continue;
            }
            
            ImageLoader loader = new ImageLoader(requestQueue, new ImageCacheHolder.BitmapCache());
            loader.get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    CLog.e("onErrorResponse:" + APIManager.getInstance(getApplicationContext()).getVolleyErrorMessage(arg0));
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader can call onResponse at once with a null bitmap while
                    // the request is still pending, so both null checks wait for the real result.
                    if (response == null)
                        return;

                    if (response.getBitmap() == null)
                        return;

                    Bitmap bitmap = response.getBitmap();

                    CLog.d("requestImageList() image " + index + " loading is complete " + url);
                    // Preloaded images are only cached; the notification changes when the user
                    // presses next or back.
                    bitmapCache.put(url, bitmap);
                }
            });
        }
    }

    private RemoteViews createRemoteViews() {
        // The day layout is the default; the night layout replaces it on API 28 only, and on API
        // 31 and above with a target SDK of at least 31 the v31 layout replaces either.
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_slide_expanded);
        
        // 다크모드 레이아웃 변경
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            if(NotificationHelper.getInstance().isNightMode(getApplicationContext())) {
                views = new RemoteViews(getPackageName(), R.layout.notification_slide_expanded_night);
            }
        }

        //증강 레이아웃 변경
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && TMSUtil.getTargetSdkVersion(getApplicationContext()) >= 31){
            views = new RemoteViews(getPackageName(), R.layout.notification_slide_expanded_v31);
        }
        return views;
    }

    /**
     * 포그라운드 알림생성
     *
     * @param extras
     */
    private void showForegroundNotification(Bundle extras) {

        Context context = getApplicationContext();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A text-only notification under id 235 keeps the service in the foreground while the
        // first image downloads; showNotification later replaces it with the slide.
        NotificationCompat.Builder notiBuilder = NotificationHelper.getInstance().buildBigTextNotification(context, extras, true, hasThumbnail);

        notiBuilder.setOnlyAlertOnce(true);

        startForeground(235, notiBuilder.build());
        notificationManager.notify(235, notiBuilder.build());
    }

    /**
     * 다크모드 변경 콜백
     */
    private ComponentCallbacks getConfigCallbacks() {
        return new ComponentCallbacks() {

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

                // Nothing is redrawn when there is no list, the URL is empty, the image is not
                // cached yet or no extras were stored.
                if (imageUrls == null)
                    return;

                String imgUrl = (String)imageUrls.get(currentIndex);
                if (TextUtils.isEmpty(imgUrl))
                    return;
                
                Bitmap bitmap = getCachedBitmap(imgUrl);
                if (bitmap == null) {
                    return;
                }

                if (pushExtras == null)
                    return;

                final boolean darkModeOn = pushExtras.getBoolean("darkModeOn");
                final boolean currentDrakModeOn = NotificationHelper.getInstance().isNightMode(getApplicationContext());
                // Example: the slide was drawn in light mode (false) and the system switches to
                // dark (true), so it is redrawn without foreground, and the redraw stores true.
                if (darkModeOn == currentDrakModeOn)
                    return;

                // 새로 변경된 테마모드에 맞는 알림 다시 표시
                CLog.d("refresh notification for darkMode");
                showNotification(bitmap, false, pushExtras);
            }

            @Override
            public void onLowMemory() {
            }
        };
    }

    /**
     * 이전 이미지
     *
     * @return 이전 이미지 인덱스
     */
    private int previousIndex() {
        // Example with 3 URLs: index 0 becomes -1 and wraps to 2; onStartCommand stops the service
        // on an empty list before either index method runs.
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = imageUrls.size() - 1;
        }
        return currentIndex;
    }

    /**
     * 다음 이미지
     *
     * @return 다음 이미지 인덱스
     */
    private int nextIndex() {
        // Example with 3 URLs: index 2 becomes 3 and wraps to 0.
        currentIndex++;
        if (currentIndex >= imageUrls.size()) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    private int getPendingIntentFlags(){
        int ret = 0;
        // From API 30 the PendingIntents are immutable as well; below that only
        // FLAG_UPDATE_CURRENT is set.
        if(Build.VERSION.SDK_INT >= 30) {
            ret = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }else{
            ret = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return ret;
    }

    /**
     * Volley queue owned by this service: created and started in onCreate, cancelled and stopped
     * in onDestroy.
     */
    private RequestQueue requestQueue;
    
    @Override
    public void onCreate() {
        super.onCreate();

        // The list and cache are created here, before any start command reads them.
        currentIndex = 0;
        imageUrls = new ArrayList<String>();
        bitmapCache = new HashMap();
        // Broadcasts a badge type 5 to PushReceiver without push extras.
        sendBadgeReset();

        requestQueue = QueueManager.getInstance().getNewRequestQueue(4);
        requestQueue.start();

        registerConfigCallbacks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CLog.d("NotificationSlideService onDestroy()");

        sendBadgeUpdate();
        unregisterConfigCallbacks();

        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }

        if (bitmapCache != null) {
            bitmapCache.clear();
            bitmapCache = null;
        }

        if (pushExtras != null) {
            pushExtras.clear();
            pushExtras = null;
        }

        if (requestQueue != null) {
            // A filter that matches every request cancels all pending downloads, so their
            // callbacks do not write into the cache cleared above.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            requestQueue = null;
        }

        serviceRunning = false;
        // Passing true also removes the notification shown under id 235.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read for every intent; the button intents keep this extra because they copy the push
        // extras.
        hasThumbnail = intent.getBooleanExtra("EXTRA_KEY_HAS_THUMBNAIL", false);

        // 받은 메세지가 존재하지 않는경우 종료처리
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // onStartCommand 메시지가 null 일때의 처리
        if (intent.getExtras() == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // 이미지 url 로딩에 실패할 경우 종료처리
        pushExtras = intent.getExtras();
        // Every action re-parses the URL list from its own intent's extras into the shared list.
        imageUrls = parseImageUrls(pushExtras);
        if (imageUrls.size() == 0) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // 포그라운드 서비스 시작
        if ("NotificationSlideService.ACTION_START".equals(action)) {
            // A start arriving while a slide is already running stops the service and hands the
            // push to sendPushBroadcast instead.
            if (serviceRunning) {
                stopSelf();
                super.sendPushBroadcast(getApplicationContext(), pushExtras);
                return START_NOT_STICKY;
            }

            // 가장 먼저 푸시 수신을 알리고, 이전 처리.
            PushReceiver pushReceiver = new PushReceiver();
            pushReceiver.saveMessage(getApplicationContext(), intent);
            pushReceiver.notifyAlert(getApplicationContext(), pushExtras);

            serviceRunning = true;
            currentIndex = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                showForegroundNotification(pushExtras);
            }

            // The first image is shown directly if cached; otherwise it is downloaded, and on
            // failure the service stops, while on success it is cached, shown in the foreground
            // and the other images are preloaded.
            final String url = (String)imageUrls.get(currentIndex);
            Bitmap bitmap = getCachedBitmap(url);
            if (bitmap == null) {

                ImageLoader loader = new ImageLoader(requestQueue, new ImageCacheHolder.BitmapCache());
                loader.get(url, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        CLog.e("onErrorResponse:" + APIManager.getInstance(getApplicationContext()).getVolleyErrorMessage(arg0));
                        stopSelf();
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response == null)
                            return;

                        if (response.getBitmap() == null)
                            return;

                        Bitmap bitmap = response.getBitmap();
                        CLog.d("action_start image 0 is cashed " + url);
                        bitmapCache.put(url, bitmap);

                        // Display push message
                        showNotification(bitmap, true, pushExtras);
                        preloadImages(imageUrls);
                    }
                });
            } else {
                // Display push message
                bitmap = (Bitmap) bitmapCache.get(url);
                showNotification(bitmap, true, pushExtras);
            }
        }

        // 포그라운드 서비스 중지
        else if ("NotificationSlideService.ACTION_STOP".equals(action)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // 이전 이미지로 이동
        else if ("NotificationSlideService.ACTION_PREV".equals(action)) {
            // On a cache miss the loop keeps stepping back until it reaches a cached URL and
            // leaves currentIndex there; for example with 3 URLs at index 0, index 2 is uncached,
            // so 1 is tried and shown if cached.
            final int currentIndex = previousIndex();
            String key = (String)imageUrls.get(currentIndex);
            if (getCachedBitmap(key) == null) {
                Bitmap b = null;
                int localIndex = this.currentIndex;
                do {
                    localIndex = previousIndex();
                    b = getCachedBitmap((String)imageUrls.get(localIndex));
                } while (b == null);

                showNotification(b, false, pushExtras);
                preloadImages(imageUrls);

                return START_NOT_STICKY;
            }

            Bitmap bitmap = (Bitmap) bitmapCache.get(key);
            showNotification(bitmap, false, pushExtras);
        }

        // 다음 이미지로 이동
        else if ("NotificationSlideService.ACTION_NEXT".equals(action)) {
            // Same as PREV but forward: with 3 URLs at index 2, index 0 is tried, and if it is
            // uncached the loop moves on to 1.
            final int currentIndex = nextIndex();
            String key = (String)imageUrls.get(currentIndex);
            if (getCachedBitmap(key) == null) {

                Bitmap b = null;
                int localIndex = this.currentIndex;
                do {
                    localIndex = nextIndex();
                    b = getCachedBitmap((String)imageUrls.get(localIndex));
                } while (b == null);

                showNotification(b, false, pushExtras);
                preloadImages(imageUrls);

                return START_NOT_STICKY;
            }

            Bitmap bitmap = (Bitmap) bitmapCache.get(key);
            showNotification(bitmap, false, pushExtras);
        }

        // 알 수 없는 액션은 종료처리
        else {
            stopSelf();
            return START_NOT_STICKY;
        }

        return START_NOT_STICKY;
    }

    /**
     * Broadcasts a badge type 1 to PushReceiver together with the last shown extras; called from
     * onDestroy.
     */
    private void sendBadgeUpdate() {
        Intent broadcast = new Intent(getApplicationContext(), PushReceiver.class);
        broadcast.setAction("pushreceiver.badge.action");
        broadcast.putExtra("pushreceiver.badge.type", 1);
        broadcast.putExtras(pushExtras);
        sendBroadcast(broadcast);
    }

    private void sendBadgeReset() {
        // Reset counterpart sent from onCreate with badge type 5 and no push extras.
        Intent broadcast = new Intent(getApplicationContext(), PushReceiver.class);
        broadcast.setAction("pushreceiver.badge.action");
        broadcast.putExtra("pushreceiver.badge.type", 5);
        sendBroadcast(broadcast);
    }
}
