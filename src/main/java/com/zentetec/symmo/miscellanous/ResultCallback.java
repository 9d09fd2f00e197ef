package com.zentetec.symmo.miscellanous;

/**
 * Interface to deliver a result and to signal
 * completion.
 */
public interface ResultCallback {
	/**
	 * Implementations receive results as strings; onFinished carries no data.
	 */
	public void onResult(String result);
	public void onFinished();
}
