/*
 * A MessageEvent subtype; both constructors hand the message text straight up.
 */
package com.renverix.ydxh.event;

public class EmptyMessageEvent extends MessageEvent {

    public EmptyMessageEvent() {
        super("");
    }

    public EmptyMessageEvent(String message) {
        super(message);
    }
}
