/*
 * Shows the account management screen inside ManagementCenterActivity. Construction inflates the
 * layout and routes clicks from four rows and four matching "go" buttons to this view's onClick.
 * onClick maps each row and its button to the same next screen, which it hands to the navigator.
 * On attach the view picks the bind row or the change and unbind rows, depending on whether a
 * phone number is stored, and tells the activity to show its menu. On detach it reverses that menu
 * state. The navigator must be a ManagementCenterActivity.
 */
package com.peldevik.sdk.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldevik.sdk.data.AppInfo;
import com.peldevik.sdk.data.BaseInfoPrefs;
import com.peldevik.sdk.login.ManagementCenterActivity;
import com.peldevik.sdk.ui.widget.BaseContainerView;
import com.peldevik.sdk.ui.widget.ViewCallback;
import com.peldevik.sdk.utils.ResUtil;

public class AccountManageView extends BaseContainerView
{
	
	LinearLayout operationLayout;
	RelativeLayout infoLayout;
	
	LinearLayout changeLayout;
	LinearLayout unbindLayout;
	LinearLayout bindLayout;
	LinearLayout modifyLayout;
	
	Button bindGoButton;
	Button unbindGoButton;
	
	Button changeGoButton;
	Button modifyGoButton;
	
	ViewCallback navigator;
	
	Context hostContext;
	
	ManagementCenterActivity manageActivity = null;
	
	public AccountManageView(Context context, ViewCallback navigator)
	{
		super(context,ResUtil.getLayoutId(context,"cmge_account_manage_view"));
		hostContext = context;
		this.navigator = navigator;

		// This cast throws for any other ViewCallback, and both window callbacks call methods on
		// manageActivity.
		manageActivity = (ManagementCenterActivity)navigator;
		
		initViews();
	}

	private void initViews() 
	{
		operationLayout = (LinearLayout)findViewById(ResUtil.getId(hostContext,"cmge_mc_acct_operation_layout"));
		infoLayout = (RelativeLayout)findViewById(ResUtil.getId(hostContext,"cmge_mc_acct_info_layout"));

		// In test mode only the info layout is visible and every operation row is hidden.
		if (BaseInfoPrefs.isTestMode)
		{
			infoLayout.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.GONE);
		}
		else 
		{
			infoLayout.setVisibility(View.GONE);
			operationLayout.setVisibility(View.VISIBLE);
		}

		bindLayout = (LinearLayout)findViewById(ResUtil.getId(hostContext,"cmge_mc_bind_layout"));
		bindLayout.setOnClickListener(this);
		bindLayout.setOnTouchListener(new BindRowTouchListener(this));
		
		unbindLayout = (LinearLayout)findViewById(ResUtil.getId(hostContext,"cmge_mc_unbind_layout"));
		unbindLayout.setOnClickListener(this);
		unbindLayout.setOnTouchListener(new UnbindRowTouchListener(this));

		modifyLayout = (LinearLayout)findViewById(ResUtil.getId(hostContext,"cmge_mc_modify_layout"));
		modifyLayout.setOnClickListener(this);
		modifyLayout.setOnTouchListener(new ModifyRowTouchListener(this));
		
		changeLayout = (LinearLayout)findViewById(ResUtil.getId(hostContext,"cmge_mc_change_layout"));
		changeLayout.setOnClickListener(this);
		changeLayout.setOnTouchListener(new ChangeRowTouchListener(this));

		modifyGoButton = (Button)findViewById(ResUtil.getId(hostContext, "cmge_mc_modify_go"));
		modifyGoButton.setOnClickListener(this);
		
		bindGoButton = (Button)findViewById(ResUtil.getId(hostContext, "cmge_mc_bind_go"));
		bindGoButton.setOnClickListener(this);
		
		changeGoButton = (Button)findViewById(ResUtil.getId(hostContext, "cmge_mc_change_go"));
		changeGoButton.setOnClickListener(this);
		
		unbindGoButton = (Button)findViewById(ResUtil.getId(hostContext, "cmge_mc_unbind_go"));
		unbindGoButton.setOnClickListener(this);
	}

	@Override
	protected void onAttachedToWindow() 
	{
		manageActivity.onResult(true);
		manageActivity.setMenuState(View.VISIBLE, 1);
		
		
		// The phone number is read on each attach rather than once in the constructor, so the rows
		// match whatever number is stored when the view is shown. A null or empty number shows
		// only the bind row; any other value shows change and unbind.
		if (AppInfo.getPhone(hostContext)==null || "".equals(AppInfo.getPhone(hostContext)))
		{
			bindLayout.setVisibility(View.VISIBLE);
			changeLayout.setVisibility(View.GONE);
			unbindLayout.setVisibility(View.GONE);
		}
		else 
		{
			bindLayout.setVisibility(View.GONE);
			changeLayout.setVisibility(View.VISIBLE);
			unbindLayout.setVisibility(View.VISIBLE);
		}
		
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) 
	{
		int id = view.getId();

		// Each row and its button resolve to the same destination, and the ids are looked up by
		// resource name on every click.
		if (id == ResUtil.getId(hostContext , "cmge_mc_modify_layout") 
				|| id == ResUtil.getId(hostContext, "cmge_mc_modify_go"))
		{
			// The stored username is passed with editing disabled (false).
			navigator.onViewReady(new ModifyPasswordView(
					getContext(), navigator, AppInfo.getUsername(hostContext), false));
		}
		else if (id == ResUtil.getId(hostContext , "cmge_mc_bind_layout") 
				|| id == ResUtil.getId(hostContext, "cmge_mc_bind_go"))
		{
			navigator.onViewReady(new BindPhoneView(getContext(), navigator));
		}
		else if (id == ResUtil.getId(hostContext , "cmge_mc_unbind_layout") 
				|| id == ResUtil.getId(hostContext, "cmge_mc_unbind_go"))
		{
			// Unbind and change both open UnbindPhoneView and differ only in the flag: false here,
			// true for change.
			navigator.onViewReady(new UnbindPhoneView(getContext(), navigator, false));
		}
		else if (id == ResUtil.getId(hostContext , "cmge_mc_change_layout") 
				|| id == ResUtil.getId(hostContext, "cmge_mc_change_go"))
		{
			navigator.onViewReady(new UnbindPhoneView(getContext(), navigator, true));
		}

	}

	@Override
	protected void onDetachedFromWindow() 
	{
		// Mirrors onAttachedToWindow: the result becomes false and the menu is hidden with state
		// 0.
		manageActivity.onResult(false);
		manageActivity.setMenuState(View.GONE, 0);
		super.onDetachedFromWindow();
	}
	
	
}
