/*
 * Starts MainActivity and presses auth, login and pay in turn. Robolectric's log is streamed to
 * standard output, so each button's log lines appear under its "== " marker. answer is shared with
 * HostExample.
 */
package com.telmerio.downjoysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the test screen and presses auth, login and pay; the app's log lines show what each did. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {
    static void answer(String account) {
        // Idling before reading the latest dialog lets a dialog posted by the click be shown. The
        // closing idle runs what the positive click posts.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("对话框: " + shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
        // An account is typed only when one is given, and the dialog's custom view must then be an
        // EditText.
        if (account != null) {
            ((EditText) shadowOf(dialog).getView()).setText(account);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() {
        // Set before the activity is built, so lines logged during setup are printed too.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== auth");
        activity.findViewById(R.id.auth).performClick();
        System.out.println("== login");
        activity.findViewById(R.id.login).performClick();
        answer("player1");
        System.out.println("== pay");
        activity.findViewById(R.id.pay).performClick();
        answer(null);
    }
}
