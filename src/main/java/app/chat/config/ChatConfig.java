/*
 * Holds one public, mutable static default state value, initially 1.
 */
package app.chat.config;

public class ChatConfig {
    public static int DEFAULT_STATE = 1;
}
