/**
 * Stand-in for the Kuaishou ad SDK's ad request (com.kwad.sdk.api.KsScene), which no registry here
 * serves: it holds the slot id and the number of ads asked. Members as the project calls them.
 */
package com.kwad.sdk.api;

/**
 * An ad request for one slot.
 */
public class KsScene {

    final long posId;
    final int adNum;

    KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    /**
     * Builds a KsScene for a slot id.
     */
    public static class Builder {

        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
