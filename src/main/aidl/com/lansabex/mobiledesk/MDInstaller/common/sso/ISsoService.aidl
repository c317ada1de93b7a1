package com.lansabex.mobiledesk.MDInstaller.common.sso;

import android.os.Bundle;

/** The SSO agent's bound service: a token for the asking package, and the agent's log upload. */
interface ISsoService {
    /** Keys: "result" (int, 0 when ok), "token" (String), "config" (Bundle). */
    Bundle requestToken(String packageName);

    void requestLog();
}
