// Stand-in for AgentWeb 4.0.x (com.just.agentweb): the app's WebViewClient, last in the chain.
package com.just.agentweb;

public class WebViewClient extends MiddlewareWebClientBase {
}
