/*
 * Root of the parse: getGraphql then getShortcode_media reaches the post.
 */
package com.brabetra.instagallery.replica;

/** A post's JSON: its media sit under the "graphql" key. */
public class InsModel {
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }
}
