package com.peldevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.peldevik.sdk.ui.widget.WaitingDialogUtil;
import com.peldevik.sdk.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest and the resources the code looks up by name through ResUtil. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** Per layout, the class the code casts views to and the ids it looks up; "(root)" is the root. */
	private static final String[][] LAYOUTS = {
			{"cmge_account_list_item", "RelativeLayout: cmge_account_dele; TextView: cmge_account_name"},
			{"cmge_account_manage_view", "Button: cmge_mc_bind_go cmge_mc_change_go cmge_mc_modify_go "
					+ "cmge_mc_unbind_go; LinearLayout: cmge_mc_acct_operation_layout cmge_mc_bind_layout "
					+ "cmge_mc_change_layout cmge_mc_modify_layout cmge_mc_unbind_layout; RelativeLayout: "
					+ "cmge_mc_acct_info_layout"},
			{"cmge_auto_login_dialog", "Button: cmge_autologin_cancel_btn; TextView: "
					+ "cmge_autologin_seconds_tv"},
			{"cmge_bbs_view", "LinearLayout: (root); ProgressBar: cmge_bbs_pbar; WebView: "
					+ "cmge_bbs_webview"},
			{"cmge_bind_phone_view", "Button: cmge_bind_submit_btn cmge_get_verfiy_code_bt; EditText: "
					+ "cmge_bind_code_et cmge_bind_phonenumber_et cmge_bind_username_et; ImageView: "
					+ "cmge_bind_phone_img cmge_bind_user_img cmge_bind_vcode_img; LinearLayout: "
					+ "cmge_change_bind_dis_layout; TextView: cmge_change_bind_dis_msg"},
			{"cmge_bind_phone_view_done", "TextView: cmge_already_binded_dis_msg"},
			{"cmge_customer_services_view", "LinearLayout: cmge_s_4; TextView: cmge_s_hotline_tv "
					+ "cmge_s_qq_tv"},
			{"cmge_dragon_controller", "FrameLayout: (root); ImageView: cmge_dragon_icon"},
			{"cmge_dragon_menu", "ImageView: cmge_dragon_item_account_img "
					+ "cmge_dragon_item_account_img_nonlogo cmge_dragon_item_bbs_img "
					+ "cmge_dragon_item_bbs_img_nonlogo cmge_dragon_item_bind_img "
					+ "cmge_dragon_item_bind_img_nonlogo cmge_dragon_item_services_img "
					+ "cmge_dragon_item_services_img_nonlogo; LinearLayout: (root) "
					+ "cmge_dragon_item_account cmge_dragon_item_account_img_nonlogo_ll "
					+ "cmge_dragon_item_bbs cmge_dragon_item_bind cmge_dragon_item_services "
					+ "cmge_dragon_item_services_img_nonlogo_ll; TextView: cmge_dragon_item_account_text "
					+ "cmge_dragon_item_bbs_text cmge_dragon_item_bind_text cmge_dragon_item_services_text"},
			{"cmge_find_password_view", "Button: cmge_find_phone_send_bt; LinearLayout: cmge_find_1_2; "
					+ "TextView: cmge_find_111 cmge_find_1_1_msg_content cmge_find_1_1_msg_phone "
					+ "cmge_find_apply_hotline_tv cmge_find_apply_qq_tv cmge_find_phone_hotline_tv "
					+ "cmge_find_phone_qq_tv; ViewFlipper: cmge_find_view_flipper"},
			{"cmge_line_and_shadow", "LinearLayout: (root)"},
			{"cmge_login_activity", "Button: cmge_step1 cmge_step2; ImageView: cmge_back; LinearLayout: "
					+ "cmge_logo_bar cmge_title_steps; ScrollView: cmge_login_content; TextView: "
					+ "cmge_title_desc"},
			{"cmge_login_view", "Button: cmge_login_submit_bt cmge_onekey_bt cmge_qq_btn cmge_register_btn "
					+ "cmge_sina_btn; EditText: cmge_login_password_et cmge_login_username_et "
					+ "cmge_login_vcode_et; ImageView: cmge_login_down cmge_login_eye_img "
					+ "cmge_login_logo_img cmge_login_pass_img cmge_login_user_img "
					+ "cmge_login_vcode_icon_img cmge_login_vcode_img; LinearLayout: "
					+ "cmge_login_contactus_tv1_layout; ProgressBar: cmge_login_vcode_progress; "
					+ "RelativeLayout: cmge_login_down_container cmge_login_thirdparty_layout "
					+ "cmge_login_user_layout cmge_login_vcode_layout; TextView: cmge_find_password_tv "
					+ "cmge_login_contactus_tv1 cmge_login_contactus_tv2 cmge_login_hotline_tv "
					+ "cmge_login_qq_tv cmge_modify_password_tv"},
			{"cmge_management_center_activity", "Button: cmge_menu_acct cmge_menu_serv cmge_step1 "
					+ "cmge_step2; ImageView: cmge_back; LinearLayout: cmge_account_title_shadow "
					+ "cmge_logo_bar cmge_menu_items cmge_title_steps; ScrollView: cmge_m_content; "
					+ "TextView: cmge_title_desc"},
			{"cmge_modify_password_view", "Button: cmge_modify_cancel_bt cmge_modify_submit_bt; EditText: "
					+ "cmge_modify_confirm_password_et cmge_modify_new_password_et "
					+ "cmge_modify_old_password_et cmge_modify_username; ImageView: cmge_modify_eye_img "
					+ "cmge_modify_pass1_img cmge_modify_pass2_img cmge_modify_pass3_img "
					+ "cmge_modify_user_img"},
			{"cmge_pay_activity", "ImageView: cmge_pay_back; LinearLayout: cmge_logo_bar "
					+ "cmge_pay_list_error left right; TextView: cmge_pay_error cmge_pay_title"},
			{"cmge_pay_amount_dialog", "GridView: cmge_pay_amount_select"},
			{"cmge_pay_help_view", "TextView: cmge_pay_help"},
			{"cmge_pay_paydetail_view", "Button: cmge_paydetail_confirm; EditText: cmge_paydetail_cardnum "
					+ "cmge_paydetail_cardpwd cmge_paydetail_money; ImageView: cmge_pay_chargemoney "
					+ "cmge_paydetail_cardnum_img cmge_paydetail_cardpwd_img cmge_paydetail_money_img; "
					+ "LinearLayout: cmge_pay_card_layout cmge_paydetail_confirm_layout "
					+ "cmge_paydetail_userservice_ll cmge_sms_channel_layout cmge_sms_pay_info_layout; "
					+ "RelativeLayout: cmge_pay_money_layout; TextView: cmge_paydetail_help "
					+ "cmge_paydetail_userservice_tv; com.peldevik.sdk.pay.common.views.PayGridView: "
					+ "cmge_pay_detail_smschannel"},
			{"cmge_pay_paylist_adaper", "ImageView: cmge_pay_paylist_iv; LinearLayout: (root) "
					+ "cmge_pay_paylist_ll; TextView: cmge_pay_paylist_tv"},
			{"cmge_pay_paylist_view", "ListView: cmge_paylist; TextView: cmge_paylist_blank"},
			{"cmge_pay_sms_info", "Button: cmge_pay_sms_info_btn; TextView: cmge_pay_sms_info_text"},
			{"cmge_pay_success_dialog", "Button: cmge_paysuccess_comfirm; TextView: cmge_paysuccess_des"},
			{"cmge_pay_web_activity", "ImageView: cmge_pay_back; LinearLayout: cmge_logo_bar "
					+ "cmge_pay_web_bar; TextView: cmge_pay_title; WebView: cmge_pay_wv"},
			{"cmge_register_view", "Button: cmge_reg_submit_bt; CheckBox: cmge_reg_cb_sele; EditText: "
					+ "cmge_reg_cpasswd_input cmge_reg_passwd_input cmge_reg_user_input; ImageView: "
					+ "cmge_reg_cpass_icon cmge_reg_img_see cmge_reg_img_usericon cmge_reg_pass_icon; "
					+ "LinearLayout: cmge_reg_terms_layout; TextView: cmge_reg_txt_protocal"},
			{"cmge_result_view", "Button: cmge_result_confirm_bt; TextView: cmge_bindunbind_rst "
					+ "cmge_rst_line2_1 cmge_rst_phone cmge_rst_qq"},
			{"cmge_sms_fast_pay", "Button: cmge_sms_dialog_left_btn cmge_sms_dialog_right_btn; TextView: "
					+ "cmge_fast_pay_tv"},
			{"cmge_start_view", "Button: cmge_start_confirm_btn; ImageView: cmge_start_img_rotate; "
					+ "TextView: cmge_start_display_tv cmge_start_hotline_tv cmge_start_qq_tv"},
			{"cmge_unbind_phone_view", "Button: cmge_get_verfiy_code_bt cmge_unbind_cancel_btn "
					+ "cmge_unbind_submit_btn; EditText: cmge_unbind_code_et cmge_unbind_phonenumber_et "
					+ "cmge_unbind_username_et; ImageView: cmge_unbind_vcode_img; LinearLayout: "
					+ "cmge_change_unbind_dis_layout; TextView: cmge_change_unbind_dis_msg"},
			{"cmge_waiting_dialog", "ImageView: cmge_waiting_img; LinearLayout: cmge_waiting_dialog_layout"},
			{"cmge_weixin_pay_rst", "TextView: cmge_weixin_pay_tv"},
			{"cmge_weixin_pay_view", "Button: cmge_weixin_pay_btn; EditText: cmge_wpay_money_et; "
					+ "ImageView: cmge_wpay_downarrow_img cmge_wpay_money_img; LinearLayout: "
					+ "cmge_can_pay_ll cmge_cannot_pay_ll; RelativeLayout: cmge_yyspay_reminder; "
					+ "TextView: cmge_yys_help_info"},
			{"cmge_yys_pay", "GridView: cmge_yys_options_gv; RelativeLayout: cmge_yyspay_reminder; "
					+ "TextView: cmge_yys_help_info"}
	};

	/**
	 * Each piece ends in a space before the next is joined; without it two names run together and
	 * resolve to 0.
	 */
	private static final String STRINGS = "cmge_sdk_init cmge_sdk_init_local_network_error "
			+ "cmge_sdk_init_network_server_error cmge_hotline cmge_qq cmge_operate_cancelled cmge_pay_paylist_fail "
			+ "cmge_pay_pay_network_fail cmge_pay_success cmge_pay_fail cmge_pay_success_des "
			+ "cmge_pay_amount_not_select cmge_pay_paymoney_not_null cmge_pay_paymoney_not_format "
			+ "cmge_pay_cardnumhint_lt cmge_pay_cardpwdhint_lt cmge_pay_cardnumhint_yd cmge_pay_cardpwdhint_yd "
			+ "cmge_pay_cardnumwain_lt cmge_pay_cardpwdwain_lt cmge_pay_cardnumwain_yd cmge_pay_cardpwdwain_yd "
			+ "cmge_pay_card_sumit_fail cmge_pay_cardnum_not_null cmge_pay_cardpwd_not_null "
			+ "cmge_no_netwrok_connected cmge_netwrok_error cmge_start_download cmge_start_install cmge_start_game "
			+ "cmge_username_empty_error cmge_username_cons_error cmge_password_empty_error "
			+ "cmge_password_cons_error cmge_password_match_error cmge_login_vcode_null cmge_login_vcode_land_hint "
			+ "cmge_login_vcode_error cmge_login_vcode_submit cmge_login_contactus_tv1 cmge_reg_title "
			+ "cmge_reg_succeeded cmge_terms_title cmge_modify_password_ok cmge_modify_password_title "
			+ "cmge_input_phone_null cmge_input_phone_error cmge_vcode_submit_bt cmge_get_vcode_again "
			+ "cmge_get_vcode_succeeded cmge_input_vcode_null cmge_bind_title cmge_bind_success_title "
			+ "cmge_already_finish_binding_phone cmge_directly_bind_phone_done cmge_find_s1 cmge_find_s2 "
			+ "cmge_unbind_title cmge_unbind_success_title cmge_change_unbind_info cmge_change_bind_info "
			+ "cmge_rst_afteryes cmge_rst_afterno cmge_m_title_bbs cmge_pay_unit_price cmge_pay_no_sim "
			+ "cmge_pay_fail_sms_start cmge_pay_fail_sms_end";

	/**
	 * Split on single spaces like STRINGS, so each joined piece must end in exactly one space.
	 */
	private static final String DRAWABLES = "cmge_arrow_down cmge_arrow_down_sel cmge_btn_res_no cmge_caifutong "
			+ "cmge_dragon_close cmge_dragon_left cmge_dragon_open cmge_dragon_right cmge_eye_off cmge_eye_on "
			+ "cmge_img_line cmge_input_down cmge_install_btn_s cmge_kuai cmge_liantong cmge_login_bt_s "
			+ "cmge_message_icon cmge_pass_icon cmge_pass_icon_sel cmge_pay_card cmge_pay_card_sel "
			+ "cmge_pay_dailog_shape cmge_pay_money_bg cmge_pay_money_bg_sel cmge_pay_moneysel cmge_paylist_bg "
			+ "cmge_paylist_one_sel_bg cmge_paylist_sel_bg cmge_reg_btn_s cmge_shadow cmge_weixin_icon "
			+ "cmge_yidong cmge_yinlian cmge_zhifubao";

	/**
	 * The application context, so ResUtil resolves names in the test app's package.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyLayoutHoldsTheViewsTheCodeLooksUpInIt() throws Exception {
		for (String[] layout : LAYOUTS) {
			View root = inflate(layout[0]);
			// Groups are split on ";", the type from its ids on ":", and ids on single spaces, so
			// every entry in LAYOUTS must keep that form.
			for (String group : layout[1].split(";")) {
				String[] typeAndIds = group.split(":");
				String type = typeAndIds[0].trim();
				// A name with a dot is used as a full class name. WebView is the only bare name
				// taken from android.webkit; any other type outside android.widget must be written
				// out in full.
				Class<?> cls = Class.forName(type.contains(".") ? type
						: (type.equals("WebView") ? "android.webkit." : "android.widget.") + type);
				for (String name : typeAndIds[1].trim().split(" ")) {
					// findViewById gives null for a missing id and isInstance(null) is false, so a
					// missing view fails the same assertion as a wrong type.
					View view = name.equals("(root)") ? root : root.findViewById(ResUtil.getId(context, name));
					assertTrue(layout[0] + ": " + name + " is a " + type, cls.isInstance(view));
				}
			}
		}
		assertTrue(inflate("cmge_line_and_shadow") instanceof LinearLayout);
	}

	@Test
	public void layoutsHaveTheShapeTheirCodeReliesOn() {
		// BbsView takes both views out of the root and adds them to itself
		ViewGroup bbs = (ViewGroup) inflate("cmge_bbs_view");
		assertSame(bbs, find(bbs, "cmge_bbs_pbar").getParent());
		assertSame(bbs, find(bbs, "cmge_bbs_webview").getParent());
		// the find-password steps flip between two pages, by phone first
		ViewFlipper flipper = (ViewFlipper) find(inflate("cmge_find_password_view"), "cmge_find_view_flipper");
		assertEquals(2, flipper.getChildCount());
		assertTrue(flipper.getChildAt(0).findViewById(ResUtil.getId(context, "cmge_find_phone_send_bt")) != null);
		// the pay list shrinks a fixed row height held in LinearLayout params
		View row = find(inflate("cmge_pay_paylist_adaper"), "cmge_pay_paylist_ll");
		// MATCH_PARENT is -1 and WRAP_CONTENT is -2, so only a fixed height in pixels passes.
		assertTrue(((LinearLayout.LayoutParams) row.getLayoutParams()).height > 0);
		// hidden until the code shows them
		assertEquals(View.GONE, find(inflate("cmge_pay_activity"), "cmge_pay_list_error").getVisibility());
		View menu = inflate("cmge_dragon_menu");
		// Each name is joined to cmge_dragon_item_, so "account_img_nonlogo" checks
		// cmge_dragon_item_account_img_nonlogo. Only these nonlogo variants must start hidden.
		for (String name : ("account_img_nonlogo account_img_nonlogo_ll bind_img_nonlogo bbs_img_nonlogo "
				+ "services_img_nonlogo services_img_nonlogo_ll").split(" ")) {
			assertEquals(name, View.GONE, find(menu, "cmge_dragon_item_" + name).getVisibility());
		}
		// page containers start empty
		assertEquals(0, ((ViewGroup) find(inflate("cmge_login_activity"), "cmge_login_content")).getChildCount());
		assertEquals(0, ((ViewGroup) find(inflate("cmge_management_center_activity"), "cmge_m_content"))
				.getChildCount());
	}

	@Test
	public void waitingDialogShowsItsLayoutWithATurningImage() {
		// The dialog is shown on a started activity, as a dialog needs an activity window to show
		// in.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = WaitingDialogUtil.showWaitingDialog(activity);
		assertTrue(dialog.isShowing());
		// getAnimation gives the animation set on the view; a null would fail the instanceof
		// check.
		Animation turn = dialog.findViewById(ResUtil.getId(activity, "cmge_waiting_img")).getAnimation();
		assertTrue(turn instanceof RotateAnimation);
		// INFINITE keeps the image turning for as long as the dialog is up.
		assertEquals(Animation.INFINITE, turn.getRepeatCount());
	}

	@Test
	public void namedStringsDrawablesAnimsAndStylesResolve() {
		for (String name : STRINGS.split(" ")) {
			// The name is the assertion message, so a failure names the missing string.
			assertNotEquals(name, 0, ResUtil.getStringId(context, name));
		}
		// the code replaces every lowercase x, and formats one argument into cmge_pay_success
		for (String name : ("cmge_hotline cmge_qq cmge_already_finish_binding_phone cmge_change_bind_info "
				+ "cmge_change_unbind_info").split(" ")) {
			// A limit of -1 keeps trailing empty pieces, so pieces minus one counts every x, even
			// one at the end: "Tel x" splits into "Tel " and "", a count of 1.
			assertEquals(name, 1, string(name).split("x", -1).length - 1);
		}
		// The string must hold a specifier that takes one string argument; with none, the number
		// would be dropped from the text.
		assertTrue(String.format(string("cmge_pay_success"), "4001234567").contains("4001234567"));
		for (String name : DRAWABLES.split(" ")) {
			// getDrawable throws Resources.NotFoundException for id 0, so a missing name fails on
			// the lookup itself.
			assertTrue(name, context.getResources().getDrawable(ResUtil.getDrawableId(context, name)) != null);
		}
		for (String name : "in_left_to_right out_left_to_right in_right_to_left out_right_to_left".split(" ")) {
			// Each name is joined to cmge_find_; loadAnimation throws for an id that does not
			// resolve.
			assertTrue(name, AnimationUtils.loadAnimation(context,
					ResUtil.getAnimId(context, "cmge_find_" + name)) instanceof TranslateAnimation);
		}
		assertNotEquals(0, ResUtil.getStyleId(context, "cmge_waiting_dialog"));
		assertNotEquals(0, ResUtil.getStyleId(context, "cmge_download_dialog"));
	}

	@Test
	public void manifestDeclaresTheActivitiesAndWeChatsEntryName() throws Exception {
		for (String name : ("login.LoginActivity login.ManagementCenterActivity pay.PayActivity "
				+ "pay.WebViewActivity pay.weixin.WxPayActivity").split(" ")) {
			// getActivityInfo throws NameNotFoundException for an undeclared activity, so each
			// call asserts on its own.
			context.getPackageManager().getActivityInfo(new ComponentName(context, "com.peldevik.sdk." + name), 0);
		}
		// The UnionPay control's activity must be declared in the host manifest too; an undeclared
		// activity cannot be started.
		context.getPackageManager().getActivityInfo(new ComponentName(context, "com.unionpay.uppay.PayActivity"), 0);
		// The WeChat SDK calls back an activity named wxapi.WXPayEntryActivity under the app's
		// package. Here it is an alias whose target is WxPayActivity, and it must be exported so
		// that WeChat, another app, can start it.
		ActivityInfo entry = context.getPackageManager().getActivityInfo(
				new ComponentName(context, "com.peldevik.sdk.wxapi.WXPayEntryActivity"), 0);
		assertEquals("com.peldevik.sdk.pay.weixin.WxPayActivity", entry.targetActivity);
		assertTrue(entry.exported);
	}

	private View inflate(String layout) {
		int id = ResUtil.getLayoutId(context, layout);
		// Checked first so a missing layout is named, instead of failing inside inflate.
		assertNotEquals(layout, 0, id);
		// With no parent the root gets no layout params, so checks on params must use a child
		// view, as the pay row check does.
		return LayoutInflater.from(context).inflate(id, null);
	}

	private View find(View root, String name) {
		return root.findViewById(ResUtil.getId(context, name));
	}

	private String string(String name) {
		return context.getString(ResUtil.getStringId(context, name));
	}
}
