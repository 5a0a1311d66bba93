// Stand-in for AgentWeb 4.0.x (com.just.agentweb): registers Java objects for the page's JavaScript.
package com.just.agentweb;

public interface JsInterfaceHolder {

    JsInterfaceHolder addJavaObject(String name, Object object);
}
