/**
 * Stand-in for the Pangle (CSJ) ad SDK's dislike info (not served here): the reasons a user can
 * give for not liking an ad.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Dislike reasons of one ad.
 */
public final class DislikeInfo {

    private final List<FilterWord> filterWords;

    DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
