/*
 * One entry of a photo's display_resources list, giving one image URL in src.
 */
package com.brabetra.instagallery.replica;

public class DisplayResource {
    private String src;

    public String getSrc() {
        return src;
    }
}
