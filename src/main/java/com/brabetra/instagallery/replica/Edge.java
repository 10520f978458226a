/*
 * One carousel item, whose media sit under node as a ShortcodeMedia.
 */
package com.brabetra.instagallery.replica;

public class Edge {
    private ShortcodeMedia node;

    public ShortcodeMedia getNode() {
        return node;
    }
}
