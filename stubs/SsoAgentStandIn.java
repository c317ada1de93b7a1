/*
 * Stand-in for the SSO agent app (not the real one): its bound service answers requestToken with
 * result 0, a new random token and a small config, and counts requestLog calls. install() plays
 * the device's part under Robolectric: the agent package is installed and its service bindable.
 */
package com.lansabex.mobiledesk.MDInstaller.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.lansabex.mobiledesk.MDInstaller.SsoAgent;
import com.lansabex.mobiledesk.MDInstaller.common.sso.ISsoService;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

public class SsoAgentStandIn extends ISsoService.Stub {
    public int logRequests;

    @Override
    public Bundle requestToken(String packageName) {
        Bundle config = new Bundle();
        config.putString("packageName", packageName);
        config.putString("agentVersion", "1.0");
        Bundle reply = new Bundle();
        reply.putInt("result", 0);
        reply.putString("token", UUID.randomUUID().toString());
        reply.putBundle("config", config);
        return reply;
    }

    @Override
    public void requestLog() {
        logRequests++;
    }

    public static SsoAgentStandIn install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo agent = new PackageInfo();
        agent.packageName = SsoAgent.INSTANCE.packageName();
        agent.applicationInfo = new ApplicationInfo();
        agent.applicationInfo.packageName = agent.packageName;
        shadowOf(app.getPackageManager()).installPackage(agent);
        SsoAgentStandIn service = new SsoAgentStandIn();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(agent.packageName, "SsoService"), service);
        return service;
    }
}
