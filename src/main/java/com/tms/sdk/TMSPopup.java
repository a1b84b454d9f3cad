package com.tms.sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tms.sdk.common.util.AssetPropertiesUtil;
import com.tms.sdk.common.util.CLog;
import com.tms.sdk.common.util.TMSPopupUtil;
import com.tms.sdk.common.util.TMSUtil;

import java.io.Serializable;

/**
 * TMS-SDK Popup .
 *
 * Complete all the necessary processes to set and display a popup.
 *
 */
@Deprecated
public class TMSPopup implements ITMSConsts, Serializable {

    private static final long serialVersionUID = 1L;

    private static TMSPopup instance = null;
    private static Boolean mPopupState = false;
    private static String mstrPackName = "";
    private static String mstrTitleName = "";

    public TMSPopupUtil mTmsPopUtil = null;

    /**
     * This method returns an instance of TMSPopup.
     *
     * @param context
     * @return instance of TMSPopup
     */
    public static TMSPopup getInstance(Context context) {
        // The instance is created once and kept; later calls return it unchanged, so the context
        // of the first call is the one used for setup.
        if (instance == null) {
            instance = new TMSPopup(context);
        }
        return instance;
    }

    /**
     * This method returns an instance of TMSPopup.
     *
     * @param context
     * @return instance of TMSPopup
     */
    public static TMSPopup getInstance(Context context, String packName, Boolean popupState, String titleName) {
        // These statics are assigned on every call, even when the instance already exists. The
        // constructor reads them only once, so on later calls they reach the popup only through
        // code that reads them again, such as setDefaultPopup.
        mPopupState = popupState;
        mstrPackName = packName;
        mstrTitleName = titleName;
        if (instance == null) {
            instance = new TMSPopup(context);
        }
        return instance;
    }

    /**
     * This method Initialize the configuration of TMSPopup.
     *
     * @param context
     */
    public TMSPopup(Context context) {
        InitSetting(context);
    }

    /**
     * This method Initialize the configuration of TMSPopup.
     *
     * @param c
     */
    private void InitSetting(Context c) {
        mTmsPopUtil = new TMSPopupUtil();
        mTmsPopUtil.setParmSetting(c);
        // The package name comes from the static field. If the one-argument getInstance created
        // the instance, this is still the initial empty string.
        mTmsPopUtil.setPackageName(mstrPackName);
        // The default layout is applied only when a popup state of true was passed in before the
        // instance was created.
        if (mPopupState) {
            // mPopupState is true here, so this always passes false.
            setXmlAndDefaultFlag(!mPopupState);
            setDefaultPopup();
        }
    }

    /**
     * This method looks up the notification manager.
     *
     * @param c
     */
    private void hideNotification(Context c) {
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * This method set the information for the popup.
     *
     */
    public void commit() {
        mTmsPopUtil.saveMapData();
    }

    /**
     * This method returns the current Activity. Inquiry.
     *
     */
    public Activity getActivity() {
        return mTmsPopUtil.getActivity();
    }

    /**
     * This method returns url for the current webpage. Inquiry.
     *
     */
    public String getWebLinkUrl() {
        return mTmsPopUtil.getWebLinkUrl();
    }

    /**
     * This method sets the background color HTML settings for all bottom layouts.
     *
     * @param alpha
     * @param red
     * @param green
     * @param blue
     */
    public void setBottomBackColor(int alpha, int red, int green, int blue) {
        mTmsPopUtil.setBottomBackColor(alpha, red, green, blue);
    }

    /**
     * This method sets the background image HTML settings for all bottom layouts.
     *
     * @param res
     */

    public void setBottomBackImgResource(String res) {
        mTmsPopUtil.setBottomBackImgResource(res);
    }

    /**
     * This method sets the images for the buttons of HTML on the bottom layout.
     *
     * @param imgRes
     */
    public void setBottomBtnImageResource(String... imgRes) {
        mTmsPopUtil.setBottomBtnImageResource(imgRes);
    }

    /**
     * This method sets the color of the button name of the bottom layout.
     *
     * @param alpha
     * @param red
     * @param green
     */
    public void setBottomBtnTextColor(int alpha, int red, int green) {
        mTmsPopUtil.setBottomBtnTextColor(alpha, red, green);
    }

    /**
     * This method sets the buttons of available text of bottom layout.
     *
     * @param strText
     */
    public void setBottomBtnTextName(String... strText) {
        mTmsPopUtil.setBottomBtnTextName(strText);
    }

    /**
     * This method sets the size of the button name of the bottom layout.
     *
     * @param size
     */
    public void setBottomBtnTextSize(int size) {
        mTmsPopUtil.setBottomBtnTextSize(size);
    }

    /**
     * This method sets the number of the buttons in HTML of the bottom layout.
     *
     * @param btnCount
     */
    public void setBottomRichBtnCount(int btnCount) {
        mTmsPopUtil.setBottomRichBtnCount(btnCount);
    }

    /**
     * This method sets the number of text available buttons at the bottom layout.
     *
     * @param btnCount
     */
    public void setBottomTextBtnCount(int btnCount) {
        mTmsPopUtil.setBottomTextBtnCount(btnCount);
    }

    /**
     * This method sets whether HTML is used on the bottom layout.
     *
     * @param isRichUse
     */
    public void setBottomTextViewFlag(Boolean isRichUse) {
        mTmsPopUtil.setBottomTextViewFlag(isRichUse);
    }

    /**
     * This method sets the background color to the main contents.
     *
     * @param alpha
     * @param red
     * @param green
     * @param blue
     */
    public void setContentBackColor(int alpha, int red, int green, int blue) {
        mTmsPopUtil.setContentBackColor(alpha, red, green, blue);
    }

    /**
     * This method sets the background image to main content.
     *
     * @param imgRes
     */

    public void setContentBackImgResource(String imgRes) {
        mTmsPopUtil.setContentBackImgResource(imgRes);
    }

    /**
     * This method sets the text color of the main content.
     *
     * @param alpha
     * @param red
     * @param green
     */
    public void setContentTextColor(int alpha, int red, int green) {
        mTmsPopUtil.setContentTextColor(alpha, red, green);
    }

    /**
     * This method sets the text size of the main content.
     *
     * @param size
     */
    public void setContentTextSize(int size) {
        mTmsPopUtil.setContentTextSize(size);
    }

    public void setDefaultPopup() {
        // The arguments map to alpha, red, green and blue in that order. Here that gives alpha
        // 128, red 128, green 128 and blue 200.
        setPopUpBackColor(128, 128, 128, 200);
        setTopLayoutFlag(true);
        setTopTitleType("text");
        // The three arguments fill the alpha, red and green parameters, each with 255.
        setTopTitleTextColor(255, 255, 255);
        setTopTitleName(mstrTitleName);

        setContentTextColor(255, 255, 255);

        // Two text buttons are used, and their labels below are given in the same order as the two
        // listeners passed to setTextBottomBtnClickListener. The first pairs with btnEvent, which
        // only closes the popup. The second pairs with btnEvent1, which also records the read and
        // broadcasts.
        setBottomTextBtnCount(2);
        setBottomRichBtnCount(1);
        setBottomTextViewFlag(false);
        // The first label means "close" and the second "view details".
        setBottomBtnTextName("닫기", "자세히 보기");

        setTextBottomBtnClickListener(btnEvent, btnEvent1);
        // The single rich button reuses the closing listener.
        setRichBottomBtnClickListener(btnEvent);
        setRichLinkTouchListener(touchEvent);

        // All the setters above run before this call, so the saved settings include them.
        commit();
    }

    /**
     * This method handles the XML button text for Rich.
     *
     * @param classId
     */

    public void setLayoutXMLRichResId(String classId) {
        mTmsPopUtil.setLayoutXMLRichResId(classId);
    }

    /**
     * This method handles the text of the XML button for Text.
     *
     * @param classId
     */
    public void setLayoutXMLTextResId(String classId) {
        mTmsPopUtil.setLayoutXMLTextResId(classId);
    }

    /**
     * This method sets the background color of the popup.
     *
     * @param alpha
     * @param red
     * @param green
     * @param blue
     */
    public void setPopUpBackColor(int alpha, int red, int green, int blue) {
        mTmsPopUtil.setPopUpBackColor(alpha, red, green, blue);
    }

    /**
     * This method sets the background image of the popup.
     *
     * @param imgRes
     */

    public void setPopupBackImgResource(String imgRes) {
        mTmsPopUtil.setPopupBackImgResource(imgRes);
    }

    private final TMSPopupUtil.btnEventListener btnEvent = new TMSPopupUtil.btnEventListener() {

        @Override
        public void onClick() {
            // Finishing the activity returned by the util closes the popup.
            getActivity().finish();
        }
    };

    private final TMSPopupUtil.btnEventListener btnEvent1 = new TMSPopupUtil.btnEventListener() {

        @Override
        public void onClick() {
            // The read is recorded and the broadcast sent while the activity is still available,
            // and only then is the popup finished.
            startNotiReceiver();
            getActivity().finish();
        }
    };

    private final TMSPopupUtil.touchEventListener touchEvent = new TMSPopupUtil.touchEventListener() {

        @Override
        public void onTouch() {
            // The read is recorded before the link is opened.
            startClickEvent();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getWebLinkUrl()));
            // These flags open the link in a new task without an animation. NO_HISTORY keeps the
            // opened activity out of the history stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().startActivity(intent);
        }
    };

    /**
     * This method implements the onClick method to set up a click to move to a linked URL.
     *
     * @param listener
     */
    public void setRichBottomBtnClickListener(final TMSPopupUtil.btnEventListener... listener) {
        mTmsPopUtil.setRichBottomBtnClickListener(listener);
    }

    /**
     * This method implements the onTouch method to set up a touch to move to a linked URL.
     *
     * @param listener
     */
    public void setRichLinkTouchListener(final TMSPopupUtil.touchEventListener listener) {
        mTmsPopUtil.setRichLinkTouchListener(listener);
    }

    /**
     * This method implements the onClick method to set up a click for the button.
     *
     * @param listener
     */
    public void setTextBottomBtnClickListener(final TMSPopupUtil.btnEventListener... listener) {
        mTmsPopUtil.setTextBottomBtnClickListener(listener);
    }

    /**
     * This method sets the background color of the HTML settings for TOP layout.
     *
     * @param alpha
     * @param red
     * @param green
     * @param blue
     */
    public void setTopBackColor(int alpha, int red, int green, int blue) {
        mTmsPopUtil.setTopBackColor(alpha, red, green, blue);
    }

    /**
     * This method sets the background image of the HTML settings for TOP layout.
     *
     * @param imgRes
     */
    public void setTopBackImgResource(String imgRes) {
        mTmsPopUtil.setTopBackImgResource(imgRes);
    }

    /**
     * This method sets whether you will use the Top layout.
     *
     * @param isTopLayoutOn
     */
    public void setTopLayoutFlag(Boolean isTopLayoutOn) {
        mTmsPopUtil.setTopLayoutFlag(isTopLayoutOn);
    }

    /**
     * This method sets the title image of the top layout.
     *
     * @param imgRes
     */
    public void setTopTitleImgResource(String imgRes) {
        mTmsPopUtil.setTopTitleImgResource(imgRes);
    }

    /**
     * This method sets the title text of the top layout.
     *
     * @param strText
     */
    public void setTopTitleName(String strText) {
        mTmsPopUtil.setTopTitleName(strText);
    }

    /**
     * This method sets the color of the title text of the top layout.
     *
     * @param alpha
     * @param red
     * @param green
     */
    public void setTopTitleTextColor(int alpha, int red, int green) {
        mTmsPopUtil.setTopTitleTextColor(alpha, red, green);
    }

    /**
     * This method sets the size of the title text of the top layout.
     *
     * @param size
     */
    public void setTopTitleTextSize(int size) {
        mTmsPopUtil.setTopTitleTextSize(size);
    }

    /**
     * This method registers the popup type.
     *
     * @param topTextType
     */
    public void setTopTitleType(String topTextType) {
        mTmsPopUtil.setTopTitleType(topTextType);
    }

    /**
     * HTML handles the XML button Tag loop for Rich.
     *
     * @param tagCode
     */
    public void setXMLRichButtonTagName(String... tagCode) {
        mTmsPopUtil.setXMLRichButtonTagName(tagCode);
    }

    /**
     * HTML handles the XML button Type loop for Rich.
     *
     * @param tagCode
     */
    public void setXMLRichButtonType(String... tagCode) {
        mTmsPopUtil.setXMLRichButtonType(tagCode);
    }

    /**
     * This method handles the XML button Tag loop for Text.
     *
     * @param tagCode
     */

    public void setXMLTextButtonTagName(String... tagCode) {
        mTmsPopUtil.setXMLTextButtonTagName(tagCode);
    }

    /**
     * This method handles the XML button Type loop for Text.
     *
     * @param tagCode
     */
    public void setXMLTextButtonType(String... tagCode) {
        mTmsPopUtil.setXMLTextButtonType(tagCode);
    }

    /**
     * This method sets whether you will use the XML layout.
     *
     * @param isDefaultOn
     */
    public void setXmlAndDefaultFlag(Boolean isDefaultOn) {
        mTmsPopUtil.setXmlAndDefaultFlag(isDefaultOn);
    }

    /**
     * This method starts the click event.
     * 
     */
    public void startClickEvent() {
        CLog.d(String.format("msgId:%s", mTmsPopUtil.getMsgId()));

        // Appends this message's read parameter to the "read_list" preference array.
        TMSUtil.appendPrefsArrayItem(getActivity(), "read_list", TMSUtil.getReadParam(mTmsPopUtil.getMsgId()));
    }

    /**
     * This method starts broadcast receiver.
     * 
     */
    public void startNotiReceiver() {
        CLog.d(String.format("msgId:%s", mTmsPopUtil.getMsgId()));

        // This records the same read entry as startClickEvent, so tapping "view details" also
        // marks the message as read.
        TMSUtil.appendPrefsArrayItem(getActivity(), "read_list", TMSUtil.getReadParam(mTmsPopUtil.getMsgId()));

        //
        // User-defined receiver start
        //
        Intent sendIntent = null;
        // The receiver class name is read from the asset properties. When it is absent, this step
        // is skipped.
        String user_receiver_class = AssetPropertiesUtil.getProperty(getActivity(), "noti_receiver_class");
        if (user_receiver_class != null) {
            // If loading the class or building the intent throws, the error is logged and
            // sendIntent stays null, so the broadcast falls back to an action-based intent.
            try {
                Class<?> cls = Class.forName(user_receiver_class);
                // The extras of the intent that launched the popup activity are passed on to the
                // receiver.
                sendIntent = new Intent(getActivity(), cls).putExtras(getActivity().getIntent().getExtras());
            } catch (Exception e) {
                CLog.e(e.getMessage());
            }
        }

        // This point is reached both when no class was configured and when the class could not be
        // used.
        if (sendIntent == null) {
            CLog.d("innerIntent == null");
            String user_receiver_action = AssetPropertiesUtil.getProperty(getActivity(), "noti_receiver_action");
            // When no action is configured in the asset properties, this default action is used.
            if (user_receiver_action == null) {
                user_receiver_action = "com.tms.sdk.notification";
            }
            // The extras are copied from the popup activity's intent, the same as in the
            // class-based branch.
            sendIntent = new Intent(user_receiver_action).putExtras(getActivity().getIntent().getExtras());
        }
        // The broadcast goes through the popup activity's context, so it must run before that
        // activity is finished.
        getActivity().sendBroadcast(sendIntent);
    }
}
