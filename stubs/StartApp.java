/*
 * The start (not a test): runs MDInstaller under Robolectric, the host, which plays the device's
 * part and no more. It starts the hub stand-in on 18080 serving stubs/data, makes the SSO agent's
 * stand-in bindable as the installed agent, builds InstallHub, runs the main looper until the
 * screen settles, and prints what the screen shows. Run it with the README's start command.
 */
package com.lansabex.mobiledesk.MDInstaller.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lansabex.mobiledesk.MDInstaller.R;
import com.lansabex.mobiledesk.MDInstaller.ui.InstallHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HubServer server = new HubServer(18080, Paths.get("stubs", "data"));
        try {
            SsoAgentStandIn.install();
            InstallHub hub = Robolectric.buildActivity(InstallHub.class).setup().get();
            long deadline = System.currentTimeMillis() + 20000;
            while (hub.getAdapter() == null && ShadowAlertDialog.getLatestAlertDialog() == null
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            print(hub);
        } finally {
            server.stop();
        }
    }

    private static void print(InstallHub hub) {
        System.out.println("== " + hub.getString(R.string.app_name) + ": InstallHub ==");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage());
        }
        ListView list = hub.getListView();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.install_name)).getText().toString();
            String status = ((TextView) row.findViewById(R.id.install_status)).getText().toString();
            boolean selectable = row.findViewById(R.id.install_check).isEnabled();
            boolean checked = ((CheckBox) row.findViewById(R.id.install_check)).isChecked();
            System.out.printf("[%s] %-28s %s%n", selectable ? (checked ? "x" : " ") : "-", name, status);
        }
        System.out.println("install button: " + (hub.findViewById(R.id.install_button).isEnabled() ? "enabled" : "disabled"));
    }
}
