/*
 * Stand-in for the SVGA player's animation callback (SVGACallback of com.opensource.svgaplayer,
 * under its obfuscated name), which no registry here serves. Members as the project's listener
 * and dialogs use them.
 */
package f.j.a;

/**
 * Told of an SVGA animation's progress by SVGAImageView.
 */
public interface b_2 {

    /**
     * The animation started.
     */
    void onStart();

    /**
     * The animation reached frame, at percentage (0..1) of its length.
     */
    void onStep(int frame, double percentage);

    /**
     * The animation finished.
     */
    void onFinished();

    /**
     * The animation was paused.
     */
    void onPause();
}
