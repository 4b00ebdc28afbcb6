/*
 * Callback contract with a single method that receives an error message as a string.
 */
package app.http.request;

public interface ErrorListener {
    void onError(String msg);
}
