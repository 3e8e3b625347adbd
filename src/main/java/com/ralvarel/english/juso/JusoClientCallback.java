package com.ralvarel.english.juso;

/**
 * JusoApiClient always passes a JusoResultData, empty when the request fails.
 */
public interface JusoClientCallback {
	/**
	 * called with the result of an address request
	 */
	public void onResult(Object response);
}
