/*
 * Middle layer of the post JSON, holding the top ShortcodeMedia.
 */
package com.brabetra.instagallery.replica;

public class Graphql {
    private ShortcodeMedia shortcode_media;

    public ShortcodeMedia getShortcode_media() {
        return shortcode_media;
    }
}
