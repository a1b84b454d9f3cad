/*
 * Activity that shows a push message, rebuilt from the launching intent's extras, in a dialog-like
 * window. Its text sizes, colors, buttons, corners, shadow, dimming and tap-outside behaviour all
 * come from TMSUtil settings. onCreate sets the window flags and binds the views, then updateView
 * fills in the text and picks one media mode: a WebView for message types "H" and "L", a
 * Volley-loaded image when an image URL is present, or no media. Button taps broadcast the
 * original extras to a receiver class named in the settings and then close the dialog. The
 * lifecycle callbacks pause, resume and destroy the WebView, and a new intent restarts the
 * activity with the new extras.
 */
package com.tms.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cache.BitmapCache;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.tms.sdk.api.APIManager;
import com.tms.sdk.api.QueueManager;
import com.tms.sdk.bean.PushMsg;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.TMSUtil;
import com.tms.sdk.common.util.NotificationHelper;
import com.tms.sdk.view.RoundedImageView;
import com.tms.sdk.view.RoundedLinearLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;

public class DefaultDialog extends AppCompatActivity {

    /**
     * These values are compared against TMSUtil.getCornerStyle in updateView; any other value logs
     * a warning and makes updateView return before the media area is set up.
     */
    public static final int CORNER_STYLE_RECTANGLE = 1;
    private static final int CORNER_STYLE_ROUNDED = 2;


    private RelativeLayout rlViewContainer;
    private LinearLayout llDialogContainer;
    private RoundedLinearLayout rllSubContainer;
    private RelativeLayout rlMediaContainer;
    private TextView tvTitle;
    private TextView tvContent;
    private Button leftBtn, rightBtn;
    private WebView webView;
    private RoundedImageView imageView;
    private ProgressBar progressBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, otherwise Android throws;
        // the transparent window background leaves only the layout's own containers visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This enter animation pairs with the exit animation set in finish(), and both are gated
        // by the same hasTransition setting.
        if (TMSUtil.hasTransition(getApplicationContext()))
            overridePendingTransition(R.anim.defaultdialog_fadein, R.anim.defaultdialog_hold);

        if (getActionBar() != null)
            getActionBar().hide();
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // With the lock-screen setting on, the dialog can appear over the keyguard and keeps the
        // screen on while it is shown.
        if (TMSUtil.isShowOnLockScreen(getApplicationContext()))
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.defaultdialog_activity);

        //init components
        rlViewContainer = findViewById(R.id.dialog_relativelayout_viewContainer);
        llDialogContainer = findViewById(R.id.dialog_linearlayout_dialogContainer);
        rllSubContainer = findViewById(R.id.dialog_linearlayout_dialogSubContainer);
        rlMediaContainer = findViewById(R.id.dialog_relativelayout_mediaContainer);

        tvTitle = (TextView) findViewById(R.id.dialog_textview_title);
        tvContent = (TextView) findViewById(R.id.dialog_textview_content);
        leftBtn =  findViewById(R.id.dialog_button_left);
        rightBtn =  findViewById(R.id.dialog_button_right);
        webView = findViewById(R.id.dialog_webView);
        imageView = findViewById(R.id.dialog_imageView);
        progressBar = findViewById(R.id.dialog_progressBar);


        // The message is rebuilt from the launching intent's extras, and both button handlers
        // forward these same extras unchanged in their broadcasts.
        PushMsg msg = new PushMsg(getIntent().getExtras());

        updateView(msg);

        // Cookies are enabled, including third-party cookies for this WebView, so pages shown in
        // the dialog can keep them; onPageFinished flushes them to storage.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    /**
     * Applies the style settings and wires the buttons and outside taps, then fills the title and
     * body and chooses the media mode. An unknown corner style returns early, so the title and
     * body text are set but the media views keep their layout defaults.
     */
    private void updateView(final PushMsg msg) {
        tvTitle.setTextSize(TMSUtil.getTitleTextSize(getApplicationContext()));
        tvTitle.setTextColor(TMSUtil.getTitleTextColor(getApplicationContext()));
        tvContent.setTextSize(TMSUtil.getContentTextSize(getApplicationContext()));
        tvContent.setTextColor(TMSUtil.getContentTextColor(getApplicationContext()));

        // A button is shown only when its configured text is non-empty, so zero, one or two
        // buttons can appear.
        if (TextUtils.isEmpty(TMSUtil.getLeftButtonText(getApplicationContext()))) {
            leftBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText(TMSUtil.getLeftButtonText(getApplicationContext()));
            leftBtn.setTextColor(TMSUtil.getLeftButtonTextColor(getApplicationContext()));
            // MULTIPLY tints the button's existing background drawable with the configured color
            // instead of replacing the drawable.
            leftBtn.getBackground().setColorFilter(TMSUtil.getLeftButtonBackgroundColor(getApplicationContext()), PorterDuff.Mode.MULTIPLY);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = TMSUtil.getLeftButtonClickListenerAction(getApplicationContext());
                    String receiverName = TMSUtil.getLeftButtonClickListenerReceiver(getApplicationContext());

                    // The left button broadcasts only when a receiver class name is configured;
                    // the explicit intent targets that class and carries the configured action and
                    // every extra of the original push intent.
                    if (!TextUtils.isEmpty(receiverName)) {
                        try {
                            final Class receiver = Class.forName(receiverName);
                            Intent intent = new Intent(getApplicationContext(), receiver)
                                .putExtras(DefaultDialog.this.getIntent().getExtras());
                            intent.setAction(action);
                            sendBroadcast(intent);
                        } catch (ClassNotFoundException e) {
                            // A class that cannot be loaded is only logged, and the dialog still
                            // closes below.
                            CLog.i("DefaultDialg left button click listener is not set or cannot found (" + receiverName + ")");
                        }
                    }

                    // finish runs whether or not a broadcast was sent.
                    finish();
                }
            });
        }

        if (TextUtils.isEmpty(TMSUtil.getRightButtonText(getApplicationContext()))) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(TMSUtil.getRightButtonText(getApplicationContext()));
            rightBtn.setTextColor(TMSUtil.getRightButtonTextColor(getApplicationContext()));
            rightBtn.getBackground().setColorFilter(TMSUtil.getRightButtonBackgroundColor(getApplicationContext()), PorterDuff.Mode.MULTIPLY);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String action = TMSUtil.getRightButtonClickListenerAction(getApplicationContext());
                    String receiverName = TMSUtil.getRightButtonClickListenerReceiver(getApplicationContext());

                    // Looks up the configured receiver class and, when it loads, sends an explicit
                    // broadcast with the configured action and the original push extras; a
                    // ClassNotFoundException is logged and the dialog closes either way.
                    try {
                        final Class receiver = Class.forName(receiverName);
                        Intent intent = new Intent(getApplicationContext(), receiver)
                                .putExtras(DefaultDialog.this.getIntent().getExtras());
                        intent.setAction(action);
                        sendBroadcast(intent);
                    } catch (ClassNotFoundException e) {
                        CLog.i("DefaultDialg right button click listener is not set or cannot found (" + receiverName + ")");
                    }

                    finish();
                }
            });
        }

        // When the dialog is cancellable, a tap on the outer container that fills the screen
        // closes it.
        if (TMSUtil.isCancellable(getApplicationContext())) {
            rlViewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // consume clicks on the dialog itself so they don't close it
            llDialogContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            // With the listener cleared, taps outside the dialog do nothing, so within the layout
            // only the buttons close it.
            rlViewContainer.setOnClickListener(null);
        }

        // Without dimming, FLAG_DIM_BEHIND is cleared; with dimming, the outer container is
        // painted with a fixed background color instead.
        if (!TMSUtil.isDimOnOutside(getApplicationContext()))
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else
            rlViewContainer.setBackgroundColor(Color.parseColor("#20000000"));

        if (TMSUtil.hasShadow(getApplicationContext())) {
            // Raising translationZ to 16 gives the dialog container a shadow on platforms that
            // draw elevation shadows.
            llDialogContainer.setTranslationZ(16.f);
        }

        // Title and body pass through NotificationHelper.toDisplayText before display; both are
        // hidden again further down when a web message fills the media area.
        tvTitle.setText(NotificationHelper.getInstance().toDisplayText(msg.notiTitle));
        tvContent.setText(NotificationHelper.getInstance().toDisplayText(msg.notiMsg));

        rllSubContainer.setBackgroundColor(TMSUtil.getBackgroundColor(getApplicationContext()));
        // RECTANGLE sets every radius to 0. ROUNDED uses 16 for the sub container and 16 for the
        // image's first two corner arguments, with 0 for the last two.
        if (CORNER_STYLE_RECTANGLE == TMSUtil.getCornerStyle(getApplicationContext())) {
            llDialogContainer.setBackgroundResource(R.drawable.defaultdialog_shape_rectangle);
            rllSubContainer.setCornerRadius(getApplicationContext(), 0.f);
            imageView.setCornerRadius(0.f, 0.f, 0.f, 0.f);
        } else if (CORNER_STYLE_ROUNDED == TMSUtil.getCornerStyle(getApplicationContext())) {
            llDialogContainer.setBackgroundResource(R.drawable.defaultdialog_shape_rounded);
            rllSubContainer.setCornerRadius(getApplicationContext(), 16.0f);
            imageView.setCornerRadius(16.0f, 16.0f, 0.f, 0.f);
        } else {
            // An unknown style stops updateView here, so no media mode is chosen and the media
            // views stay as the layout declares them.
            CLog.w("unKnown CornerStyle..");
            return;
        }


        // Message types "H" and "L" use the WebView and ignore notiImg; other types use the image
        // view when notiImg is non-empty; otherwise the media area is hidden.
        if ("H".equals(msg.msgType) || "L".equals(msg.msgType)) {
            if (!TextUtils.isEmpty(msg.message)) {
                imageView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                rlMediaContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                //region setting webView
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                webView.clearView();

                webView.setBackgroundColor(0x00000000);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);

                webView.getSettings().setSupportZoom(false);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);

                webView.getSettings().setUseWideViewPort(true);
                // JavaScript is off, and LOAD_NO_CACHE makes the WebView load from the network
                // instead of its cache each time.
                webView.getSettings().setJavaScriptEnabled(false);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setGeolocationEnabled(true);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    webView.getSettings().setSafeBrowsingEnabled(true);
                }

                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                // The page-finished callback hides the progress bar, reveals the WebView and then
                // flushes cookies to persistent storage.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                            }
                        });

                        CookieManager.getInstance().flush();
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        CLog.i("webView onReceivedError()");
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        CLog.i("webView onReceivedHttpError()");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning true stops the WebView from navigating for the URLs passed to
                        // this callback; the URL is only logged, so the dialog keeps showing the
                        // page it loaded first.
                        CLog.i("webview shouldOverrideUrlLoading() url : " + url);
                        return true;
                    }
                });

                // Progress reaching 100 also hides the progress bar; whichever of this callback or
                // onPageFinished runs first does it, and the other repeats the same visibility
                // change.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress >= 100) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                });

                // Only an "L" message starting with "http" (which includes "https") is loaded as a
                // URL. An "H" message, or an "L" message that does not start with "http", is
                // treated as HTML markup. Both branches hide the title and body.
                if ("L".equals(msg.msgType) && msg.message.startsWith("http")) {
                    tvTitle.setVisibility(View.GONE);
                    tvContent.setVisibility(View.GONE);
                    String changeUrl = msg.message;
                    webView.loadUrl(changeUrl);
                } else {
                    tvTitle.setVisibility(View.GONE);
                    tvContent.setVisibility(View.GONE);
                    // changeUrl strips the density directive, and loadDataWithBaseURL gives the
                    // markup a base URL against which its relative links resolve.
                    String changeHtml = changeUrl(msg.message);
                    webView.loadDataWithBaseURL("tms://pms.example/", changeHtml, "text/html", "utf-8", null);
                }

                //endregion
            } else {
                // An "H" or "L" message with an empty body hides the whole media area, leaving
                // only the title and body text.
                imageView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                rlMediaContainer.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(msg.notiImg)) {
            rlMediaContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);

            RequestQueue queue = QueueManager.getInstance().getRequestQueueForApplication();
            // The shared application queue's cache is cleared before the request so the image is
            // fetched anew; this clears every cached response in that queue, not just this image.
            queue.getCache().clear();
            new ImageLoader(queue, new BitmapCache())
                    .get(msg.notiImg, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Volley's ImageLoader can call onResponse right away with a null
                            // bitmap while the fetch is still pending; these early returns keep
                            // the progress bar visible until a real bitmap arrives.
                            if (response == null) return;
                            if (response.getBitmap() == null) return;

                            imageView.setImageBitmap(response.getBitmap());
                            imageView.setVisibility(View.VISIBLE);

                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            CLog.e("onErrorResponse:" + APIManager.getInstance(getApplicationContext()).getVolleyErrorMessage(error));
                            // On failure the progress bar is hidden, but the image view stays
                            // visible with no bitmap.
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            imageView.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            rlMediaContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish so that it applies to this activity's
        // closing.
        super.finish();
        if (TMSUtil.hasTransition(getApplicationContext()))
            overridePendingTransition(R.anim.defaultdialog_hold, R.anim.defaultdialog_fadeout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is cleared and destroyed, and the field is set to null so the destroyed view
        // is no longer referenced.
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearView();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //recreate activity
        finish();
        // The running instance is not reused: it finishes, and a fresh one starts whose onCreate
        // rebuilds the dialog from the new intent. putExtras(Intent) copies all extras of the new
        // intent.
        Intent dialogIntent = new Intent(getApplicationContext(), DefaultDialog.class);
        dialogIntent.putExtras(intent);
        startActivity(dialogIntent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses layout, parsing and JavaScript timers for every WebView in the
        // process, not only this one; onResume restarts them.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // WebView.onResume is called through reflection; any reflection failure is only
            // printed, and resumeTimers still runs afterwards.
            WebView.class
                    .getMethod("onResume")
                    .invoke(webView);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        webView.resumeTimers();
    }

    /**
     * Builds a script block that runs only when a page object window.pms answers isReplaceLink()
     * with true. It reads msgId and msgPushType from meta tags and rewrites each anchor tag in the
     * body so that link presses report msgId, a link number and msgPushType through
     * window.pms.addRichClick.
     */
    private String getJavaScriptForCatchingClickEvent() {
        StringBuilder sb = new StringBuilder();

        sb.append("\n");
        sb.append("<script type=\"text/javascript\">\n");
        sb.append("var isExecute = false;\n");
        sb.append("var prefix = 'javascript:parent.location.href=';\n");
        sb.append("\n");
        sb.append("var replacePMSLink = function() {\n");
        sb.append("    if (isExecute) {\n");
        sb.append("        return false;\n");
        sb.append("    }\n");
        sb.append("    var metas = document.getElementsByTagName(\"meta\");\n");
        sb.append("    var msgId;\n");
        sb.append("    var msgPushType;\n");
        sb.append("    for (var metaName in metas) {\n");
        sb.append("        var metaTag = metas[metaName];\n");
        sb.append("        if (metaTag.name == 'msgId') {\n");
        // Only the first meta tag with each name counts; later duplicates are ignored.
        sb.append("            if (msgId == null) {\n");
        sb.append("                msgId = metaTag.content;\n");
        sb.append("            }\n");
        sb.append("        } else if (metaTag.name == 'msgPushType') {\n");
        sb.append("            if (msgPushType == null) {\n");
        sb.append("                msgPushType = metaTag.content;\n");
        sb.append("            }\n");
        sb.append("        }\n");
        sb.append("    }\n");
        sb.append("\n");
        sb.append("    var result = '';\n");
        sb.append("    var body = document.body;\n");
        sb.append("    try {\n");
        sb.append("        linkSeq = 0;\n");
        sb.append("        result = body.innerHTML.replace(\n");
        // Group 1 catches an optional opening quote and group 2 the href value up to a quote, a
        // closing bracket or whitespace. The same quote must follow, and the rest of the tag is
        // matched lazily up to its closing bracket. The replacement keeps only the href value, so
        // the tag's other attributes are dropped.
        sb.append("            /<a\\s*href\\s*=\\s*([\"']*)([^'\">\\s]+)\\1(.*?)>/g,\n");
        sb.append("            function($0, $1, $2, $3) {\n");
        // linkSeq is incremented before each use, so links are numbered 1, 2, 3 in document order.
        sb.append("                return getATag(msgId, ++(linkSeq), msgPushType, $2);\n");
        sb.append("            }\n");
        sb.append("        );\n");
        sb.append("        body.innerHTML=result;\n");
        sb.append("        return true;\n");
        sb.append("    } catch (err) {\n");
        sb.append("        return false;\n");
        sb.append("    } finally {\n");
        // The finally block sets isExecute whether or not the rewrite succeeded, so replacePMSLink
        // acts at most once per page.
        sb.append("        isExecute = true;\n");
        sb.append("    }\n");
        sb.append("};\n");
        sb.append("\n");
        sb.append("// get a tag\n");
        sb.append("var getATag = function(msgId, linkSeq, msgPushType, href) {\n");
        sb.append("    if (isAndroidPMS()) {\n");
        sb.append("        // android\n");
        sb.append("        var listener = 'return onClickPMS(\\'' + msgId + '\\', \\'' + linkSeq + '\\', \\'' + msgPushType + '\\');';\n");
        sb.append("        return '<a href=\\\"' + href + '\\\" onmousedown=\\\"' + listener + '\\\">';\n");
        sb.append("    } else  {\n");
        sb.append("        // ios\n");
        sb.append("        var idx = href.indexOf(prefix);\n");
        sb.append("        var url = idx < 0 ? href : href.substr(idx + prefix.length);\n");
        sb.append("\n");
        sb.append("        var aHref = (idx < 0 ? '' : prefix);\n");
        sb.append("        aHref += 'pms://||'+msgId+'||'+linkSeq+'||'+msgPushType+'||'+url;\n");
        sb.append("\n");
        sb.append("        return '<a href=\\\"' + aHref + '\\\">';\n");
        sb.append("    }\n");
        sb.append("}\n");
        sb.append("\n");
        sb.append("var onClickPMS = function(msgId, linkSeq, msgPushType) {\n");
        sb.append("    try {\n");
        sb.append("        // android\n");
        sb.append("        window.pms.addRichClick(msgId, linkSeq, msgPushType);\n");
        sb.append("    } catch(err) {\n");
        sb.append("        // ios\n");
        sb.append("        // location.href='pms://||'+msgId+'||'+linkSeq+'||'+msgPushType;\n");
        sb.append("    }\n");
        sb.append("    return true;\n");
        sb.append("};\n");
        sb.append("\n");
        sb.append("// only android\n");
        sb.append("var isAndroidPMS = function() {\n");
        // If window.pms is missing, the call throws and the catch returns false, so no link is
        // rewritten.
        sb.append("    try {return window.pms.isReplaceLink();} catch(err) {return false;}\n");
        sb.append("};\n");
        sb.append("\n");
        sb.append("if (isAndroidPMS()) {\n");
        sb.append("    // only android\n");
        sb.append("    replacePMSLink();\n");
        sb.append("}\n");
        sb.append("</script>");

        return sb.toString();
    }

    private String changeUrl(String h) {

        // The exact text ", target-densitydpi=device-dpi" is removed: "width=device-width,
        // target-densitydpi=device-dpi" becomes "width=device-width". Any other spelling of the
        // directive is left untouched.
        if (h.indexOf("target-densitydpi") != -1) {
            String scaleLine = ", target-densitydpi=device-dpi";
            h = h.replace(scaleLine, "");
        }

        return h;
    }

    public String getEscapeHtml(String h) {
        // A lone percent sign becomes %25 and a plus sign becomes %2B, so the decoder neither
        // fails on a bad escape nor turns plus signs into spaces. For example, "50% off+more"
        // becomes "50%25 off%2Bmore", which decodes back to "50% off+more".
        h = h.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        h = h.replaceAll("\\+", "%2B");

        try {
            h = URLDecoder.decode(h, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding is only logged, and the string is returned with the escapes
            // above still in it.
            CLog.e( e.getMessage() );
        }
        return h;
    }
}
