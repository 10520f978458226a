/*
 * Holds the edges list; left null for a single post, whose JSON lacks the key.
 */
package com.brabetra.instagallery.replica;

import java.util.List;

/** A carousel's items. */
public class EdgeSidecarToChildren {
    private List<Edge> edges;

    public List<Edge> getEdges() {
        return edges;
    }
}
