/*
 * Field names match the JSON keys one for one, so a converter can fill them without annotations;
 * which fields are set depends on the kind of post, and the others stay null or false.
 */
package com.brabetra.instagallery.replica;

import java.util.List;

/** A single post, or one item of a carousel: both have this shape. */
public class ShortcodeMedia {
    private EdgeSidecarToChildren edge_sidecar_to_children;
    private boolean is_video;
    private String video_url;
    /**
     * Set for photos; a video sets is_video and video_url instead, and a carousel sets only
     * edge_sidecar_to_children.
     */
    private List<DisplayResource> display_resources;

    public EdgeSidecarToChildren getEdge_sidecar_to_children() {
        return edge_sidecar_to_children;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<DisplayResource> getDisplay_resources() {
        return display_resources;
    }
}
