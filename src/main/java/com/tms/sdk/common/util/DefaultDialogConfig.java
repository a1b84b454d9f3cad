/*
 * Holds the dialog's switches, colours, text sizes, two button texts and two click targets. Each
 * switch, colour and size is paired with a flag that only its Builder setter turns on, so a reader
 * can tell a chosen 0 or false from a field left at its default. The texts and click targets have
 * no flag and stay null until set. The Builder writes straight into one instance, and create hands
 * back that instance.
 */
package com.tms.sdk.common.util;

/**
 * Look and buttons of DefaultDialog, built through Builder. As in NotificationConfig, each option
 * has a "Set" flag that records whether the caller chose it; TMS.setDefaultDialogConfig saves only
 * those, and the texts and click listeners only when given.
 */
public class DefaultDialogConfig {

	private boolean cancellable;
	private boolean cancellableSet;
	/**
	 * Read as 1 for rectangle and 2 for rounded, as the setter's doc says; the field holds 0 while
	 * unset.
	 */
	private int cornerStyle;
	private boolean cornerStyleSet;
	private boolean hasShadow;
	private boolean hasShadowSet;
	private boolean dimOnOutside;
	private boolean dimOnOutsideSet;
	private boolean hasTransition;
	private boolean hasTransitionSet;
	private boolean showOnLockScreen;
	private boolean showOnLockScreenSet;
	/**
	 * An ARGB int, so 0 (fully transparent) is a value a caller can choose. backgroundColorSet,
	 * not the value itself, says whether a colour was given, and the other colour fields below
	 * follow the same rule.
	 */
	private int backgroundColor;
	private boolean backgroundColorSet;
	private int titleTextColor;
	private boolean titleTextColorSet;
	/**
	 * Size in sp as passed to the setter. Like every int here it starts at 0, so check
	 * titleTextSizeSet before using it.
	 */
	private int titleTextSize;
	private boolean titleTextSizeSet;
	private int contentTextColor;
	private boolean contentTextColorSet;
	private int contentTextSize;
	private boolean contentTextSizeSet;
	private int leftButtonTextColor;
	private boolean leftButtonTextColorSet;
	private int leftButtonTextSize;
	private boolean leftButtonTextSizeSet;
	private int leftButtonBackgroundColor;
	private boolean leftButtonBackgroundColorSet;
	private int rightButtonTextColor;
	private boolean rightButtonTextColorSet;
	private int rightButtonTextSize;
	private boolean rightButtonTextSizeSet;
	private int rightButtonBackgroundColor;
	private boolean rightButtonBackgroundColorSet;
	/**
	 * The texts have no Set flag: null means the text was never given, and setting null again
	 * reads the same.
	 */
	private String leftButtonText;
	private String rightButtonText;
	/**
	 * Action and receiver are written together by setLeftButtonClickListener and have no Set flag,
	 * so passing null reads the same as never calling the setter.
	 */
	private String leftButtonClickListenerAction;
	private Class<?> leftButtonClickListenerReceiver;
	private String rightButtonClickListenerAction;
	private Class<?> rightButtonClickListenerReceiver;

	public boolean isCancellable() {
		return cancellable;
	}

	public boolean isCancellableSet() {
		return cancellableSet;
	}

	/**
	 * This value means something only when isCornerStyleSet returns true; otherwise it returns the
	 * default 0, which is neither style.
	 */
	public int getCornerStyle() {
		return cornerStyle;
	}

	public boolean isCornerStyleSet() {
		return cornerStyleSet;
	}

	public boolean isHasShadow() {
		return hasShadow;
	}

	public boolean isHasShadowSet() {
		return hasShadowSet;
	}

	public boolean isDimOnOutside() {
		return dimOnOutside;
	}

	public boolean isDimOnOutsideSet() {
		return dimOnOutsideSet;
	}

	public boolean isHasTransition() {
		return hasTransition;
	}

	public boolean isHasTransitionSet() {
		return hasTransitionSet;
	}

	public boolean isShowOnLockScreen() {
		return showOnLockScreen;
	}

	public boolean isShowOnLockScreenSet() {
		return showOnLockScreenSet;
	}

	/**
	 * Check isBackgroundColorSet first, because an unset colour and a chosen transparent black
	 * both return 0.
	 */
	public int getBackgroundColor() {
		return backgroundColor;
	}

	public boolean isBackgroundColorSet() {
		return backgroundColorSet;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public boolean isTitleTextColorSet() {
		return titleTextColorSet;
	}

	public int getTitleTextSize() {
		return titleTextSize;
	}

	public boolean isTitleTextSizeSet() {
		return titleTextSizeSet;
	}

	public int getContentTextColor() {
		return contentTextColor;
	}

	public boolean isContentTextColorSet() {
		return contentTextColorSet;
	}

	public int getContentTextSize() {
		return contentTextSize;
	}

	public boolean isContentTextSizeSet() {
		return contentTextSizeSet;
	}

	public int getLeftButtonTextColor() {
		return leftButtonTextColor;
	}

	public boolean isLeftButtonTextColorSet() {
		return leftButtonTextColorSet;
	}

	public int getLeftButtonTextSize() {
		return leftButtonTextSize;
	}

	public boolean isLeftButtonTextSizeSet() {
		return leftButtonTextSizeSet;
	}

	public int getLeftButtonBackgroundColor() {
		return leftButtonBackgroundColor;
	}

	public boolean isLeftButtonBackgroundColorSet() {
		return leftButtonBackgroundColorSet;
	}

	public int getRightButtonTextColor() {
		return rightButtonTextColor;
	}

	public boolean isRightButtonTextColorSet() {
		return rightButtonTextColorSet;
	}

	public int getRightButtonTextSize() {
		return rightButtonTextSize;
	}

	public boolean isRightButtonTextSizeSet() {
		return rightButtonTextSizeSet;
	}

	public int getRightButtonBackgroundColor() {
		return rightButtonBackgroundColor;
	}

	public boolean isRightButtonBackgroundColorSet() {
		return rightButtonBackgroundColorSet;
	}

	public String getLeftButtonText() {
		return leftButtonText;
	}

	public String getRightButtonText() {
		return rightButtonText;
	}

	public String getLeftButtonClickListenerAction() {
		return leftButtonClickListenerAction;
	}

	public Class<?> getLeftButtonClickListenerReceiver() {
		return leftButtonClickListenerReceiver;
	}

	public String getRightButtonClickListenerAction() {
		return rightButtonClickListenerAction;
	}

	public Class<?> getRightButtonClickListenerReceiver() {
		return rightButtonClickListenerReceiver;
	}

	/**
	 * Fluent builder; a later call for the same option overwrites the earlier one.
	 */
	public static class Builder {
		/**
		 * create returns this object itself, not a copy. Setters called after create still change
		 * the config already handed out, and reusing one Builder gives back the same object.
		 */
		private final DefaultDialogConfig config = new DefaultDialogConfig();

		/**
		 * Each flagged setter works the same way: it stores the value, then marks its Set field
		 * true, and no later call turns that flag back off.
		 */
		public Builder setCancellable(boolean cancellable) {
			config.cancellable = cancellable;
			config.cancellableSet = true;
			return this;
		}

		/**
		 * @param cornerStyle 1 rectangle, 2 rounded
		 */
		public Builder setCornerStyle(int cornerStyle) {
			// The value is stored as given; the Builder does not check it against 1 or 2.
			config.cornerStyle = cornerStyle;
			config.cornerStyleSet = true;
			return this;
		}

		public Builder setHasShadow(boolean hasShadow) {
			config.hasShadow = hasShadow;
			config.hasShadowSet = true;
			return this;
		}

		public Builder setDimOnOutside(boolean dimOnOutside) {
			config.dimOnOutside = dimOnOutside;
			config.dimOnOutsideSet = true;
			return this;
		}

		public Builder setHasTransition(boolean hasTransition) {
			config.hasTransition = hasTransition;
			config.hasTransitionSet = true;
			return this;
		}

		public Builder setShowOnLockScreen(boolean showOnLockScreen) {
			config.showOnLockScreen = showOnLockScreen;
			config.showOnLockScreenSet = true;
			return this;
		}

		/**
		 * A colour of 0 is kept and flagged like any other, so a chosen transparent background
		 * differs from no background given.
		 */
		public Builder setBackgroundColor(int backgroundColor) {
			config.backgroundColor = backgroundColor;
			config.backgroundColorSet = true;
			return this;
		}

		public Builder setTitleTextColor(int titleTextColor) {
			config.titleTextColor = titleTextColor;
			config.titleTextColorSet = true;
			return this;
		}

		/**
		 * @param titleTextSize sp
		 */
		public Builder setTitleTextSize(int titleTextSize) {
			// The number is kept as is; it is not converted from sp to px here.
			config.titleTextSize = titleTextSize;
			config.titleTextSizeSet = true;
			return this;
		}

		public Builder setContentTextColor(int contentTextColor) {
			config.contentTextColor = contentTextColor;
			config.contentTextColorSet = true;
			return this;
		}

		/**
		 * @param contentTextSize sp
		 */
		public Builder setContentTextSize(int contentTextSize) {
			config.contentTextSize = contentTextSize;
			config.contentTextSizeSet = true;
			return this;
		}

		public Builder setLeftButtonTextColor(int leftButtonTextColor) {
			config.leftButtonTextColor = leftButtonTextColor;
			config.leftButtonTextColorSet = true;
			return this;
		}

		/**
		 * @param leftButtonTextSize sp
		 */
		public Builder setLeftButtonTextSize(int leftButtonTextSize) {
			config.leftButtonTextSize = leftButtonTextSize;
			config.leftButtonTextSizeSet = true;
			return this;
		}

		public Builder setLeftButtonBackgroundColor(int leftButtonBackgroundColor) {
			config.leftButtonBackgroundColor = leftButtonBackgroundColor;
			config.leftButtonBackgroundColorSet = true;
			return this;
		}

		public Builder setRightButtonTextColor(int rightButtonTextColor) {
			config.rightButtonTextColor = rightButtonTextColor;
			config.rightButtonTextColorSet = true;
			return this;
		}

		/**
		 * @param rightButtonTextSize sp
		 */
		public Builder setRightButtonTextSize(int rightButtonTextSize) {
			config.rightButtonTextSize = rightButtonTextSize;
			config.rightButtonTextSizeSet = true;
			return this;
		}

		public Builder setRightButtonBackgroundColor(int rightButtonBackgroundColor) {
			config.rightButtonBackgroundColor = rightButtonBackgroundColor;
			config.rightButtonBackgroundColorSet = true;
			return this;
		}

		public Builder setLeftButtonText(String text) {
			// Only the text is stored and no flag is set, so a null argument clears any earlier
			// text.
			config.leftButtonText = text;
			return this;
		}

		/**
		 * The left button broadcasts this action to the receiver, with the push extras.
		 */
		public Builder setLeftButtonClickListener(String action, Class<?> receiver) {
			// Both values are replaced together, so a later call overrides an earlier action and
			// receiver even if one of them is null.
			config.leftButtonClickListenerAction = action;
			config.leftButtonClickListenerReceiver = receiver;
			return this;
		}

		/**
		 * Same rule as setLeftButtonText: the text is stored with no flag, and null clears it.
		 */
		public Builder setRightButtonText(String text) {
			config.rightButtonText = text;
			return this;
		}

		/**
		 * The right button broadcasts this action to the receiver, with the push extras.
		 */
		public Builder setRightButtonClickListener(String action, Class<?> receiver) {
			// Works like setLeftButtonClickListener for the right button: both values are replaced
			// at once and no flag is recorded.
			config.rightButtonClickListenerAction = action;
			config.rightButtonClickListenerReceiver = receiver;
			return this;
		}

		/**
		 * Returns the instance the setters filled; every option not set keeps its Java default and
		 * a false Set flag.
		 */
		public DefaultDialogConfig create() {
			return config;
		}
	}
}
