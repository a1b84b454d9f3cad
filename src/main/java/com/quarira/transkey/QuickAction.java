/*
 * Shows a popup of caller-added views beside an anchor view, with one of two arrow images pointed
 * at the anchor's centre. setRootViewId inflates a layout found by resource name and pulls the
 * item container, both arrows and an arrow row out of it; addActionItem and removeAllActionItem
 * then edit that container. show measures the tree, picks a top-left position and whether to sit
 * above or below the anchor, then calls positionArrow and applyAnimationStyle before
 * showAtLocation, so the arrow and animation are set before the popup appears.
 */
package com.quarira.transkey;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarira.transkey.util.Dlog;

/**
 * QuickAction dialog, shows a list of action views in a popup anchored to a view, with an arrow pointing at the
 * anchor.
 */
public class QuickAction extends PopupWindows {

	// =========================================================================
	// Constants
	// =========================================================================

	public static final int ANCHOR_IN_SCREEN = 0;
	public static final int ANCHOR_IN_WINDOW = 1;
	/**
	 * Animation modes matched by the switch in applyAnimationStyle; a value matching none of them
	 * leaves the popup's animation style unchanged.
	 */
	public static final int ANIM_AUTO = 5;
	public static final int ANIM_GROW_FROM_CENTER = 3;
	public static final int ANIM_GROW_FROM_LEFT = 1;
	public static final int ANIM_GROW_FROM_RIGHT = 2;
	public static final int ANIM_REFLECT = 4;

	// =========================================================================
	// Variables
	// =========================================================================

	private LinearLayout arrowLayout;
	private int animStyle;
	private ViewGroup actionContainer;
	private Context context2;
	private LayoutInflater inflater;
	private View rootView;
	private ImageView topArrow;
	private ImageView bottomArrow;

	// =========================================================================
	// Constructors
	// =========================================================================

	public QuickAction(Context context) {
		super(context);
		context2 = context;
		// context2 and inflater must be assigned before setRootViewId runs, because it uses both
		// to inflate the layout and to look up view ids by name.
		inflater = (LayoutInflater) context.getSystemService(Dlog.decodeString(""));
		setRootViewId(context.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context
						.getPackageName()));
		animStyle = ANIM_AUTO;
	}

	// =========================================================================
	// Public Methods
	// =========================================================================

	/**
	 * Add action item
	 * 
	 * @param view
	 *          ActionItem
	 */
	public void addActionItem(View view) {
		// Throws NullPointerException if the current root layout had no view with the container
		// id, since findViewById then left actionContainer null.
		actionContainer.addView(view);
	}

	/**
	 * Get main root view
	 * 
	 * @return Root view
	 */
	public View getRootView() {
		return rootView;
	}

	/**
	 * Check if the dialog is showing
	 * 
	 * @return Returns true if the dialog is showing
	 */
	public boolean isShowing() {
		return super.popupWindow.isShowing();
	}

	/**
	 * Remove all action
	 */
	public void removeAllActionItem() {
		actionContainer.removeAllViews();
	}

	/**
	 * Set animation style
	 * 
	 * @param animStyle
	 *          animation style, default is set to ANIM_AUTO
	 */
	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	/**
	 * Set root view
	 * 
	 * @param id
	 *          Layout resource id
	 */
	public void setRootViewId(int id) {
		// Inflated without a parent, so the tree has no layout params until show assigns
		// WRAP_CONTENT ones. Items added earlier stay in the old tree and are no longer shown,
		// because actionContainer is looked up again in the new one.
		rootView = (ViewGroup) inflater.inflate(id, null);
		actionContainer = (ViewGroup) rootView.findViewById(context2.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName()));
		topArrow = (ImageView) rootView.findViewById(context2.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName()));
		bottomArrow = (ImageView) rootView.findViewById(context2.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName()));
		arrowLayout = (LinearLayout) rootView.findViewById(context2.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName()));
		setContentView(rootView);
	}

	/**
	 * Show quickaction dialog
	 * 
	 * @param anchor
	 *          Anchor view
	 * @param anchorType
	 *          Specify how the location is specified: {@code QuickAction#ANCHOR_IN_SCREEN},
	 *          {@code QuickAction#ANCHOR_IN_WINDOW}
	 */
	public void show(View anchor, int anchorType, int position) {
		show(position);

		int xPos, yPos, arrowPos;

		int[] location = new int[2];
		// location receives the anchor's top-left corner, in window coordinates for
		// ANCHOR_IN_WINDOW and in screen coordinates for any other anchorType.
		if (anchorType == ANCHOR_IN_WINDOW) {
			anchor.getLocationInWindow(location);
		} else {
			anchor.getLocationOnScreen(location);
		}

		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = rootView.getMeasuredHeight();
		int rootWidth = rootView.getMeasuredWidth();

		int screenWidth = super.windowManager.getDefaultDisplay().getWidth();
		int screenHeight = super.windowManager.getDefaultDisplay().getHeight();

		// automatically get X coord of popup (top left)
		if ((anchorRect.left + rootWidth) > screenWidth) {
			xPos = anchorRect.left - (rootWidth - anchor.getWidth());
		} else {
			if (anchor.getWidth() > rootWidth) {
				xPos = anchorRect.centerX() - (rootWidth / 2);
			} else {
				xPos = anchorRect.left;
			}
		}

		// Free space above and below the anchor; on a tie onTop is false and the popup goes below.
		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;

		// show above the anchor when there is more room above it than below
		boolean onTop = (dyTop > dyBottom) ? true : false;

		if (onTop) {
			// A popup taller than the room above is pinned at y = 15 rather than at a negative
			// position; otherwise yPos = top - rootHeight puts its bottom edge on the anchor's top
			// edge, e.g. top 800 and height 300 give 500.
			if (rootHeight > dyTop) {
				yPos = 15;
				arrowLayout.getLayoutParams();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;

			if (rootHeight > dyBottom) {
				arrowLayout.getLayoutParams();
			}
		}

		int resThUp = context2.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
		int resThDown = context2.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
		int arrowId = !onTop ? resThDown : resThUp;

		// Arrow offset is measured from the popup's left edge: in the right-aligned example,
		// centre 950 minus xPos 700 gives 250.
		arrowPos = anchorRect.centerX() - xPos;

		positionArrow(arrowId, arrowPos);
		applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

		// With Gravity.NO_GRAVITY, xPos and yPos are the popup's top-left offset, and the anchor
		// supplies the window token.
		super.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * Each explicit mode looks up two animation resources by name and applies the second when the
	 * popup is below the anchor and the first when it is above; show calls this before
	 * showAtLocation so the style applies to this showing.
	 */
	private void applyAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
		// Anchor centre minus half the bottom arrow's measured width; show measures the tree
		// first, so that width is known here.
		int arrowPos = requestedX - bottomArrow.getMeasuredWidth() / 2;
		int resAAGUp = 0;
		int resAAGDown = 0;

		switch (animStyle) {
		case ANIM_GROW_FROM_LEFT:
			resAAGUp = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			resAAGDown = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			super.popupWindow.setAnimationStyle(!onTop ? resAAGDown : resAAGUp);
			break;

		case ANIM_GROW_FROM_RIGHT:
			int resAAGRUp = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			int resAAGRDown = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			super.popupWindow.setAnimationStyle(!onTop ? resAAGRDown : resAAGRUp);
			break;

		case ANIM_GROW_FROM_CENTER:
			int resAAGCUp = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			int resAAGCDown = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			super.popupWindow.setAnimationStyle(!onTop ? resAAGCDown : resAAGCUp);
			break;

		case ANIM_REFLECT:
			int resAARUp = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			int resAARDown = context2.getResources().getIdentifier(
					com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
			super.popupWindow.setAnimationStyle(!onTop ? resAARDown : resAARUp);
			break;

		case ANIM_AUTO:
			// The screen is split into quarters: with 1080 pixels the bands are arrowPos up to
			// 270, 271 to 809, and 810 or more, since integer division gives 3 * (1080 / 4) = 810.
			if (arrowPos <= screenWidth / 4) {
				int resAAAL = context2.getResources().getIdentifier(
						com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""),
						context2.getPackageName());
				int resAAAR = context2.getResources().getIdentifier(
						com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""),
						context2.getPackageName());
				super.popupWindow.setAnimationStyle(!onTop ? resAAAR : resAAAL);
			} else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4)) {
				int resAAAC = context2.getResources().getIdentifier(
						com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""),
						context2.getPackageName());
				int resAAAD = context2.getResources().getIdentifier(
						com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""),
						context2.getPackageName());
				super.popupWindow.setAnimationStyle(!onTop ? resAAAD : resAAAC);
			} else {
				int resAAAL = context2.getResources().getIdentifier(
						com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""),
						context2.getPackageName());
				int resAAAR = context2.getResources().getIdentifier(
						com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""),
						context2.getPackageName());
				super.popupWindow.setAnimationStyle(!onTop ? resAAAR : resAAAL);
			}
			break;
		}
	}

	/**
	 * Set up the arrow and show the arrow in the needed position
	 * 
	 * @param arrowId
	 *          The arrow view id, it can be id of up or down arrow
	 * @param requestedX
	 *          The wanted position of the arrow
	 */
	private void positionArrow(int arrowId, int requestedX) {
		// A match with this lookup shows bottomArrow and hides topArrow, and any other id does the
		// reverse; show passes its resThUp lookup when the popup sits above the anchor.
		int resThUp = context2.getResources().getIdentifier(
				com.quarira.transkey.pattern.zhanghai.PatternTable.decodeString(""), Dlog.decodeString(""), context2.getPackageName());
		final View arrowView = arrowId == resThUp ? bottomArrow : topArrow;
		final View hideArrow = arrowId == resThUp ? topArrow : bottomArrow;
		// Both arrows are offset using bottomArrow's width, so the centring assumes the two images
		// are equally wide.
		final int arrowWidth = bottomArrow.getMeasuredWidth();

		arrowView.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();

		// Centres the arrow on requestedX: a 250 offset with a 40-pixel arrow gives a left margin
		// of 230. The cast needs the arrow's parent to supply margin layout params, otherwise it
		// throws ClassCastException.
		param.leftMargin = requestedX - arrowWidth / 2;

		hideArrow.setVisibility(View.INVISIBLE);
	}
}
