/*
 * Declares a pair of string conversions named encode and decode.
 */
package net.landevex;

public interface StringTransform {

    String encode(String src);

    String decode(String destStr);
}
