package f.a.i.b;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's splash extra info (ATSplashAdExtraInfo, under its
 * obfuscated name), which no registry here serves: handed over with the end of a splash. The
 * stand-in's splash has nothing more to say.
 */
public class g_2 {
}
