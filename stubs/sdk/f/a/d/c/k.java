package f.a.d.c;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's mediation request info (ATMediationRequestInfo, under
 * its obfuscated name), which no registry here serves: the network ad a splash falls back to. Each
 * network has its own kind.
 */
public abstract class k {

    private String adSourceId;

    /** Sets the ad source this fallback stands for. */
    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
