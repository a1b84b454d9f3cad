/*
 * Holds five request options. Each option is paired with a flag that only its Builder setter turns
 * on, so a chosen 0 retries or 0 interval can be told from an option never set. The Builder writes
 * straight into one instance, and create hands back that instance.
 */
package com.tms.sdk.common.util;

/**
 * Volley request options, built through Builder. As in NotificationConfig, each option has a
 * "Set" flag that records whether the caller chose it; TMS.setNetworkConfig saves only those.
 */
public class NetworkConfig {

	/**
	 * Milliseconds, as the setter's doc says; the field holds 0 while unset.
	 */
	private int networkTimeout;
	private boolean networkTimeoutSet;
	/**
	 * A count, so 0 is a real choice; check networkRetryCountSet before reading it as one.
	 */
	private int networkRetryCount;
	private boolean networkRetryCountSet;
	/**
	 * A float factor kept exactly as passed; it holds 0.0f until set.
	 */
	private float networkBackoffMultiplier;
	private boolean networkBackoffMultiplierSet;
	private boolean networkPreventDuplicatedRequestEnabled;
	private boolean networkPreventDuplicatedRequestEnabledSet;
	/**
	 * Milliseconds. It is stored and flagged apart from networkPreventDuplicatedRequestEnabled, so
	 * either can be set without the other.
	 */
	private int networkPreventDuplicatedRequestMinimumInterval;
	private boolean networkPreventDuplicatedRequestMinimumIntervalSet;

	public int getNetworkTimeout() {
		return networkTimeout;
	}

	public boolean isNetworkTimeoutSet() {
		return networkTimeoutSet;
	}

	public int getNetworkRetryCount() {
		return networkRetryCount;
	}

	public boolean isNetworkRetryCountSet() {
		return networkRetryCountSet;
	}

	public float getNetworkBackoffMultiplier() {
		return networkBackoffMultiplier;
	}

	public boolean isNetworkBackoffMultiplierSet() {
		return networkBackoffMultiplierSet;
	}

	public boolean isNetworkPreventDuplicatedRequestEnabled() {
		return networkPreventDuplicatedRequestEnabled;
	}

	public boolean isNetworkPreventDuplicatedRequestEnabledSet() {
		return networkPreventDuplicatedRequestEnabledSet;
	}

	public int getNetworkPreventDuplicatedRequestMinimumInterval() {
		return networkPreventDuplicatedRequestMinimumInterval;
	}

	public boolean isNetworkPreventDuplicatedRequestMinimumIntervalSet() {
		return networkPreventDuplicatedRequestMinimumIntervalSet;
	}

	/**
	 * Fluent builder; a later call for the same option overwrites the earlier one.
	 */
	public static class Builder {
		/**
		 * create returns this object itself, not a copy, so setters called after create still
		 * change the config already handed out.
		 */
		private final NetworkConfig config = new NetworkConfig();

		/**
		 * @param timeout milliseconds
		 */
		public Builder setNetworkTimeout(int timeout) {
			config.networkTimeout = timeout;
			config.networkTimeoutSet = true;
			return this;
		}

		/**
		 * There is no range check: a negative count is stored and flagged like any other.
		 */
		public Builder setNetworkRetryCount(int retryCount) {
			config.networkRetryCount = retryCount;
			config.networkRetryCountSet = true;
			return this;
		}

		public Builder setNetworkBackoffMultiplier(float backoffMultiplier) {
			config.networkBackoffMultiplier = backoffMultiplier;
			config.networkBackoffMultiplierSet = true;
			return this;
		}

		public Builder setNetworkPreventDuplicatedRequestEnabled(boolean enabled) {
			config.networkPreventDuplicatedRequestEnabled = enabled;
			config.networkPreventDuplicatedRequestEnabledSet = true;
			return this;
		}

		/**
		 * @param interval milliseconds
		 */
		public Builder setNetworkPreventDuplicatedRequestMinimumInterval(int interval) {
			config.networkPreventDuplicatedRequestMinimumInterval = interval;
			config.networkPreventDuplicatedRequestMinimumIntervalSet = true;
			return this;
		}

		public NetworkConfig create() {
			return config;
		}
	}
}
