package com.ut.mini;

/**
 * Host support for Umeng's push SDK under Robolectric, not a stand-in of behaviour. The push AAR's
 * com.taobao.accs.utl.UTMini reports to Alibaba's UT analytics SDK (com.ut.mini, not served and not
 * named by the AAR's pom) only inside catch-Throwable blocks, and one of its helpers implements this
 * interface. Android's runtime verifies UTMini without the missing type; the JVM's verifier loads it
 * and refuses UTMini, so PushAgent.enable/disable would fail on the host alone. This empty interface
 * is all the verifier needs; the reports still find no UT SDK and are skipped, as on a device.
 */
public interface IUTApplication {
}
