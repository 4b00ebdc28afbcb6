/**
 * Stand-in for the Pangle (CSJ) ad SDK's filter word (not served here): one dislike reason.
 */
package com.bytedance.sdk.openadsdk;

/**
 * One reason a user can give for not liking an ad.
 */
public final class FilterWord {

    private final String name;

    FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
