/*
 * Drives the user-centre home dialog under Robolectric, printing what its views show and what each
 * button opens. open prepares the process, shows a HomeDialog on a fresh Activity and idles so
 * loaded data reaches the views. texts flattens a view tree to one line, view finds a view by
 * resource name, and opened names the newest dialog. Each click must be followed by idle before
 * opened reads ShadowDialog's latest dialog.
 */
package com.zalrezo.pay;

import static com.zalrezo.pay.PayExample.idle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrezo.pay.activity.HomeDialog;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.KPSDKParams;
import com.zalrezo.pay.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.PlatformServer;

/** Plays a game's host: starts the server stand-in, sets the logged-in user and opens the user-centre home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeExample {
    static final String USER = "{\"ucuid\":\"10001\",\"ucusername\":\"kp_star\",\"tele\":\"\",\"isTelLogin\":\"0\","
            + "\"kpzsgameid\":\"501\",\"img\":\"http://127.0.0.1/img/avatar.png\",\"vipinfo\":{\"vip\":3}}";

    static HomeDialog open(String user) throws Exception {
        PlatformServer.start();
        // Makes AsyncTask bodies run on the calling thread, so background loads finish within the
        // following idle calls.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        UserUtil.setLoginResult(user == null ? null : new Gson().fromJson(user.replace("http://127.0.0.1", System.getProperty("kp.server.address")), LoginResult.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeDialog dialog = new HomeDialog(activity);
        dialog.show();
        idle();
        return dialog;
    }

    static View view(android.app.Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    static String texts(View view) {
        // A hidden view yields the fixed hidden marker without visiting its children, so a hidden
        // layout prints as one marker.
        if (view.getVisibility() != View.VISIBLE) {
            return "(隐藏)";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // Groups join their children's texts with " | " in child order: two TextViews reading A
        // and B give "A | B". A view that is neither a TextView nor a group yields an empty
        // string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text.length() == 0 ? "" : " | ").append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** What the last click opened: a web dialog's address, or an alert's title. */
    static String opened() {
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        if (latest instanceof com.zalrezo.pay.activity.WebDialog) {
            android.webkit.WebView web = (android.webkit.WebView) view(latest, "kp_web_view");
            return org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        }
        // Any newest dialog that is not a WebDialog is cast to AlertDialog, so each clicked button
        // must open one of the two.
        return String.valueOf(org.robolectric.Shadows.shadowOf((android.app.AlertDialog) latest).getTitle());
    }

    @Test
    public void home() throws Exception {
        // Stored before open so the setting is already in place when the dialog is built.
        KPSDKParams.getInstance(RuntimeEnvironment.getApplication()).saveBooleanKey("flb_jump_app", true);
        HomeDialog dialog = open(USER);
        for (String name : new String[] {"kaopu_iv_user_name", "kaopu_tv_vip_level", "kaopu_tv_up", "kaopu_btn_sign",
                "kaopu_lv_gifts", "kaopu_layout_ll_newgamelist", "kaopu_lv_acts", "kaopu_layout_vouchers"}) {
            System.out.println(name + ": " + texts(view(dialog, name)));
        }
        System.out.println("广告: " + ((ViewGroup) view(dialog, "kaopu_cv_list")).getChildCount() + "张");
        for (String name : new String[] {"kaopu_iv_user_icon", "kaopu_btn_msg", "index_vip", "kaopu_btn_gifts_more",
                "kaopu_newgame_btn_more", "kaopu_btn_newgame_more", "kaopu_btn_sign"}) {
            // Each click is followed by idle so the dialog it opens exists before opened reads it.
            view(dialog, name).performClick();
            idle();
            System.out.println(name + " → " + opened());
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("签到后: " + texts(view(dialog, "kaopu_btn_sign")));
        dialog.dismiss();
    }
}
