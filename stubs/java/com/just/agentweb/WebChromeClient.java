// Stand-in for AgentWeb 4.0.x (com.just.agentweb): the app's chrome client, last in the chain.
package com.just.agentweb;

public class WebChromeClient extends MiddlewareWebChromeBase {
}
