/*
 * A MessageEvent subtype whose no-argument form carries an empty message.
 */
package com.renverix.ydxh.event;

public class DefaultMessageEvent extends MessageEvent{

    public DefaultMessageEvent() {
        super("");
    }

    public DefaultMessageEvent(String message) {
        super(message);
    }
}
