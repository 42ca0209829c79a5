package com.peldevik.sdk.ui.widget;

/**
 * Callbacks from a container view to the UI that hosts it.
 */
public interface ViewCallback {
	/**
	 * Every method is abstract, so each host must implement all of them, even ones it ignores.
	 */
	public void onViewReady(BaseContainerView view);
	public void onSteps(int visibility, int selectedStep);
	public void onLogoBar(int visibility);
	public void onTitle(String title);
	public void onText(String text);
	public void onMessage(String message);
	public void onResult(boolean success);
	public void onShow();
	public void onHide();
	public void onCancel();
	public void onTitleDesc(int visibility, String text);
	public void onBack();
}
