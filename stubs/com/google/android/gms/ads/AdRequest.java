// Stand-in for Google's ad SDK (not served; ad services are not rebuilt): only what the app calls.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
