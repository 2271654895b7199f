/*
 * An event object holding one final message string, which is empty unless one is supplied.
 */
package com.renverix.ydxh.event;

public class MessageEvent {
    final public String message;

    public MessageEvent() {
        this.message = "";
    }

    public MessageEvent(String message) {
        this.message = message;
    }
}
