/*
 * Holds four badge switches. Each switch is paired with a flag that only its Builder setter turns
 * on, so a reader can tell an option left at the default false from one the caller turned off. The
 * Builder writes straight into one instance, and create hands back that instance.
 */
package com.tms.sdk.common.util;

/**
 * Badge options, built through Builder. As in NotificationConfig, each option has a "Set" flag
 * that records whether the caller chose it; TMS.setBadgeConfig saves only those.
 */
public class BadgeConfig {

	private boolean isNotificationBadgeEnabled;
	/**
	 * This flag stays false until setNotificationBadgeEnabled runs, and turns true even when that
	 * call passes false; the same holds for each other Set field below.
	 */
	private boolean isNotificationBadgeEnabledSet;
	private boolean isLauncherBadgeEnabled;
	private boolean isLauncherBadgeEnabledSet;
	private boolean isLauncherBadgeAutoUpdateEnabled;
	private boolean isLauncherBadgeAutoUpdateEnabledSet;
	private boolean isLauncherBadgeAutoClearEnabled;
	private boolean isLauncherBadgeAutoClearEnabledSet;

	/**
	 * Read this together with isNotificationBadgeEnabledSet, because false here may mean either
	 * chosen off or never chosen.
	 */
	public boolean isNotificationBadgeEnabled() {
		return isNotificationBadgeEnabled;
	}

	public boolean isNotificationBadgeEnabledSet() {
		return isNotificationBadgeEnabledSet;
	}

	public boolean isLauncherBadgeEnabled() {
		return isLauncherBadgeEnabled;
	}

	public boolean isLauncherBadgeEnabledSet() {
		return isLauncherBadgeEnabledSet;
	}

	public boolean isLauncherBadgeAutoUpdateEnabled() {
		return isLauncherBadgeAutoUpdateEnabled;
	}

	public boolean isLauncherBadgeAutoUpdateEnabledSet() {
		return isLauncherBadgeAutoUpdateEnabledSet;
	}

	public boolean isLauncherBadgeAutoClearEnabled() {
		return isLauncherBadgeAutoClearEnabled;
	}

	public boolean isLauncherBadgeAutoClearEnabledSet() {
		return isLauncherBadgeAutoClearEnabledSet;
	}

	/**
	 * Fluent builder; a later call for the same option overwrites the earlier one.
	 */
	public static class Builder {
		/**
		 * create returns this object itself, not a copy, so setter calls made after create still
		 * change the config already handed out.
		 */
		private final BadgeConfig config = new BadgeConfig();

		public Builder setNotificationBadgeEnabled(boolean enabled) {
			config.isNotificationBadgeEnabled = enabled;
			config.isNotificationBadgeEnabledSet = true;
			return this;
		}

		public Builder setLauncherBadgeEnabled(boolean enabled) {
			config.isLauncherBadgeEnabled = enabled;
			config.isLauncherBadgeEnabledSet = true;
			return this;
		}

		public Builder setLauncherBadgeAutoUpdateEnabled(boolean enabled) {
			config.isLauncherBadgeAutoUpdateEnabled = enabled;
			config.isLauncherBadgeAutoUpdateEnabledSet = true;
			return this;
		}

		public Builder setLauncherBadgeAutoClearEnabled(boolean enabled) {
			config.isLauncherBadgeAutoClearEnabled = enabled;
			config.isLauncherBadgeAutoClearEnabledSet = true;
			return this;
		}

		public BadgeConfig create() {
			return config;
		}
	}
}
