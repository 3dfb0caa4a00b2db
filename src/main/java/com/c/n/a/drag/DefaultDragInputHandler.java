package com.c.n.a.drag;

/**
 * Drives a drag from the touch stream: moves follow the finger, up drops, cancel cancels.
 */
public class DefaultDragInputHandler extends DragInputHandler {
    public DefaultDragInputHandler(DragController controller) {
        super(controller);
    }
}
