package com.peldevik.sdk.ui.widget;

/**
 * Callbacks from a container view to the UI that hosts it.
 */
public interface ViewCallback {
	public void onViewReady(BaseContainerView view);
	public void onProgressRange(int progressMin,int progressMax);
	public void onProgress(int progress);
	public void onTitle(String title);
	public void onText(String text);
	public void onMessage(String message);
	public void onResult(boolean success);
	public void onShow();
	public void onHide();
	public void onCancel();
	public void onErrorCode(int errorCode,String errorMessage);
	public void onBack();
}
