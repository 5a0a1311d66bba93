// Stand-in for AgentWeb 4.0.x (com.just.agentweb): the controller of AgentWeb's own dialogs. The
// stand-in has none of its own (the WebView's default JS dialogs are used), so this is only a type.
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
