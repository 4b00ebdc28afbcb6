/*
 * Stand-in for the SVGA player's animation callback (SVGACallback of com.opensource.svgaplayer,
 * under its obfuscated name), which no registry here serves. Members as the project calls them.
 */
package f.j.a;

/**
 * Told of an SVGA animation's progress by SVGAImageView.
 */
public interface b_2 {

    /**
     * The animation finished.
     */
    void a();

    /**
     * The animation reached frame, at percentage (0..1) of its length.
     */
    void b(int frame, double percentage);

    /**
     * The animation started a new loop.
     */
    void c();

    /**
     * The animation was paused.
     */
    void onPause();
}
