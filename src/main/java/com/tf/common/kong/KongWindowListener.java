/*
 * Receives KongWindow lifecycle events; returning false from kongWindowClosing vetoes the close.
 */
package com.tf.common.kong;

public interface KongWindowListener {
    void kongWindowOpened(KongWindow wnd);
    void kongWindowActivated(KongWindow wnd);
    void kongWindowDeactivated(KongWindow wnd);
    boolean kongWindowClosing(KongWindow wnd);
    void kongWindowClosed(KongWindow wnd);
}
