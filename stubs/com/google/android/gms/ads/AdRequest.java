// Stand-in for Google Mobile Ads, which is not served here: no ad is ever loaded.
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code of a request that found no ad. */
	public static final int ERROR_CODE_NO_FILL = 3;

	/**
	 * Builder keeps no settings.
	 */
	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
