/*
 * Robolectric tests of HomeDialog, the user-center home page. Each dialog is opened through
 * HomeExample.open with a user's JSON and inspected by view name, with texts, opened and idle used
 * to read views, see what a click opened and let posted work run. setUp clears two cached
 * preference singletons and the static screen flags. Each test therefore starts in portrait with
 * auto rotation off and reads fresh preferences of the current test application.
 */
package com.zalrezo.pay;

import static com.zalrezo.pay.HomeExample.USER;
import static com.zalrezo.pay.HomeExample.open;
import static com.zalrezo.pay.HomeExample.opened;
import static com.zalrezo.pay.HomeExample.texts;
import static com.zalrezo.pay.HomeExample.view;
import static com.zalrezo.pay.PayExample.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.zalrezo.pay.activity.HomeDialog;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.model.ScreenType;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.util.UserStatsParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HomeDialogTest {

    @Before
    public void setUp() throws Exception {
        // Both classes keep their first instance in a static field named instance. Nulling it
        // makes the next lookup build a new one over this test application's preferences.
        for (Class<?> store : new Class<?>[] {KPSDKParams.class, UserStatsParams.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // These statics survive between tests, so a test that switches to landscape or auto would
        // otherwise change the next one.
        PayConstants.KP_TT_SCREEN_AUTO = false;
        PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_PORT;
    }

    private static int children(HomeDialog dialog, String name) {
        View view = view(dialog, name);
        // A container that is not visible counts as 0, so one number covers both hidden and how
        // many items are shown. A visible view must be a ViewGroup.
        return view.getVisibility() == View.VISIBLE ? ((ViewGroup) view).getChildCount() : 0;
    }

    private static String click(HomeDialog dialog, String name) throws InterruptedException {
        view(dialog, name).performClick();
        // Idling lets the click's posted work run before opened is read.
        idle();
        return opened();
    }

    private static void installAssistant() {
        // Registering a launcher activity for this package makes it look installed. The more
        // buttons then start it with a page extra instead of opening a web page.
        android.content.ComponentName component = new android.content.ComponentName("com.zalrezo.assistant", "com.zalrezo.assistant.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    @Test
    public void openShowsTheUserOrDismissesWithoutOne() throws Exception {
        // The base user is expected to show the name, VIP level 3, growth 1250 and the sign
        // button, with the avatar URL handed to ImageLoader.
        HomeDialog dialog = open(USER);
        assertEquals("kp_star 3 1250 签到", texts(view(dialog, "kaopu_iv_user_name")) + " " + texts(view(dialog, "kaopu_tv_vip_level"))
                + " " + texts(view(dialog, "kaopu_tv_up")) + " " + texts(view(dialog, "kaopu_btn_sign")));
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) view(dialog, "kaopu_iv_user_icon")).contains("/avatar.png"));
        // A phone login with a number shows the number as the name and "(隐藏)" in the growth field.
        // This variant also ends with the load-failure toast.
        dialog = open(USER.replace("\"isTelLogin\":\"0\"", "\"isTelLogin\":\"1\"").replace("\"tele\":\"\"", "\"tele\":\"13900000000\"")
                .replace("10001", "99999"));
        assertEquals("13900000000 (隐藏)", texts(view(dialog, "kaopu_iv_user_name")) + " " + texts(view(dialog, "kaopu_tv_up")));
        assertEquals("数据加载失败！", ShadowToast.getTextOfLatestToast());
        // Without a user the dialog must not stay showing, and the last kaopu_pay log line reports
        // that nobody is logged in.
        assertFalse(open(null).isShowing());
        assertEquals("还未登录", ShadowLog.getLogsForTag("kaopu_pay").get(ShadowLog.getLogsForTag("kaopu_pay").size() - 1).msg);
    }

    @Test
    public void advertsFillTheCarouselAndOpenTheirPage() throws Exception {
        HomeDialog dialog = open(USER);
        // Two adverts become two carousel children. A click opens the advert at the shown
        // position, here the first, ActivityID=1.
        assertEquals(2, children(dialog, "kaopu_cv_list"));
        assertTrue(click(dialog, "kaopu_cv_list").endsWith("/page/activities?ActivityID=1"));
    }

    @Test
    public void giftsAreToppedUpToTwoAndClaimedFromTheirDialog() throws Exception {
        HomeDialog dialog = open(USER);
        assertEquals("新手礼包 | 金币x1000，体力x20 | VIP礼包 | 钻石x100", texts(view(dialog, "kaopu_lv_gifts")));
        ((ViewGroup) view(dialog, "kaopu_lv_gifts")).getChildAt(0).performClick();
        idle();
        assertEquals("新手礼包", opened());
        AlertDialog gift = (AlertDialog) ShadowDialog.getLatestDialog();
        // Claiming through the gift dialog's positive button shows the code toast. The list still
        // holds two entries afterwards, so a claimed gift is replaced rather than leaving a gap.
        gift.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功，礼包码：NEW-"));
        assertEquals(2, children(dialog, "kaopu_lv_gifts"));
        assertTrue(click(dialog, "kaopu_btn_gifts_more").endsWith("/page/gifts?UserID=10001"));
        // Changing "501" to "502" in the user JSON changes which gifts are offered, and the list
        // then starts with the VIP gift.
        assertEquals("VIP礼包 | 钻石x100 | 节日礼包 | 体力x50", texts(view(open(USER.replace("501", "502")), "kaopu_lv_gifts")));
    }

    @Test
    public void newGamesFollowTheOrientationAndMoreOpensTheAssistant() throws Exception {
        // Portrait lists two new games, and landscape lists three.
        assertEquals(2, children(open(USER), "kaopu_layout_ll_newgamelist"));
        PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_LAND;
        HomeDialog dialog = open(USER);
        assertEquals(3, children(dialog, "kaopu_layout_ll_newgamelist"));
        // Without the assistant installed, more opens its web page. Once it is installed, the same
        // button starts the assistant with page 0.
        assertTrue(click(dialog, "kaopu_btn_newgame_more").endsWith("/page/assistant"));
        installAssistant();
        view(dialog, "kaopu_btn_newgame_more").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zalrezo.assistant 0", started.getComponent().getPackageName() + " " + started.getIntExtra("page", -1));
    }

    @Test
    public void activitiesShowTwoRowsOrOneBesideTheCarouselInLandscape() throws Exception {
        HomeDialog dialog = open(USER);
        // Portrait shows two activity rows, and landscape shows one beside the carousel.
        assertEquals(2, children(dialog, "kaopu_lv_acts"));
        assertTrue(click(dialog, "kaopu_newgame_btn_more").endsWith("/page/activities?UserID=10001"));
        ((ViewGroup) view(dialog, "kaopu_lv_acts")).getChildAt(1).performClick();
        idle();
        assertTrue(opened().endsWith("/page/activities?ActivityID=2"));
        // The click is counted under HOME_ACTIVITY_CLICK in kp_user_stats, the file and key that
        // UserStatsParams.saveUserAct writes.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("kp_user_stats", Context.MODE_PRIVATE).getInt("HOME_ACTIVITY_CLICK", 0));
        PayConstants.CURRENT_SCREEN_TYPE = ScreenType.SCREEN_LAND;
        assertEquals(1, children(open(USER), "kaopu_lv_acts"));
    }

    @Test
    public void vouchersShowOnlyWithFlbAndMoreOpensTheAssistantAtPageFour() throws Exception {
        // With flb_jump_app unset the voucher area is hidden, so its count is 0. Setting the flag
        // through KPSDKParams shows three vouchers.
        assertEquals(0, children(open(USER), "kaopu_layout_vouchers"));
        KPSDKParams.getInstance(RuntimeEnvironment.getApplication()).saveBooleanKey("flb_jump_app", true);
        HomeDialog dialog = open(USER);
        assertEquals(3, children(dialog, "kp_home_ll_vouchers"));
        // A voucher row reads the amount, then the name.
        assertEquals("¥5 | 5元代金券", texts(((ViewGroup) view(dialog, "kp_home_ll_vouchers")).getChildAt(0)));
        installAssistant();
        view(dialog, "kaopu_btn_vouchers_more").performClick();
        // With the assistant installed, the vouchers more button starts it at page 4, and the
        // gifts more button at page 1.
        assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("page", -1));
        view(dialog, "kaopu_btn_gifts_more").performClick();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("page", -1));
    }

    @Test
    public void unreadBadgeShowsTheStoredCountThatTheRequestRefreshes() throws Exception {
        // The badge beside the message button shows the stored unread count. The first open finds
        // none and stays GONE while its request stores 2, which the second open then shows.
        HomeDialog dialog = open(USER);
        View badge = ((ViewGroup) view(dialog, "kaopu_btn_msg").getParent()).getChildAt(1);
        assertEquals(View.GONE, badge.getVisibility());
        dialog = open(USER);
        badge = ((ViewGroup) view(dialog, "kaopu_btn_msg").getParent()).getChildAt(1);
        assertEquals("2", texts(badge));
    }

    @Test
    public void buttonsOpenTheirPagesSignAndBack() throws Exception {
        HomeDialog dialog = open(USER);
        // The icon and the name open account tab 1, messages open tab 3, and both VIP entries open
        // the VIP page.
        assertTrue(click(dialog, "kaopu_iv_user_icon").endsWith("/page/account?UserID=10001&Tab=1"));
        assertTrue(click(dialog, "kaopu_iv_user_name").endsWith("&Tab=1"));
        assertTrue(click(dialog, "kaopu_btn_msg").endsWith("/page/account?UserID=10001&Tab=3"));
        assertTrue(click(dialog, "index_vip").endsWith("/page/vip?UserID=10001"));
        assertTrue(click(dialog, "index_growup").endsWith("/page/vip?UserID=10001"));
        // Signing opens a dialog. Confirming it turns the button to "已签到" and stores today's date
        // in KPSDKParams.
        assertEquals("每日签到", click(dialog, "kaopu_btn_sign"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("已签到", texts(view(dialog, "kaopu_btn_sign")));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), KPSDKParams.getInstance(RuntimeEnvironment.getApplication()).getSignDate());
        // Back dismisses the dialog. The homepage log starts with the open line and ends with the
        // close line.
        click(dialog, "kaopu_btn_back");
        assertFalse(dialog.isShowing());
        assertEquals("关闭用户中心首页", ShadowLog.getLogsForTag("homepage").get(ShadowLog.getLogsForTag("homepage").size() - 1).msg);
        assertEquals("打开用户中心首页", ShadowLog.getLogsForTag("homepage").get(0).msg);
    }

    @Test
    public void orientationFollowsTheConfigurationOnlyWithAutoAndASignDateNotTodayReadsSign() throws Exception {
        // commit writes at once, so the dialog opened next reads the old sign date and offers
        // signing again.
        RuntimeEnvironment.getApplication().getSharedPreferences("kp_sdk_params", Context.MODE_PRIVATE).edit().putString("sign_date", "2000-01-01").commit();
        // With the landscape qualifier but auto off, the stored portrait type still decides the
        // layout, which keeps the gift list vertical.
        RuntimeEnvironment.setQualifiers("+land");
        HomeDialog dialog = open(USER);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) view(dialog, "kaopu_lv_gifts")).getOrientation());
        assertEquals("签到", texts(view(dialog, "kaopu_btn_sign")));
        // With auto on, opening reads the configuration, sets CURRENT_SCREEN_TYPE to landscape and
        // lays the gifts out horizontally.
        PayConstants.KP_TT_SCREEN_AUTO = true;
        dialog = open(USER);
        assertEquals(ScreenType.SCREEN_LAND, PayConstants.CURRENT_SCREEN_TYPE);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) view(dialog, "kaopu_lv_gifts")).getOrientation());
    }
}
