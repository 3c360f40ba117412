/*
 * Declares a pair of start and stop callbacks for implementers to receive.
 */
package app.data;

public interface StateListener {

  void onStart();

  void onStop();
}
