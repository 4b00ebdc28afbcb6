package f.a.d.c;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's download-confirm info (ATNetworkConfirmInfo, under its
 * obfuscated name), which no registry here serves: what a network hands over when a click would
 * start a download. Each network has its own kind.
 */
public abstract class l {
}
