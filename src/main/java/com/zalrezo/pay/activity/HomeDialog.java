/*
 * Builds the signed-in user's home dialog: a profile header, an ad carousel and sections for
 * gifts, activities, games and vouchers. onCreate picks a landscape or portrait layout, looks up
 * each widget by resource name, wires the click handlers and then runs initData. initData fills
 * the header from the stored login result and starts several asynchronous requests. Each reply
 * goes to its own callback field, which either rebuilds that section's container or hides it. The
 * callbacks share kpActs and giftInfosCache: the carousel reply redraws the activities from
 * kpActs, and the gift replies build up giftInfosCache until it holds two entries. needFLB decides
 * whether vouchers are requested and where the more-gifts button leads.
 */
package com.zalrezo.pay.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.pay.a.i;
import com.zalrezo.pay.a.k;
import com.zalrezo.pay.b.f;
import com.zalrezo.pay.base.d;
import com.zalrezo.pay.callback.KPGetActivityDataCallBack;
import com.zalrezo.pay.callback.KPGetGiftsListCallBack;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.control.g;
import com.zalrezo.pay.control.h;
import com.zalrezo.pay.control.j;
import com.zalrezo.pay.control.p;
import com.zalrezo.pay.control.q;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.a;
import com.zalrezo.pay.manager.b;
import com.zalrezo.pay.manager.e;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.model.kpresponse.ActivityInfo;
import com.zalrezo.pay.model.kpresponse.ActivityPageInfo;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.kpresponse.VoucherPage;
import com.zalrezo.pay.model.response.NewGameInfo;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.util.CLog;
import com.zalrezo.pay.util.ImageLoaderOptions;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.util.LogUtil;
import com.zalrezo.pay.util.UserStatsParams;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.widget.CircleImageView;
import com.zalrezo.pay.widget.DialogChangeHelper;
import com.zalrezo.pay.widget.carousel.CarouselView;
import com.kaopu.supersdk.utils.ToastUtil;
import com.kaopu.supersdk.utils.resloader.ReflectResource;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every set*Data method clears its container before adding rows, so a repeated reply replaces the
 * section's rows rather than appending to them.
 */
public class HomeDialog extends d {
    /**
     * Fixed once in onCreate and used only to choose the layout; the per-section row caps read
     * PayConstants.CURRENT_SCREEN_TYPE instead.
     */
    boolean screenLand = false;
    private View contentView = null;
    private View btnGiftMore;// 更多礼包
    private View lyGift;//
    private View lyAct;
    private View lyGame;
    private TextView tvUserName;// 用户名
    private View btnBack;// 返回
    private View btnMsg;// 信息
    private BadgeView bvMsg;//信息数量气泡
    private CarouselView cvList;// 广告
    private CircleImageView ivUserIcon;// 用户头像
    private TextView tvVipLevel;// VIp等级
    private TextView tvActive;// 活跃度
    private TextView btnSign;// 签到
    private LinearLayout lyGifts; // 礼包列表
    private View lyVouchers; // 代金卷列表
    private LinearLayout llVoucherContainer;//代金券容器
    private View btnVoucherMore; // 代金券更多
    private View btnGameMore;// 更多游戏
    private View btnActMore;// 更多活动
    private ViewGroup llGameContainer;// 游戏列表
    /**
     * Two fixed activity slots, index 0 and index 1, bound by resource name in initView.
     */
    private View[] lvActItem = new View[2];
    private ImageView[] imgActIcon = new ImageView[2];
    private TextView[] tvActTitle = new TextView[2];
    private TextView[] tvActContent = new TextView[2];

    private LinearLayout lyActs;
    /**
     * A new adapter is created each time a section's data arrives, and the container's rows are
     * taken from it by index.
     */
    com.zalrezo.pay.a.h actAllListAdapter;
    private i gameListAdapter;
    private k voucherAdapter;
    private com.zalrezo.pay.a.j giftsAdapter;

    public HomeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the e.aQ().r(mContext) call in onDetachedFromWindow.
        e.aQ().aS();
        // Must be loaded before initData runs, because initData uses it to decide whether to
        // request vouchers and whether to hide the more-games button. If the key was never saved,
        // the value is false.
        needFLB = KPSDKParams.getInstance(mContext).loadBooleanKey("flb_jump_app", false);
        if (PayConstants.KP_TT_SCREEN_AUTO) {//开启了屏幕自动适配就依据当前屏幕转化
            // The global screen type is overwritten here, so the caps, layout params and request
            // sizes below follow the current orientation.
            screenLand = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            PayConstants.CURRENT_SCREEN_TYPE = screenLand ? ScreenType.SCREEN_LAND
                    : ScreenType.SCREEN_PORT;
        } else {
            // Without auto-adaptation, the globally configured type decides the layout whatever
            // the device's actual orientation.
            screenLand = PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND;
        }

        // The two layouts must both contain every widget name that initView looks up, since both
        // are bound by the same code.
        if (screenLand) {
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "kp_new_index_land");
        } else {
            contentView = ReflectResource.getInstance(mContext).getLayoutView(
                    "kp_new_index");
        }
        // Order matters here: initListener and initData dereference the widget fields that
        // initView assigns, so initView must run first.
        setContentView(contentView);
        initView();
        initListener();
        initData();
        test();
        // The registered listener only logs the new orientation.
        if (PayConstants.KP_TT_SCREEN_AUTO) {
            DialogChangeHelper
                    .getDefault(mContext, contentView,
                            new DialogChangeHelper.OnScreenChangeListener() {

                                @Override
                                public void onScreenChange(boolean isLand) {
                                    CLog.d("homepage_screen", "捕获到屏幕转换:" + isLand);
                                }
                            });
        }
    }

    private void initView() {
        btnBack = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_btn_back");
        btnMsg = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_btn_msg");
        // The badge is attached to the message button; initData shows it with the unread count or
        // hides it.
        bvMsg = new BadgeView(mContext, btnMsg);
        bvMsg.setBadgeBackgroundColor(Color.RED);
        bvMsg.setTextSize(10);
        bvMsg.setBadgePosition(2);
        bvMsg.setBadgeMargin(0, 0);

        cvList = (CarouselView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kaopu_cv_list");
        ivUserIcon = (CircleImageView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kaopu_iv_user_icon");
        tvUserName = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kaopu_iv_user_name");
        tvVipLevel = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kaopu_tv_vip_level");
        tvActive = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kaopu_tv_up");
        btnSign = (TextView) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kaopu_btn_sign");
        lyGifts = (LinearLayout) ReflectResource.getInstance(mContext)
                .getWidgetView(contentView, "kaopu_lv_gifts");
        lyGift = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_layout_gifts");
        btnGiftMore = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_btn_gifts_more");
        lyVouchers = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_layout_vouchers");
        llVoucherContainer = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kp_home_ll_vouchers");
        btnVoucherMore = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_btn_vouchers_more");//代金券
        lyGame = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_layout_newgame");
        btnGameMore = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_btn_newgame_more");
        llGameContainer = (ViewGroup) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_layout_ll_newgamelist");
        lyAct = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_layout_activties");
        lyActs = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_lv_acts");
        btnActMore = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_newgame_btn_more");

        // Slot 0 of the fixed activity views. Slot 1 below uses the same names ending in 2.
        lvActItem[0] = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_layout_activties1");
        imgActIcon[0] = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_activties_iv_icon1");
        tvActTitle[0] = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_activties_tv_title1");
        tvActContent[0] = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_activties_tv_time1");
        lvActItem[1] = ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_layout_activties2");
        imgActIcon[1] = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_activties_iv_icon2");
        tvActTitle[1] = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_activties_tv_title2");
        tvActContent[1] = (TextView) ReflectResource.getInstance(mContext).getWidgetView(
                contentView, "kaopu_activties_tv_time2");

    }

    private void initListener() {
        // All of these views share one listener, which tells them apart by comparing the clicked
        // view with each field.
        ivUserIcon.setOnClickListener(viewJumpListener);
        btnGameMore.setOnClickListener(viewJumpListener);
        btnGiftMore.setOnClickListener(viewJumpListener);
        btnActMore.setOnClickListener(viewJumpListener);
        btnBack.setOnClickListener(viewJumpListener);
        btnMsg.setOnClickListener(viewJumpListener);
        btnSign.setOnClickListener(viewJumpListener);
        tvUserName.setOnClickListener(viewJumpListener);
        tvUserName.setOnClickListener(viewJumpListener);
        btnVoucherMore.setOnClickListener(viewJumpListener);
        lyVouchers.setOnClickListener(viewJumpListener);
        // The VIP entry and the growth entry both open the same VIP center dialog with false.
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "index_vip")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().showVipCenterDialog(mContext, false);
                    }
                });
        ReflectResource.getInstance(mContext).getWidgetView(contentView, "index_growup")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogManager.getInstance().showVipCenterDialog(mContext, false);
                    }
                });
    }

    /**
     * The caller must pass a non-null voucherPage, because its list is read for the log before any
     * check. A null or empty list hides the whole voucher section.
     */
    private void setVoucherData(VoucherPage voucherPage) {
        CLog.d("homepage", "收到代金券列表:" + voucherPage + "; size:"
                + (voucherPage.getGameList() == null ? 0 : voucherPage.getGameList().size()));
        if (voucherPage.getGameList() != null && voucherPage.getGameList().size() > 0) {
            lyVouchers.setVisibility(View.VISIBLE);
            voucherAdapter = new k(
                    voucherPage.getGameList(), mContext);
            // Clearing first means a later reply replaces the voucher rows instead of adding to
            // them.
            llVoucherContainer.removeAllViews();//清空容器
            // The cap is 4 rows in landscape and 3 in portrait, matching the count that initData
            // requests. For example, 5 vouchers in portrait add indices 0, 1 and 2, then stop at
            // 3.
            for (int i = 0; i < voucherAdapter.getCount(); i++) {//横屏显示四个,竖屏显示三个
                if (i >=   (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND? 4 : 3))
                    break;
                CLog.d("homepage", "添加游戏布局:" + i);
                // No recycled view and no parent are passed, so each row is produced by the
                // adapter for direct insertion into the container.
                View view = voucherAdapter.getView(i, null, null);
                // In landscape, zero width with weight 1 makes the rows split the width equally.
                // In portrait, each row keeps its own wrapped size.
                if(PayConstants.CURRENT_SCREEN_TYPE ==ScreenType.SCREEN_LAND) {
                    llVoucherContainer.addView(view, new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }else {
                    llVoucherContainer.addView(view, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                }
            }

        } else {
            lyVouchers.setVisibility(View.GONE);
        }

    }

    /**
     * A null or empty list hides the game section. Otherwise at most 3 rows are shown in landscape
     * and 2 in portrait, all with equal weight.
     */
    private void setGameData(List<NewGameInfo> gameList) {
        if (gameList != null && gameList.size() != 0) {
            lyGame.setVisibility(View.VISIBLE);
            // The list is stored only here, and only when it is non-empty.
            kpGameList = gameList;
            CLog.d("homepage", "获取到的游戏列表:" + gameList);
            gameListAdapter = new i(
                    gameList, mContext);
            llGameContainer.removeAllViews();//清空容器
            for (int i = 0; i < gameList.size(); i++) {//只显示两个或三个
                if (i >= (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND ? 3
                        : 2))
                    break;
                CLog.d("homepage", "添加游戏布局:" + i);

                View view = gameListAdapter.getView(i, null, null);
                llGameContainer.addView(view, new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            }
        } else {
            lyGame.setVisibility(View.GONE);
        }
    }

    /**
     * The list must not be null, because its size is read at once. Both callers pass
     * giftInfosCache only after it holds at least two gifts.
     */
    private void setGiftData(ArrayList<GiftInfo> giftsList) {
        CLog.d("homepage_gift", "设置礼包信息:" + giftsList);
        if (giftsList.size() > 0) {
            lyGift.setVisibility(View.VISIBLE);
            lyGifts.setVisibility(View.VISIBLE);
            giftsAdapter = new com.zalrezo.pay.a.j(
                    giftsList, mContext);
            // Reopening requires starting from an empty cache, because gameGiftCallBack replaces
            // it and getAllGiftCallback tops it up. The request arguments match those used in
            // initData.
            giftsAdapter.a(new DialogInterface.OnDismissListener() {//礼包弹窗关闭后重新查询礼包
                @Override
                public void onDismiss(DialogInterface dialog) {
                    giftInfosCache = new ArrayList<GiftInfo>();
                    new h(mContext).a("-2", "0", "AppVerID="
                            + UserUtil.getLoginResult().getKpzsgameid(), "20", "0", 0, gameGiftCallBack);
                    lyGifts.setVisibility(View.GONE);//先设置不盖,等回调后重新设置
                }

            });
            lyGifts.removeAllViews();//清空容器
            // The row is capped at two gifts. The break would only matter for a one-item list, for
            // example adding index 0 and then stopping at 1.
            for (int i = 0; i < 2; i++) {//只显示两个
                if (i >= giftsList.size())
                    break;
                if(PayConstants.CURRENT_SCREEN_TYPE ==ScreenType.SCREEN_LAND) {
                    lyGifts.addView(giftsAdapter.getView(i, null, null), new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }else {
                    lyGifts.addView(giftsAdapter.getView(i, null, null));
                }
                CLog.d("homepage_gift", "添加礼包布局:" + i);
            }

        } else {
            // Only the outer section is hidden here; the inner lyGifts visibility is left as it
            // was.
            lyGift.setVisibility(View.GONE);
        }
    }

    /**
     * kpActs is assigned even when the list is null or empty, so the carousel callback later
     * redraws from whatever the activity reply last delivered.
     */
    private void setActData(ArrayList<ActivityInfo> actsList) {
        kpActs = actsList;
        if (kpActs != null && kpActs.size() > 0) {
            lyAct.setVisibility(View.VISIBLE);
            actAllListAdapter = new com.zalrezo.pay.a.h(
                    actsList, mContext);
            lyActs.removeAllViews();//清空容器
            // Landscape with a visible carousel leaves room for 1 row; every other case allows 2.
            // For example, 3 activities in portrait give rows 0 and 1. The same 3 in landscape
            // with ads showing give only row 0.
            for (int i = 0; i < (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND && cvList.getVisibility() == View.VISIBLE ? 1 : 2); i++) {//根据广告条显示行数
                if (i >= kpActs.size())
                    break;
                // Each row captures its own ActivityInfo, so a click opens that row's URL and not
                // the last one in the loop.
                final ActivityInfo info = kpActs.get(i);
                View view = actAllListAdapter.getView(i, null, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click statistic is saved before the web dialog opens.
                        UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.HOME_ACTIVITY_CLICK);
                        DialogManager
                                .getInstance()
                                .showAdvertWebDialog(mContext,
                                        info.getUrl(), "活动推荐");
                    }
                });

                if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                    lyActs.addView(view, new LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

                } else {
                    lyActs.addView(view);
                }
            }
        } else {
            lyAct.setVisibility(View.GONE);

        }
    }

    /**
     * A clicked view that matches none of the branches below does nothing.
     */
    private View.OnClickListener viewJumpListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            {
                // The avatar opens the account center with 1 and attaches onDismissListener, so
                // the sign button's label is recomputed when that dialog closes.
                if (v.equals(ivUserIcon)) {
                    DialogManager
                            .getInstance()
                            .showAccountCenterDialog(
                                    mContext,
                                    1)
                            .setOnDismissListener(onDismissListener);
                } else if (v.equals(btnGameMore)) {
                    UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.HOME_GAME_MORE);
                    b.ar().a(mContext, true, 0, "");

                } else if (v.equals(btnGiftMore)) {
                    // With needFLB set, the click records a statistic and calls b.ar().a with 1.
                    // Otherwise it opens the gift package center dialog, with no statistic
                    // recorded.
                    if (needFLB) {
                        UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.HOME_GIFT_MORE);
                        b.ar().a(mContext, true, 1, "");
                    } else {
                        DialogManager
                                .getInstance()
                                .showmGiftPackageCenterDialog(mContext, false);
                    }

                } else if (v.equals(btnActMore)) {
                    DialogManager
                            .getInstance()
                            .showVIPActivityCenterDialog(mContext, false);
                } else if (v.equals(btnBack)) {

                    // Closing here also runs onDetachedFromWindow once the window is removed.
                    dismiss();
                } else if (v.equals(tvUserName)) {//用户名
                    // The user name opens the same account center with 1 as the avatar, but
                    // without the dismiss listener, so the sign label is not refreshed afterwards.
                    DialogManager
                            .getInstance()
                            .showAccountCenterDialog(mContext, 1);
                } else if (v.equals(btnMsg)) {//消息
                    // The message button opens the account center with 3 and refreshes the sign
                    // label when that dialog closes.
                    DialogManager.getInstance()
                            .showAccountCenterDialog(mContext, 3)
                            .setOnDismissListener(onDismissListener);
                } else if (v.equals(btnSign)) {//签到
                    // The sign-in dialog receives the listener directly, and the listener closes
                    // that dialog again when it runs.
                    DialogManager.getInstance().showAccountSignInDialog(mContext, onDismissListener);
                } else if (v.equals(btnVoucherMore)) {//更多代金券
                    // Vouchers route through the same b.ar().a call as more games, but with 4.
                    UserStatsParams.getUserStatsParams(mContext).saveUserAct(UserStatsParams.UserAct.HOME_VOUCHER_MORE);
                    b.ar().a(mContext, true, 4, "");
                }
            }

        }
    };
    /**
     * Recomputes the sign button's label after a child dialog closes. Today's date, formatted as
     * yyyy-MM-dd in the default time zone, is compared with the stored sign date; an equal string
     * shows the already-signed text. Any exception is swallowed, so a failed refresh leaves the
     * previous label.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            try {
                DialogManager.getInstance().closeAccountSignInDialog();
                Date newDt = new Date(System.currentTimeMillis());
                SimpleDateFormat dateFormatter = new SimpleDateFormat(
                        "yyyy-MM-dd");
                String todayDtStr = dateFormatter.format(newDt);
                if (todayDtStr.equals(KPSDKParams
                        .getInstance(mContext).getSignDate())) {
                    btnSign.setText(""
                            + ReflectResource.getInstance(mContext).getString(
                            "kaopu_user_sign_yet"));
                } else {
                    btnSign.setText(""
                            + ReflectResource.getInstance(mContext).getString(
                            "text_sign"));
                }
            } catch (Exception e) {

            }
        }
    };

    private void initData() {
        // Without a login result, the dialog dismisses itself and makes no requests, leaving every
        // section as inflated.
        if (UserUtil.getLoginResult() == null) {
            LogUtil.e("还未登录");
            dismiss();
        } else {
            Date newDt = new Date(System.currentTimeMillis());
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            String todayDtStr = dateFormatter.format(newDt);
            // This repeats the date comparison in onDismissListener; both must use the same
            // yyyy-MM-dd format for the labels to agree.
            if (todayDtStr.equals(KPSDKParams.getInstance(mContext)
                    .getSignDate())) {
                btnSign.setText(""
                        + ReflectResource.getInstance(mContext).getString(
                        "kaopu_user_sign_yet"));
            } else {
                btnSign.setText(""
                        + ReflectResource.getInstance(mContext).getString(
                        "text_sign"));
            }
            ivUserIcon.setBorderWidth(2);
            ivUserIcon.setBorderColor(ReflectResource.getInstance(mContext).getColor("imgeframecolor"));
            ImageLoader.getInstance().displayImage(
                    UserUtil.getLoginResult().getImg(), ivUserIcon,
                    ImageLoaderOptions.getAccountImageOptions(mContext));//头像

            // Writing the check as "1".equals means a null flag falls through to the user name
            // branch instead of throwing.
            if ("1".equals(UserUtil.getLoginResult().getIsTelLogin())) {// 是否是手机号码登录
                tvUserName.setText(UserUtil.getLoginResult().getTele());
            } else {//非手机号登录
                tvUserName.setText(UserUtil.getLoginResult().getUcusername());
            }
            // The login result's vip info must be non-null here, because its level is read without
            // a check.
            tvVipLevel.setText("" + UserUtil.getLoginResult().getVipinfo().getVip());
            // The growth value stays invisible until the user-info reply carries vip info. It
            // remains hidden on failure or when that info is absent.
            tvActive.setVisibility(View.INVISIBLE);

            com.zalrezo.pay.manager.d.au().a(new UCGetUserInfoCallBack() {

                @Override
                public void onRequestSuccess(UCUserInfoResult result) {
                    try {
                        // The reply is stored through UserUtil before the view is updated. Any
                        // exception is only logged.
                        UserUtil.setUcUserInfoResult(result);
                        if (result.getVipInfo() != null) {
                            //有vip信息时显示成长值
                            tvActive.setText(""
                                    + result.getVipInfo().getGrowthValue());
                            tvActive.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        LogUtil.e("" + e.getMessage());
                    }
                }

                @Override
                public void onRequestFailure() {
                    // On failure, only a toast is shown; the growth value stays invisible.
                    ToastUtil.showToast("数据加载失败！", mContext);
                }
            });


            a.ap().n(mContext);
            //获取游戏信息,
            CLog.d("homepage", "kpzsid:" + UserUtil.getLoginResult().getKpzsgameid());
            // The cache is emptied before the request so gameGiftCallBack starts fresh.
            giftInfosCache = new ArrayList<GiftInfo>();
            new h(mContext).a("-2", "0", "AppVerID="
                    + UserUtil.getLoginResult().getKpzsgameid(), "20", "0", 0, gameGiftCallBack);//获取游戏对应礼包
            // The activity reply goes to actCallback.
            new p(mContext).a(0, 2, "-2", actCallback);//获取活动列表
            // The requested count, 3 in landscape and 2 in portrait, equals the cap that
            // setGameData applies.
            new j(mContext).a(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND ? 3 : 2, getGameListener);
            // The voucher section stays hidden until a voucher reply arrives. When needFLB is
            // false, no voucher request is made, so the section stays hidden and the more-games
            // button is hidden as well.
            lyVouchers.setVisibility(View.GONE);//先设置不盖,等回调后重新设置
            if (needFLB) {//查询代金券列表
                // The count of "4" or "3" matches the row cap in setVoucherData.
                new q(mContext).a(PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND ? "4" : "3", "1", getVoucherCallBack);
            }else {
                btnGameMore.setVisibility(View.GONE);
            }

            g advertHelper = new g(mContext);
            // When images arrive, the carousel is shown and setActData runs again, because the
            // landscape activity row count depends on whether the carousel is visible. If the
            // activity reply has not come yet, kpActs is null and the section is hidden until
            // actCallback fills it.
            advertHelper.a(new g.a() {//获取广告条


                @Override
                public void onResult(List<String> imgs, final List<String> webs) {
                            CLog.d("homepage_advert", "" + imgs + ";" + webs);
                            if (imgs != null && imgs.size() != 0) {
                                cvList.setVisibility(View.VISIBLE);
                                cvList.setData(imgs);
                                cvList.setOnItemClickListener(new CarouselView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {

                                        // This assumes webs lines up with imgs index by index, so
                                        // the clicked image position selects its own link.
                                        DialogManager
                                                .getInstance()
                                                .showAdvertWebDialog(
                                                        mContext,
                                                        webs.get(position), "");
                                    }
                                });
                                setActData(kpActs);//重新设置活动列表
                            } else {
                                cvList.setVisibility(View.GONE);
                            }

                        }

            });
            advertHelper.h("9");

            // A positive unread count is shown on the badge. Zero or a negative value hides it.
            int unreadCount = f.h(
                    mContext).O();
            if (unreadCount > 0) {
                bvMsg.setText("" + unreadCount);
                bvMsg.show();
            } else {
                bvMsg.hide();
            }
        }
    }

    /**
     * 获取活动列表回调
     *
     */
    private ArrayList<ActivityInfo> kpActs = null;
    /**
     * A null page or an empty row list hides the activity section without touching kpActs, so
     * kpActs keeps any earlier list for the carousel redraw.
     */
    KPGetActivityDataCallBack actCallback = new KPGetActivityDataCallBack() {


        @Override
        public void onRequestSuccess(ActivityPageInfo actPage) {
            if (actPage != null && actPage.getRows() != null && actPage.getRows().size() != 0) {
                setActData(actPage.getRows());
            } else {
                lyAct.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRequestFailure() {
            // On failure the section is hidden, and any rows already added stay inside the hidden
            // layout.
            lyAct.setVisibility(View.GONE);
        }
    };
    private List<NewGameInfo> kpGameList = null;
    /**
     * 获取游戏回调
     *
     */
    j.a getGameListener = new j.a() {
        @Override
        public void onGetSuccess(List<NewGameInfo> gameList) {
            setGameData(gameList);
        }

        @Override
        public void onGetFail() {
            lyGame.setVisibility(View.GONE);
        }


    };
    /**
     * 获取游戏对应礼包回调
     *
     */
    private ArrayList<GiftInfo> giftInfosCache;// 礼包缓存
    KPGetGiftsListCallBack gameGiftCallBack = new KPGetGiftsListCallBack() {

        @Override
        public void onRequestSuccess(ArrayList<GiftInfo> giftInfos) {
            // The cache takes the latest reply, replacing the list cleared before the request; a
            // null reply leaves it empty so that getAllGiftCallback can fill it.
            giftInfosCache = giftInfos != null ? giftInfos : new ArrayList<GiftInfo>();
            CLog.d("homepage", "获取游戏对应礼包:" + (giftInfos == null ? 0 : giftInfos.size()));

            // Fewer than two matching gifts leaves the two-slot row short, so the full list is
            // requested with an empty filter and getAllGiftCallback tops the cache up.
            if (giftInfos == null || giftInfos.size() < 2) {//调用全部礼包列表
                // The gift list is hidden while the second request is pending. For example, one
                // matching gift leaves the cache as that single item; getAllGiftCallback then adds
                // the first gift of the full list, reaching two, and shows them.
                lyGifts.setVisibility(View.GONE);
                //获取全部游戏礼包
                new h(mContext).a("-2", "0", "",
                        "20", "0", 0, getAllGiftCallback);
            } else {
                setGiftData(giftInfosCache);//设置数,进行礼包显示
            }

        }

        @Override
        public void onRequestFailure() {
            // On failure, the inner list is hidden and the outer gift section keeps its
            // visibility.
            lyGifts.setVisibility(View.GONE);
        }
    };
    /**
     * 获取代金券回调
     *
     */
    q.a getVoucherCallBack = new q.a() {

        @Override
        public void onRequestSuccess(VoucherPage voucherPage) {
            setVoucherData(voucherPage);
        }

        // On failure, the voucher section stays hidden, as initData set it before the request.
        @Override
        public void onRequestFailure() {

        }
    };
    /**
     * The reply must be non-null, because it is iterated directly. Gifts are appended in reply
     * order only until the cache holds two. For example, a cache of 1 and a reply of 5 gifts add
     * just the first gift and then break.
     */
    KPGetGiftsListCallBack getAllGiftCallback = new KPGetGiftsListCallBack() {
        @Override
        public void onRequestSuccess(ArrayList<GiftInfo> giftInfos) {


            if (giftInfosCache != null) {//对应礼包
                for (GiftInfo gift : giftInfos) {//用全部礼包列表补足两个
                    if (giftInfosCache.size() < 2) {
                        giftInfosCache.add(gift);
                    } else {
                        break;
                    }
                }
            } else {
                // A null cache becomes an empty list, which then fails the two-gift check below
                // and hides the list.
                giftInfosCache = new ArrayList<>();
            }
            CLog.d("homepage", "获取全部游戏礼包后:" + giftInfosCache.size());
            // Fewer than two gifts after the top-up hides the list instead of showing a short row.
            if (giftInfosCache == null || giftInfosCache.size() < 2) {
                lyGifts.setVisibility(View.GONE);
            } else {
                setGiftData(giftInfosCache);//设置数,进行礼包显示
            }

        }

        @Override
        public void onRequestFailure() {
            lyGifts.setVisibility(View.GONE);
        }
    };


    private void test() {

    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    /**
     * Set in onCreate from the stored flag, overriding this false default before initData reads
     * it.
     */
    boolean needFLB = false;

    @Override
    public void onDetachedFromWindow() {
        // The superclass detach runs first, then the counterpart of the e.aQ().aS() call made at
        // the start of onCreate.
        super.onDetachedFromWindow();
        e.aQ().r(mContext);
    }
}
