package com.tms.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tms.sdk.ITMSConsts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 팝업 UI 세팅 Util
 */
@SuppressWarnings("unused")
@Deprecated
public class TMSPopupUtil implements ITMSConsts, Externalizable {

	private static final long serialVersionUID = 1L;

	private Context mContext = null;
	private String mStrPackageName = "";
	/**
	 * transient has no effect on the Externalizable path, which writes only mResData. mContext and
	 * mPref are not restored and must be set again through setParmSetting.
	 */
	private transient SharedPreferences mPref = null;

	public HashMap<String, Object> mResData = new HashMap<String, Object>();

	/**
	 * 저장된 데이터를 반환한다.
	 * @return mResData
	 */
	public HashMap<String, Object> getSaveMapData() {
		// Replaces mResData with the stored copy. If reading fails, the map in memory is kept as
		// it was.
		readOnPreference();
		return mResData;
	}

	/**
	 * 저장한다.
	 */
	public void saveMapData() {
		writeOnPreference();
	}

	/**
	 * xml의 String값을 비교한다.
	 * 
	 * @param tView
	 * @param strName
	 * @return
	 */
	private Boolean getMatchString(View tView, String strName) {
		Boolean bReturn = false;
		// A view with no tag never matches. A non-String tag is compared through its toString
		// value.
		if (tView.getTag() != null) {
			if (tView.getTag().toString().equals(strName)) {
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * 뷰 트리의 모든 뷰를 너비 우선 순서로 반환한다.
	 * 
	 * @param v
	 * @return
	 */
	private List<View> getAllChildrenBFS(View v) {
		// Tree order for a root A with children B and C, where B has child D: A, B, C, D. The root
		// itself is always the first element, even when it is not a ViewGroup.
		List<View> visited = new ArrayList<View>();
		List<View> unvisited = new ArrayList<View>();
		unvisited.add(v);

		while (!unvisited.isEmpty()) {
			// Taking from index 0 makes the list act as a FIFO queue. That is what gives the
			// breadth-first order, at the cost of shifting the list on each removal.
			View child = unvisited.remove(0);
			visited.add(child);
			if (!(child instanceof ViewGroup))
				continue;
			ViewGroup group = (ViewGroup) child;
			final int childCount = group.getChildCount();
			for (int i = 0; i < childCount; i++)
				unvisited.add(group.getChildAt(i));
		}

		return visited;
	}

	/**
	 * 해당 탬플릿 뷰구조에 태크값과 타입을 검색한다.
	 * 
	 * @param tView
	 *            탬플릿 뷰
	 * @param iViewType
	 *            설정할 타입
	 * @param strName
	 *            설정할태그값
	 * @return
	 */
	public View getSerachView(View tView, int iViewType, String strName) {
		int iNdex = 0;
		ArrayList<View> alStrList = (ArrayList<View>) getAllChildrenBFS(tView);
		boolean bCheck = false;
		// The views are walked breadth-first, so of two views with the same tag and type, the one
		// nearer the root wins. bCheck is checked after every view, so the first match stops the
		// loop and iNdex still points at it.
		for (View vIn : alStrList) {
			// The cases must stay in step with the values returned by getViewType. A view
			// that is not of the requested type keeps bCheck false and is skipped.
			switch (iViewType) {
			case TEXTVIEW:
				if (vIn instanceof TextView) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			case LINEARLAYOUT:
				if (vIn instanceof LinearLayout) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			case WEBVIEW:
				if (vIn instanceof WebView) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			case PROGRESSBAR:
				if (vIn instanceof ProgressBar) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			case IMAGEVIEW:
				if (vIn instanceof ImageView) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			case BUTTON_VIEW:
				if (vIn instanceof Button) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			case IMAGE_BUTTON:
				if (vIn instanceof ImageButton) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			case RELATIVELAYOUT:
				if (vIn instanceof RelativeLayout) {
					bCheck = getMatchString(vIn, strName);
				}
				break;
			default:
				break;
			}
			if (bCheck) {
				break;
			}
			iNdex++;
		}
		// Always returns a view. When no view matches, iNdex equals the list size and this get
		// throws IndexOutOfBoundsException; an empty strName or unknown iViewType behaves the same
		// way.
		return alStrList.get(iNdex);
	}

	/**
	 * 팝업 Activity를 세팅한다.
	 * 
	 * @param sActivity
	 * @return
	 */
	public void setActivity(Activity sActivity) {
		// The Activity is held inside mResData, so writeOnPreference and writeExternal pass it to
		// StringUtil.toJson together with the plain values.
		mResData.put("popup_activity", sActivity);
	}

	/**
	 * {@link Activity}
	 * 
	 * @return
	 */
	public Activity getActivity() {
		return (Activity) mResData.get("popup_activity");
	}

	/**
	 * 텍스트만 적용하는 팝업의 Layout을 설정한다.
	 * 
	 * @param strId
	 * @return
	 */
	public void setLayoutXMLTextResId(String strId) {
		int iResId = 0;
		// getIdentifier returns 0 for a name it cannot find. That 0 is stored as is, and mContext
		// must be set before this call.
		iResId = mContext.getResources().getIdentifier(strId, "layout", mStrPackageName);
		mResData.put("layout_text_res_id", iResId);
	}

	/**
	 * 텍스트만 적용하는 팝업의 Layout을 반환한다.
	 * 
	 * @return
	 */
	public int getLayoutXMLTextResId() {
		// Throws NullPointerException if the setter was never called, because a null Integer is
		// unboxed. The other int getters without a default behave the same way.
		return (Integer) mResData.get("layout_text_res_id");
	}

	/**
	 * rich 적용하는 팝업의 Layout을 설정한다.
	 * 
	 * @param strId
	 * @return
	 */
	public void setLayoutXMLRichResId(String strId) {
		int iResId = 0;
		iResId = mContext.getResources().getIdentifier(strId, "layout", mStrPackageName);
		mResData.put("layout_rich_res_id", iResId);
	}

	/**
	 * rich 적용하는 팝업의 Layout을 반환한다.
	 * 
	 * @return
	 */
	public int getLayoutXMLRichResId() {
		return (Integer) mResData.get("layout_rich_res_id");
	}

	/**
	 * 텍스트 버튼의 개수를 입력한다.(default 2)
	 * 
	 * @param iCount
	 */
	public void setBottomTextBtnCount(int iCount) {
		mResData.put("bottom_text_btn_count", iCount);
	}

	/**
	 * 텍스트 버튼의 개수를 반환한다.(default 2)
	 * 
	 * @return
	 */
	public int getBottomTextBtnCount() {
		// Any failure, including a missing key where null is unboxed or a value of the wrong type,
		// falls back to 2.
		int iReturn = 2;
		try {
			iReturn = (Integer) mResData.get("bottom_text_btn_count");
		} catch (Exception e) {
		}
		return iReturn;
	}

	/**
	 * richPush 의 버튼의 개수를 입력한다.(default 1)
	 * 
	 * @param iCount
	 */
	public void setBottomRichBtnCount(int iCount) {
		mResData.put("bottom_rich_btn_count", iCount);
	}

	/**
	 * richPush 의 버튼의 개수를 반환한다.(default 1)
	 * 
	 * @return
	 */
	public int getBottomRichBtnCount() {
		// Falls back to 1 when the key is missing or the value cannot be cast.
		int iReturn = 1;
		try {
			iReturn = (Integer) mResData.get("bottom_rich_btn_count");
		} catch (Exception e) {
		}
		return iReturn;
	}

	/**
	 * Text 버튼이 스피너 타입일때 버튼 갯수와 넣고 싶은 이름들을 넣어준다. ※주의 Click Listener는 각각 BtnCount
	 * 값에 맞게 넣어준다.
	 * 
	 * @param strData
	 */
	public void setBottomBtnTextName(String... strData) {
		mResData.put("bottom_btn_text_name", strData);
	}

	/**
	 * button Text명을 반환한다.
	 * 
	 * @return
	 */
	public String[] getBottomBtnTextName() {
		return (String[]) mResData.get("bottom_btn_text_name");
	}

	/**
	 * text버튼을 사용하는 경우 texttype버튼인지 spinner 타입 버튼인지 tag값을 세팅해준다.
	 * 
	 * @param strData
	 */
	public void setXMLTextButtonType(String... strData) {
		mResData.put("xml_text_button_type", strData);
	}

	/**
	 * text버튼을 사용하는 경우 texttype버튼인지 spinner 타입 버튼인지 tag값을 반환한다.
	 * 
	 * @return
	 */
	public String[] getXMLTextButtonType() {
		return (String[]) mResData.get("xml_text_button_type");
	}

	/**
	 * xml로 설정한 버튼태그가 있는경우 TAG이름을 설정해준다.
	 * 
	 * @param strTAG
	 */
	public void setXMLTextButtonTagName(String... strTAG) {
		mResData.put("xml_text_button_tag_name", strTAG);
	}

	/**
	 * TEXT타입의 버튼이 사용자 xml설정의 tag이름 리스트를 반환한다.
	 * 
	 * @return
	 */
	public String[] getXMLTextButtonTagName() {
		return (String[]) mResData.get("xml_text_button_tag_name");
	}

	public void setXMLRichButtonType(String... strData) {
		mResData.put("xml_rich_button_type", strData);
	}

	public String[] getXMLRichButtonType() {
		return (String[]) mResData.get("xml_rich_button_type");
	}

	/**
	 * xml로 설정한 버튼태그가 있는경우 TAG이름을 설정해준다.
	 * 
	 * @param strTAG
	 */
	public void setXMLRichButtonTagName(String... strTAG) {
		mResData.put("xml_rich_button_tag_name", strTAG);
	}

	/**
	 * RICH타입의 버튼이 사용자 xml설정의 tag이름 리스트를 반환한다.
	 * 
	 * @return
	 */
	public String[] getXMLRichButtonTagName() {
		return (String[]) mResData.get("xml_rich_button_tag_name");
	}

	/**
	 * 팝업 클릭시 읽음처리할 Id를 설정한다.
	 * 
	 * @param strMsgId
	 */
	public void setMsgId(String strMsgId) {
		mResData.put("read_list", strMsgId);
	}

	/**
	 * 팝업 클릭시 읽음처리할 ID를 반환한다.
	 * 
	 * @return
	 */
	public String getMsgId() {
		return (String) mResData.get("read_list");
	}

	/**
	 * 팝업의 Top title layout의 수정 및 지울지 여부를 결정하기 위해 설정한다.
	 * 
	 * @param bData
	 */
	public void setTopLayoutFlag(Boolean bData) {
		mResData.put("top_layout_flag", bData);
	}

	/**
	 * 팝업의 Top title layout의 수정 및 지울지 여부를 반환한다.
	 * 
	 * @return
	 */
	public Boolean getTopLayoutFlag() {
		return (Boolean) mResData.get("top_layout_flag");
	}

	/**
	 * TOP TITLE에 보여줄 텍스트 TYPE 설정(NoTITLE, TEXTTITLE, IMAGETITLE)
	 * 
	 * @param strDataName
	 */
	public void setTopTitleType(String strDataName) {
		mResData.put("top_title_type", strDataName);
	}

	/**
	 * TOP TITLE에 보여줄 텍스트 TYPE(NoTITLE, TEXTTITLE, IMAGETITLE)
	 * 
	 * @return
	 */
	public String getTopTitleType() {
		return (String) mResData.get("top_title_type");
	}

	/**
	 * Top TITLE에 보여줄 이미지 id값 String으로 입력.
	 * @param strData 
	 * 
	 */
	public void setTopTitleImgResource(String strData) {
		int iResId = 0;
		iResId = mContext.getResources().getIdentifier(strData, "drawable", mStrPackageName);
		mResData.put("top_title_res_id", iResId);
	}

	/**
	 * Top TITLE에 보여줄 이미지 id값 반환.
	 * 
	 * @return
	 */
	public int getTopTitleImgResource() {
		return (Integer) mResData.get("top_title_res_id");
	}

	/**
	 * Top TITLE에 보여줄 텍스트 데이터를 입력.
	 * 
	 * @param strData
	 */
	public void setTopTitleName(String strData) {
		mResData.put("top_title_text_data", strData);
	}

	/**
	 * Top TITLE에 보여줄 텍스트 데이터값 반환.
	 * 
	 * @return
	 */
	public String getTopTitleName() {
		return (String) mResData.get("top_title_text_data");
	}

	/**
	 * 팝업에 표시할 메세지 내용의 글씨 Color.
	 * 
	 * @param iRed
	 *            0-255
	 * @param iGreen
	 *            0-255
	 * @param iBlue
	 *            0-255
	 */
	public void setContentTextColor(int iRed, int iGreen, int iBlue) {
		// Each channel goes through StringUtil.intToHex, so the result is "#" followed by the red,
		// green and blue parts in that order.
		String strColorCode = "#" + StringUtil.intToHex(iRed) + StringUtil.intToHex(iGreen) + StringUtil.intToHex(iBlue);
		mResData.put("content_text_color", strColorCode);
	}

	/**
	 * 팝업에 표시할 메세지 내용의 글씨 Color값 반환.
	 * 
	 * @return
	 */
	public String getContentTextColor() {
		return (String) mResData.get("content_text_color");
	}

	/**
	 * 팝업에 표시할 메세지 내용의 글씨 사이즈(default 15)
	 * 
	 * @param iData
	 */
	public void setContentTextSize(int iData) {
		mResData.put("content_text_size", iData);
	}

	/**
	 * 팝업에 표시할 메세지 내용의 글씨 사이즈 값 반환.
	 * 
	 * @return
	 */
	public int getContentTextSize() {
		// containsKey guards only a missing key. A key stored with a null value still throws when
		// unboxed.
		int iReturn;
		if (mResData.containsKey("content_text_size")) {
			iReturn = (Integer) mResData.get("content_text_size");
		} else {
			iReturn = 15;
		}
		return iReturn;
	}

	/**
	 * popup Text Type 버튼의 TextButton 컬러
	 * 
	 * @param iRed
	 *            0-255
	 * @param iGreen
	 *            0-255
	 * @param iBlue
	 *            0-255
	 */
	public void setBottomBtnTextColor(int iRed, int iGreen, int iBlue) {
		String strColorCode = "#" + StringUtil.intToHex(iRed) + StringUtil.intToHex(iGreen) + StringUtil.intToHex(iBlue);
		mResData.put("bottom_btn_text_color", strColorCode);
	}

	public String getBottomBtnTextColor() {
		return (String) mResData.get("bottom_btn_text_color");
	}

	/**
	 * popup Text Type 버튼의 TextButton 사이즈 default(15)
	 * 
	 * @param iData
	 */
	public void setBottomBtnTextSize(int iData) {
		mResData.put("bottom_btn_text_size", iData);
	}

	public int getBottomBtnTextSize() {
		int iReturn;
		if (mResData.containsKey("bottom_btn_text_size")) {
			iReturn = (Integer) mResData.get("bottom_btn_text_size");
		} else {
			iReturn = 15;
		}
		return iReturn;
	}

	/**
	 * popup Text Type 버튼의 TextButton boolean값 설정.(버튼이 spinner 3개의 버튼
	 * 타입을 쓸때 등록 및 xml 수정을 안하게 하려면 false로 해주시면 됩니다.)
	 * 
	 * @param bData
	 */
	public void setBottomTextViewFlag(Boolean bData) {
		mResData.put("bottom_btn_text_state", bData);
	}

	public Boolean getBottomTextViewFlag() {
		return (Boolean) mResData.get("bottom_btn_text_state");
	}

	/**
	 * Top LAYOUT의 BackGroudnd 이미지 String형으로 입력.
	 * 
	 * @param strData
	 */
	public void setTopBackImgResource(String strData) {
		int iResId = 0;
		iResId = mContext.getResources().getIdentifier(strData, "drawable", mStrPackageName);
		mResData.put("top_background_res_id", iResId);
	}

	public int getTopBackImgResource() {
		return (Integer) mResData.get("top_background_res_id");
	}

	/**
	 * Top LAYOUT의 BackGroudnd의 컬러를 RGB 로 입력.
	 * 
	 * @param iRed
	 * @param iGreen
	 * @param iBlue
	 * @param iAlpha
	 */
	public void setTopBackColor(int iRed, int iGreen, int iBlue, int iAlpha) {
		// The alpha part comes first, giving #AARRGGBB, even though alpha is the last parameter.
		String strColorCode = "#" + StringUtil.intToHex(iAlpha) + StringUtil.intToHex(iRed) + StringUtil.intToHex(iGreen) + StringUtil.intToHex(iBlue);
		mResData.put("top_background_color", strColorCode);
	}

	public String getTopBackColor() {
		return (String) mResData.get("top_background_color");
	}

	/**
	 * Top LAYOUT의 TITLE TEXT컬러를 RGB 로 입력.
	 * 
	 * @param iRed
	 * @param iGreen
	 * @param iBlue
	 */
	public void setTopTitleTextColor(int iRed, int iGreen, int iBlue) {
		String strColorCode = "#" + StringUtil.intToHex(iRed) + StringUtil.intToHex(iGreen) + StringUtil.intToHex(iBlue);
		mResData.put("top_text_color", strColorCode);
	}

	public String getTopTitleTextColor() {
		return (String) mResData.get("top_text_color");
	}

	/**
	 * Top LAYOUT의 TITLE TEXT SIZE입력.(default 25)
	 * 
	 * @param iData
	 */
	public void setTopTitleTextSize(int iData) {
		mResData.put("top_text_size", iData);
	}

	public int getTopTitleTextSize() {
		int iReturn;
		if (mResData.containsKey("top_text_size")) {
			iReturn = (Integer) mResData.get("top_text_size");
		} else {
			iReturn = 25;
		}
		return iReturn;
	}

	/**
	 * POPUP LAYOUT의 BackGroudnd 이미지 String형으로 입력.
	 * 
	 * @param strData
	 */
	public void setPopupBackImgResource(String strData) {
		int iResId = 0;
		iResId = mContext.getResources().getIdentifier(strData, "drawable", mStrPackageName);
		mResData.put("popup_background_res_id", iResId);
	}

	public int getPopupBackImgResource() {
		return (Integer) mResData.get("popup_background_res_id");
	}

	/**
	 * POPUP LAYOUT의 BackGroudnd의 컬러를 RGB 로 입력.
	 * 
	 * @param iRed
	 * @param iGreen
	 * @param iBlue
	 * @param iAlpha
	 */
	public void setPopUpBackColor(int iRed, int iGreen, int iBlue, int iAlpha) {
		String strColorCode = "#" + StringUtil.intToHex(iAlpha) + StringUtil.intToHex(iRed) + StringUtil.intToHex(iGreen) + StringUtil.intToHex(iBlue);
		mResData.put("popup_background_color", strColorCode);
	}

	public String getPopUpBackColor() {
		return (String) mResData.get("popup_background_color");
	}

	/**
	 * CONTENT LAYOUT의 BackGroudnd 이미지 String형으로 입력.
	 * 
	 * @param strData
	 */
	public void setContentBackImgResource(String strData) {
		int iResId = 0;
		iResId = mContext.getResources().getIdentifier(strData, "drawable", mStrPackageName);
		mResData.put("content_background_res_id", iResId);
	}

	public int getContentBackImgResource() {
		return (Integer) mResData.get("content_background_res_id");
	}

	/**
	 * CONTENT LAYOUT의 BackGroudnd의 컬러를 RGB 로 입력.
	 * 
	 * @param iRed
	 * @param iGreen
	 * @param iBlue
	 * @param iAlpha
	 */
	public void setContentBackColor(int iRed, int iGreen, int iBlue, int iAlpha) {
		String strColorCode = "#" + StringUtil.intToHex(iAlpha) + StringUtil.intToHex(iRed) + StringUtil.intToHex(iGreen) + StringUtil.intToHex(iBlue);
		mResData.put("content_background_color", strColorCode);
	}

	public String getContentBackColor() {
		return (String) mResData.get("content_background_color");
	}

	/**
	 * Bottom LAYOUT의 BackGroudnd 이미지 String형으로 입력.
	 * 
	 * @param strData
	 */
	public void setBottomBackImgResource(String strData) {
		int iResId = 0;
		iResId = mContext.getResources().getIdentifier(strData, "drawable", mStrPackageName);
		mResData.put("bottom_Background_res_id", iResId);
	}

	public int getBottomBackImgResource() {
		return (Integer) mResData.get("bottom_Background_res_id");
	}

	/**
	 * Bottom LAYOUT의 BackGroudnd의 컬러를 RGB 로 입력.
	 * 
	 * @param iRed
	 * @param iGreen
	 * @param iBlue
	 * @param iAlpha
	 */
	public void setBottomBackColor(int iRed, int iGreen, int iBlue, int iAlpha) {
		String strColorCode = "#" + StringUtil.intToHex(iAlpha) + StringUtil.intToHex(iRed) + StringUtil.intToHex(iGreen) + StringUtil.intToHex(iBlue);
		mResData.put("bottom_Background_color", strColorCode);
	}

	public String getBottomBackColor() {
		return (String) mResData.get("bottom_Background_color");
	}

	/**
	 * rich Type 버튼의 BackGroudnd 이미지 String형으로 입력.
	 * 
	 * @param strData
	 */
	public void setBottomBtnImageResource(String... strData) {
		// An empty call leaves any earlier stored array in place instead of clearing it.
		if (strData.length != 0) {
			int iResId[] = new int[strData.length];
			for (int iNum = 0; iNum < strData.length; iNum++) {
				iResId[iNum] = mContext.getResources().getIdentifier(strData[iNum], "drawable", mStrPackageName);
			}
			mResData.put("bottom_btn_res_id", iResId);
		}
	}

	public int[] getBottomBtnImageResource() {
		return (int[]) mResData.get("bottom_btn_res_id");
	}

	/**
	 * Click Rich 버튼 클릭 이벤트 명시<br>
	 * onClick() 메소드를 재정의 함
	 * <pre>
	 * .setRichBottomBtnClickListener(new btnEventListener() {
	 * 	public void onClick() {
	 * 	}
	 * });</pre>
	 * 
	 * @param sListener
	 */
	public void setRichBottomBtnClickListener(Object... sListener) {
		// The array is stored as Object[]. The getter casts the chosen element to btnEventListener,
		// which throws ClassCastException if the element is not one. A position outside the array
		// throws too.
		mResData.put("bottom_btn_rich_clickListener", sListener);
	}

	public btnEventListener getRichBottomBtnClickListener(int iPosition) {
		btnEventListener btnLIstener = null;
		if (mResData.containsKey("bottom_btn_rich_clickListener")) {
			// Both the cast and the index can throw; see setRichBottomBtnClickListener.
			Object[] btnEvent = (Object[]) mResData.get("bottom_btn_rich_clickListener");
			btnLIstener = (btnEventListener) btnEvent[iPosition];
		}
		return btnLIstener;
	}

	/**
	 * Click Text 버튼 클릭 이벤트 명시<br>
	 * onClick() 메소드를 재정의 함
	 * <pre>
	 * .setTextBottomBtnClickListener(new btnEventListener() {
	 * 	public void onClick() {
	 * 	}
	 * });</pre>
	 * 
	 * @param sListener
	 */
	public void setTextBottomBtnClickListener(Object... sListener) {
		mResData.put("bottom_btn_text_clickListener", sListener);
	}

	public btnEventListener getTextBottomBtnClickListener(int iPosition) {
		btnEventListener btnLIstener = null;
		if (mResData.containsKey("bottom_btn_text_clickListener")) {
			// Same cast and index rules as getRichBottomBtnClickListener.
			Object[] btnEvent = (Object[]) mResData.get("bottom_btn_text_clickListener");
			btnLIstener = (btnEventListener) btnEvent[iPosition];
		}
		return btnLIstener;
	}

	/**
	 * 웹뷰의 Touch이벤트를 처리한다.<br>
	 * rich_link 버튼이 웹뷰로 나타나는 경우 해당 Touch이벤트를 명시한다. <br>
	 * 실제로 사용자가 웹뷰를 Touch 하는 시점에 Listener를 호출해 준다.<br>
	 * onTouch() 메소드를 재정의 함
	 * <pre>
.setRichLinkTouchListener(new touchEventListener() { public void onTouch() {} });</pre>
	 * 
	 * @param sListener
	 */
	public void setRichLinkTouchListener(Object sListener) {
		mResData.put("web_link_rich_touchListener", sListener);
	}

	public touchEventListener getRichLinkTouchListener() {
		touchEventListener touchLIstener = null;
		if (mResData.containsKey("web_link_rich_touchListener")) {
			// Throws ClassCastException if the stored object does not implement
			// touchEventListener.
			touchLIstener = (touchEventListener) mResData.get("web_link_rich_touchListener");
		}
		return touchLIstener;
	}

	/**
	 * 텍스트만 적용하는 팝업창의 텍스트들의 Text 인지 Spinner 인지 결정하기 위해 지정해 줍니다.
	 * 
	 * @param bData
	 */
	public void setXmlAndDefaultFlag(Boolean bData) {
		mResData.put("xml_and_default_flag", bData);
	}

	public Boolean getXmlAndDefaultFlag() {
		Boolean bFlag = false;
		// A missing value or a null value both read as false.
		if (mResData.get("xml_and_default_flag") != null) {
			bFlag = (Boolean) mResData.get("xml_and_default_flag");
		}
		return bFlag;
	}

	/**
	 * 모든 뷰의 타입 정수형으로 반환.
	 * 
	 * @param strName
	 * @return
	 */
	public int getViewType(String strName) {
		// Every lookup is logged at error level.
		CLog.e(strName);
		int iReturn = 0;
		// Matching ignores case. An unknown name gives 0, which getSerachView treats as no type,
		// so it finds no match. A null strName throws NullPointerException.
		if (strName.toLowerCase().equals("textview")) {
			iReturn = TEXTVIEW;
		} else if (strName.toLowerCase().equals("linearlayout")) {
			iReturn = LINEARLAYOUT;
		} else if (strName.toLowerCase().equals("webview")) {
			iReturn = WEBVIEW;
		} else if (strName.toLowerCase().equals("progressbar")) {
			iReturn = PROGRESSBAR;
		} else if (strName.toLowerCase().equals("imageview")) {
			iReturn = IMAGEVIEW;
		} else if (strName.toLowerCase().equals("button")) {
			iReturn = BUTTON_VIEW;
		} else if (strName.toLowerCase().equals("imagebutton")) {
			iReturn = IMAGE_BUTTON;
		} else if (strName.toLowerCase().equals("relativelayout")) {
			iReturn = RELATIVELAYOUT;
		}
		return iReturn;
	}

	/**
	 * 설정에 필요한 파라메터를 세팅
	 * 
	 * @param mContext
	 */
	public void setParmSetting(Context mContext) {
		this.mContext = mContext;
		// This must run before setPackageName, getPackageName or any resource setter, since those
		// use mPref or mContext.
		mPref = mContext.getSharedPreferences("popupUI", Activity.MODE_PRIVATE);
	}

	/**
	 * Webview로 보여지는 이미지를 클릭했을 때 이동할 url을 설정할 수 있습니다. 예) rich push, 내장이미지 이미지 등을
	 * 클릭하는 경우. url 주소를 설정하려면 "http://www.google.co.kr" 와 같이 https 또는 http를 포함해서
	 * 설정해야 합니다.
	 * 
	 * @param strUrl
	 */
	public void setWebLinkUrl(String strUrl) {
		mResData.put("pref_web_link_url", strUrl);
	}

	public String getWebLinkUrl() {
		return (String) mResData.get("pref_web_link_url");
	}

	public void setPackageName(String strPackage) {
		// mStrPackageName only lives in memory. After a new instance is made, the resource setters
		// search the "" package until setPackageName is called again, even though getPackageName
		// reads the stored value.
		SharedPreferences.Editor editor = mPref.edit();
		mStrPackageName = strPackage;
		editor.putString("packagename", mStrPackageName);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public String getPackageName() {
		return mPref.getString("packagename", "");
	}

	/**
	 * Preference로 해시맵데이터 저장.
	 */
	public void writeOnPreference() {
		ObjectOutputStream objectOutputStream = null;
		try {
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(bOut);
			// The map is turned into JSON before serialization, so only what StringUtil.toJson can
			// express is stored. The stream holds one String object.
			objectOutputStream.writeObject(StringUtil.toJson(mResData));
			// Flag 0 is Base64.DEFAULT, the same flag used when decoding.
			String strEncoded = new String(Base64.encodeToString(bOut.toByteArray(), 0));
			new Prefs(mContext).putString("pref_popup_setting", strEncoded);
		} catch (JSONException e) {
			CLog.e(e.getMessage());
		} catch (IOException e) {
			CLog.e(e.getMessage());
		} finally {
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Preference의 해시맵데이터 호출.
	 */
	public void readOnPreference() {
		// mContext must already be set through setParmSetting, or a NullPointerException follows
		// here.
		String strPopUpSetting = new Prefs(mContext).getString("pref_popup_setting");
		ObjectInputStream objectInputStream = null;
		try {
			// Reverses writeOnPreference: Base64 text, then Java serialization, then a JSON
			// string, then the map. A key that was never stored, or damaged data, ends in one of
			// the logged exceptions below and leaves mResData unchanged.
			objectInputStream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(strPopUpSetting, Base64.DEFAULT)));
			// Whatever types StringUtil.fromJson rebuilds are what the getters later cast. The
			// Activity, int[] and listener entries may not come back in the same form.
			mResData = StringUtil.fromJson(new JSONObject((String) objectInputStream.readObject()));
		} catch (JSONException e) {
			CLog.e(e.getMessage());
		} catch (IOException e) {
			CLog.e(e.getMessage());
		} catch (ClassNotFoundException e) {
			CLog.e(e.getMessage());
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Externalize funcions
	 */
	@Override
	public void readExternal(ObjectInput iStrIn) throws IOException, ClassNotFoundException {
		// The object read here must be the JSON String that writeExternal wrote. If the JSON is
		// bad, the error is logged and the old map is kept.
		String strInput = (String) iStrIn.readObject();
		try {
			mResData = StringUtil.fromJson(new JSONObject(strInput));
		} catch (JSONException e) {
			CLog.e(e.getMessage());
		}
	}

	@Override
	public void writeExternal(ObjectOutput tStrOut) throws IOException {
		try {
			// If JSON conversion fails, nothing is written at all, and readExternal will then read
			// past the end of the data.
			tStrOut.writeObject(StringUtil.toJson(mResData));
		} catch (JSONException e) {
			CLog.e(e.getMessage());
		}
	}

	/**
	 * 웹뷰의 Touch 이벤트를 처리한다.
	 * 
	 * <pre>
	 * .setRichLinkTouchListener(new touchEventListener() { 
	 * 	public void onTouch() {
	 *  } 
	 * });</pre>
	 */
	public interface touchEventListener extends Serializable {
		void onTouch();
	}

	/**
	 * NotiFication 버튼 클릭시 해당 실행된 class를 명시한다.
	 * 
	 * <pre>
	 * onClick() 메소드를 재정의 함
	 * .setRichBottomBtnClickListener(new btnEventListener() { 
	 * 		public void onClick() {
	 * 		} 
	 * });</pre>
	 */
	public interface btnEventListener extends Serializable {
		void onClick();
	}
}
