// Stand-in for AgentWeb 4.0.x (com.just.agentweb): lets the app veto a page's permission request.
package com.just.agentweb;

public interface PermissionInterceptor {

    /** Returns true to refuse the permissions the page at url asks for. */
    boolean intercept(String url, String[] permissions, String action);
}
